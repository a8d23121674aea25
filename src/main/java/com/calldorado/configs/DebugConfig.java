/*
 * Reads developer switches and ad overrides from its own preference file on every call, so a
 * stored change applies at the next read without a restart. Enum settings are stored as constant
 * names and converted back by one helper, which yields null for an unset or unknown name. Override
 * values are returned as raw strings, "" when unset, and callers must parse them. The ad event log
 * is one growing string in the same file.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AdUnitType;
import unnamed.ExecutionMode;
import unnamed.FeatureState;

/**
 * Developer settings, in the preferences "cdo_config_debug"; all off until set there. For the ads
 * SDK, read anew on each call: the override switches, the overridden values, the unit id and
 * on/off switch of each ad slot, and the ad event log the debug screen shares.
 */
public class DebugConfig extends BaseConfig implements RemoteConfig {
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

	@Override
	public boolean isDebugEnabled() {
		return debugPrefs.getBoolean("debugEnabled", false);
	}

	@Override
	public boolean isOverrideEnabled() {
		return debugPrefs.getBoolean("overrideEnabled", false);
	}

	@Override
	public FeatureState getAdEnabledOverride() {
		return enumValue(FeatureState.class, "adEnabledOverride");
	}

	@Override
	public ExecutionMode getExecutionModeOverride() {
		return enumValue(ExecutionMode.class, "executionModeOverride");
	}

	@Override
	public FeatureState getConfigEnabledOverride() {
		return enumValue(FeatureState.class, "configEnabledOverride");
	}

	@Override
	public String getLoadCountOverride() {
		// Returned unparsed, so a caller turning this into a number must handle "" and non-numeric
		// text.
		return debugPrefs.getString("loadCountOverride", "");
	}

	@Override
	public String getRetryCountOverride() {
		return debugPrefs.getString("retryCountOverride", "");
	}

	@Override
	public String getTimeoutMillisOverride() {
		return debugPrefs.getString("timeoutMillisOverride", "");
	}

	@Override
	public String getDelayMillisOverride() {
		return debugPrefs.getString("delayMillisOverride", "");
	}

	@Override
	public String getRefreshSecondsOverride() {
		return debugPrefs.getString("refreshSecondsOverride", "");
	}

	@Override
	public String getTimeoutMsOverride() {
		return debugPrefs.getString("timeoutMsOverride", "");
	}

	public AdUnitType primaryAdUnit() {
		// Null when no unit was chosen by hand or when the stored name is unknown.
		return enumValue(AdUnitType.class, "primaryAdUnit");
	}

	public AdUnitType secondaryAdUnit() {
		return enumValue(AdUnitType.class, "secondaryAdUnit");
	}

	public boolean isBackFillEnabled() {
		// Back-fill and the per-slot switches default to true, unlike the debug switches above. An
		// empty file therefore leaves every slot and back-fill on, and the unit ids default to "".
		return debugPrefs.getBoolean("backFillEnabled", true);
	}

	public String getApplovinNativeId() {
		return debugPrefs.getString("applovinNativeId", "");
	}

	public boolean isApplovinNativeEnabled() {
		return debugPrefs.getBoolean("applovinNativeEnabled", true);
	}

	public String getApplovinMrecId() {
		return debugPrefs.getString("applovinMrecId", "");
	}

	public boolean isApplovinMrecEnabled() {
		return debugPrefs.getBoolean("applovinMrecEnabled", true);
	}

	public String getGamNativeId() {
		return debugPrefs.getString("gamNativeId", "");
	}

	public boolean isGamNativeEnabled() {
		return debugPrefs.getBoolean("gamNativeEnabled", true);
	}

	public String getGamMrecId() {
		return debugPrefs.getString("gamMrecId", "");
	}

	public boolean isGamMrecEnabled() {
		return debugPrefs.getBoolean("gamMrecEnabled", true);
	}

	public String getGamAdaptiveId() {
		return debugPrefs.getString("gamAdaptiveId", "");
	}

	public boolean isGamAdaptiveEnabled() {
		return debugPrefs.getBoolean("gamAdaptiveEnabled", true);
	}

	public String getAdmobNativeId() {
		return debugPrefs.getString("admobNativeId", "");
	}

	public boolean isAdmobNativeEnabled() {
		return debugPrefs.getBoolean("admobNativeEnabled", true);
	}

	public String getAdmobAdaptiveId() {
		return debugPrefs.getString("admobAdaptiveId", "");
	}

	public boolean isAdmobAdaptiveEnabled() {
		return debugPrefs.getBoolean("admobAdaptiveEnabled", true);
	}

	public String getAdmobMrecId() {
		return debugPrefs.getString("admobMrecId", "");
	}

	public boolean isAdmobMrecEnabled() {
		return debugPrefs.getBoolean("admobMrecEnabled", true);
	}

	/**
	 * Adds one entry to the end of the ad event log.
	 */
	public synchronized void appendLog(String entry) {
		// The read and the write happen under this object's lock, so two appends through the same
		// instance cannot lose an entry. apply updates the in-memory value at once and writes to
		// disk in the background. Entries are joined with no separator, so "a" then "b" gives
		// "ab", and nothing here ever trims the log.
		debugPrefs.edit().putString("adsDebugLog", getLog() + entry).apply();
	}

	public String getLog() {
		return debugPrefs.getString("adsDebugLog", "");
	}

	/**
	 * A stored name that is no constant of the type counts as unset.
	 */
	private <T extends Enum<T>> T enumValue(Class<T> type, String key) {
		String name = debugPrefs.getString(key, null);
		try {
			// The null check comes first because Enum.valueOf throws NullPointerException for a
			// null name, which the catch would miss. Names must match exactly, case included, so a
			// name that differs only in case also reads as null.
			return name == null ? null : Enum.valueOf(type, name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
