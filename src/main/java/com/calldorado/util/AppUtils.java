/*
 * Resolves the label from the application info through the package manager and turns the returned
 * CharSequence into a String.
 */
package com.calldorado.util;

import android.content.Context;

public class AppUtils {

	/**
	 * The host app's label as the launcher shows it.
	 */
	public static String getHostAppName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
