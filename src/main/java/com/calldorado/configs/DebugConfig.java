package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Developer settings, in the preferences "cdo_config_debug"; all off until set there.
 */
public class DebugConfig extends BaseConfig {
	private final SharedPreferences debugPrefs;

	public DebugConfig(Context context) {
		super(context);
		debugPrefs = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE);
	}

	/**
	 * A config set by hand wins over the server's.
	 */
	public boolean isDebugConfigSet() {
		return debugPrefs.getBoolean("debugConfigSet", false);
	}

	/**
	 * The default pager items win over the server's.
	 */
	public boolean isDefaultFeatureSet() {
		return debugPrefs.getBoolean("defaultFeatureSet", false);
	}

	/**
	 * Each request and reply of the SDK's HTTP clients goes to the request log.
	 */
	public boolean isNetworkLoggingEnabled() {
		return debugPrefs.getBoolean("networkLoggingEnabled", false);
	}
}
