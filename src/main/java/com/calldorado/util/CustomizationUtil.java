package com.calldorado.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Size conversions for the SDK's views.
 */
public class CustomizationUtil {

	/**
	 * @return dp in pixels of the context's display, or of the system's without a context
	 */
	public static int convertDpToPixel(int dp, Context context) {
		Resources resources = context != null ? context.getResources() : Resources.getSystem();
		return Math.round(dp * resources.getDisplayMetrics().density);
	}
}
