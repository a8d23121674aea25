/*
 * Writes three server values, a switch and two condition strings, into one private preferences
 * file through BaseConfig's savePreference with the flag false; nothing here reads them back.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The re-opt-in rules the server sends, in the preferences "cdo_config_reoptin".
 */
public class ReoptinConfig extends BaseConfig {
	private final SharedPreferences reoptinPrefs;

	public ReoptinConfig(Context context) {
		super(context);
		reoptinPrefs = context.getSharedPreferences("cdo_config_reoptin", Context.MODE_PRIVATE);
	}

	public void setReoptinEnable(boolean reoptinEnable) {
		savePreference("reoptinEnable", reoptinEnable, false, reoptinPrefs);
	}

	public void setReoptinNotificationConditions(String conditions) {
		// The condition text is stored as received, with no parsing here.
		savePreference("reoptinNotificationConditions", conditions, false, reoptinPrefs);
	}

	public void setReactivateNotificationConditions(String conditions) {
		savePreference("reactivateNotificationConditions", conditions, false, reoptinPrefs);
	}
}
