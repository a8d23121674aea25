/*
 * Writes a dark-mode flag into the communication config of the process-wide application instance,
 * creating that instance on its first use.
 */
package com.calldorado;

import android.content.Context;

/**
 * Keeps the SDK's dark-mode choice in step with the system night mode.
 */
public class DarkModeHelper {

	/**
	 * Stores the dark-mode choice in the communication config; null leaves it as it is.
	 */
	public static void setDarkMode(Context context, Boolean darkMode) {
		if (darkMode != null) {
			CalldoradoApplication.getInstance(context).getConfigs().getCommunicationConfig().setDarkModeUI(darkMode);
		}
	}
}
