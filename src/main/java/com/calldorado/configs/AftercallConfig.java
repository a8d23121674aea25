/*
 * Answers the fallback-ad settings by reading the feature preference file on each call, with a
 * default for any missing key. Whether ads are on comes instead from the shared ad config's
 * premium flag.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads-SDK settings of the after-call screen, as the server's config stored them with the
 * feature settings: fail threshold (load count), preload amount (retry count), back-fill delays,
 * sequential loading and the adaptive banner height in percent of the screen (refresh seconds).
 * Ads are off for premium users.
 */
public class AftercallConfig extends BaseConfig implements FallbackConfig {
	private final SharedPreferences featurePrefs;
	private final AdConfig adConfig;

	public AftercallConfig(Context context, AdConfig adConfig) {
		super(context);
		this.adConfig = adConfig;
		featurePrefs = context.getSharedPreferences("cdo_config_feature", Context.MODE_PRIVATE);
	}

	@Override
	public boolean isAdEnabled() {
		// Not being premium is the only condition, so setPremium(true) turns this false at once.
		return !adConfig.isPremium();
	}

	@Override
	public boolean isSequential() {
		return featurePrefs.getBoolean("adsSdkLoadSequential", true);
	}

	@Override
	public int getLoadCount() {
		// With nothing stored: load count 2, retry count 1, the two delays 3000 and 1000
		// milliseconds, and refresh seconds 60.
		return featurePrefs.getInt("adsSdkFailThreshold", 2);
	}

	@Override
	public int getRetryCount() {
		return featurePrefs.getInt("adsSdkPreloadAmount", 1);
	}

	@Override
	public int getTimeoutMillis() {
		return featurePrefs.getInt("adsSdkInitialBackFillDelay", 3000);
	}

	@Override
	public int getDelayMillis() {
		return featurePrefs.getInt("adsSdkBackFillDelay", 1000);
	}

	@Override
	public int getRefreshSeconds() {
		return featurePrefs.getInt("adsSdkAdaptiveHeightPercent", 60);
	}
}
