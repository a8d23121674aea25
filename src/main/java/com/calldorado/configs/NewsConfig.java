/*
 * Reads two values from the private preferences "cdo_config_news" and writes only the last update
 * time, with apply, so the write finishes in the background.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Live news: whether it is on, and when the headlines were last asked for.
 */
public class NewsConfig {
	private final SharedPreferences prefs;

	NewsConfig(Context context) {
		prefs = context.getSharedPreferences("cdo_config_news", Context.MODE_PRIVATE);
	}

	public boolean isNewsEnabled() {
		// Defaults to true when the key was never written.
		return prefs.getBoolean("newsEnabled", true);
	}

	public long getLastNewsUpdate() {
		// 0 until the first update is recorded.
		return prefs.getLong("lastNewsUpdate", 0);
	}

	/**
	 * Records when the headlines were last asked for.
	 */
	public void setLastNewsUpdate(long lastNewsUpdate) {
		prefs.edit().putLong("lastNewsUpdate", lastNewsUpdate).apply();
	}
}
