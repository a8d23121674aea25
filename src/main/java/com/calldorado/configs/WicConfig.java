/*
 * Writes three values into the in-call preferences through BaseConfig's savePreference: two with
 * the flag false and the search with the flag true.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.search.Search;

/**
 * The in-call window's settings and the last search made from it, in the preferences
 * "cdo_config_wic".
 */
public class WicConfig extends BaseConfig {
	private final SharedPreferences wicPrefs;

	public WicConfig(Context context) {
		super(context);
		wicPrefs = context.getSharedPreferences("cdo_config_wic", Context.MODE_PRIVATE);
	}

	public void setStartAnimationCounter(int startAnimationCounter) {
		savePreference("startAnimationCounter", startAnimationCounter, false, wicPrefs);
	}

	public void setWicType(String wicType) {
		savePreference("wicType", wicType, false, wicPrefs);
	}

	public void setSearch(Search search, String from) {
		// Stores the search as the JSON text of Search.toJson, or an empty string for a null
		// search.
		savePreference("search", search == null ? "" : Search.toJson(search).toString(), true, wicPrefs);
	}
}
