/*
 * Stores three server strings unchanged, each under its own key through BaseConfig's
 * savePreference with the flag false, and reads back only the language.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pager items of the after-call and in-call screens, the server's quotes and the language
 * chosen for the SDK, in the preferences "cdo_config_platform".
 */
public class PlatformConfig extends BaseConfig {
	private final SharedPreferences platformPrefs;

	public PlatformConfig(Context context) {
		super(context);
		platformPrefs = context.getSharedPreferences("cdo_config_platform", Context.MODE_PRIVATE);
	}

	/**
	 * @return the chosen language, or null while the SDK follows the device's
	 */
	public String getLanguage() {
		return platformPrefs.getString("language", null);
	}

	public void setFeatureItems(String featureItems) {
		savePreference("featureItems", featureItems, false, platformPrefs);
	}

	public void setQuotes(String quotes) {
		savePreference("quotes", quotes, false, platformPrefs);
	}

	public void setWicFeatureItems(String wicFeatureItems) {
		savePreference("wicFeatureItems", wicFeatureItems, false, platformPrefs);
	}
}
