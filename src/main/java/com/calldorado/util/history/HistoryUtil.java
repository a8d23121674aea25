/*
 * Decides from the stored previous major and minor digits whether the user came from an older
 * version.
 */
package com.calldorado.util.history;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.CommunicationConfig;

public class HistoryUtil {

	/**
	 * Compares the major and minor digits of the stored previous SDK version with those of a
	 * dotted target such as "8.6.0.0".
	 */
	public static boolean hasUserBeenOnLowerVersionsThanTarget(Context context, String target) {
		CommunicationConfig config = CalldoradoApplication.getInstance(context).getConfigs().getCommunicationConfig();
		int[] previous = {config.getPreviousMajorVersionDigit(), config.getPreviousMinorVersionDigit()};
		String[] parts = target.split("\\.");
		for (int i = 0; i < previous.length && i < parts.length; i++) {
			// A non-numeric part throws NumberFormatException; only the first two parts are read.
			int wanted = Integer.parseInt(parts[i]);
			if (previous[i] != wanted) {
				return previous[i] < wanted;
			}
		}
		return false;
	}
}
