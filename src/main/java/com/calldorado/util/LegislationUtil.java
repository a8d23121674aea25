/*
 * Builds each state's title and body from its display value, with OTHER getting generic wording.
 * It decides US residence from telephony country codes before falling back to the locale.
 */
package com.calldorado.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * US-state privacy legislation: the states, their default dialog texts and whether the device is
 * in the US.
 */
public class LegislationUtil {

	/**
	 * States with a consumer privacy law that lets residents opt out of the sale of their data.
	 * The value is the name shown to the user and the prefix of the stored per-state texts.
	 */
	public enum UsaStates {
		CALIFORNIA("California"),
		COLORADO("Colorado"),
		CONNECTICUT("Connecticut"),
		DELAWARE("Delaware"),
		INDIANA("Indiana"),
		IOWA("Iowa"),
		KENTUCKY("Kentucky"),
		MARYLAND("Maryland"),
		MINNESOTA("Minnesota"),
		MONTANA("Montana"),
		NEBRASKA("Nebraska"),
		NEW_HAMPSHIRE("New Hampshire"),
		NEW_JERSEY("New Jersey"),
		OREGON("Oregon"),
		RHODE_ISLAND("Rhode Island"),
		TENNESSEE("Tennessee"),
		TEXAS("Texas"),
		UTAH("Utah"),
		VIRGINIA("Virginia"),
		/**
		 * The catch-all for any state not listed; the text methods never insert its value.
		 */
		OTHER("Other state");

		private final String value;

		UsaStates(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public static String getDefaultTitleText(Context context, UsaStates state) {
		if (state == UsaStates.OTHER) {
			return "Your privacy rights";
		}
		// E.g. COLORADO gives "Your Colorado privacy rights".
		return "Your " + state.getValue() + " privacy rights";
	}

	public static String getDefaultBodyText(Context context, UsaStates state) {
		// E.g. TEXAS opens with "Texas law" and OTHER with "Privacy laws".
		String law = state == UsaStates.OTHER ? "Privacy laws" : state.getValue() + " law";
		return law + " may give you the right to opt out of the sale or sharing of your personal "
				+ "information, such as the identifiers used for advertising. Choose whether we may "
				+ "sell or share it.";
	}

	/**
	 * The SIM's country decides; without a SIM the network's, and without either the locale's.
	 */
	public static boolean isUsaUser(Context context) {
		String country = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// TelephonyManager returns an empty string rather than null when it has no value,
			// hence the isEmpty checks.
			country = telephonyManager.getSimCountryIso();
			if (TextUtils.isEmpty(country)) {
				country = telephonyManager.getNetworkCountryIso();
			}
		}
		if (TextUtils.isEmpty(country)) {
			// The locale's country may itself be empty, which ends in false.
			country = Locale.getDefault().getCountry();
		}
		// Telephony codes are lower case and the locale's are upper case, so case is ignored; a UK
		// SIM gives false even with a US locale.
		return "us".equalsIgnoreCase(country);
	}
}
