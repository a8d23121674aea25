package com.calldorado.util;

import android.content.Context;

/**
 * Sizes of the SDK's views.
 */
public class CustomizationUtil {

	public static int convertDpToPixel(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dpToPx(Context context, int dp) {
		return convertDpToPixel(dp, context);
	}
}
