/*
 * Reads the display width in pixels, which follows the current orientation.
 */
package com.calldorado.util;

import android.content.Context;

/**
 * Facts about the device.
 */
public class DeviceUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
