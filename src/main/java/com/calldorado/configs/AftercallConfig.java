package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads-SDK settings of the after-call screen: fail threshold (load count), preload amount
 * (retry count), back-fill delays, sequential loading and the adaptive banner height in percent
 * of the screen (refresh seconds). Ads are off for premium users.
 */
public class AftercallConfig extends BaseConfig implements FallbackConfig {
	private final SharedPreferences aftercallPrefs;
	private final AdConfig adConfig;

	public AftercallConfig(Context context, AdConfig adConfig) {
		super(context);
		this.adConfig = adConfig;
		aftercallPrefs = context.getSharedPreferences("cdo_config_aftercall", Context.MODE_PRIVATE);
	}

	@Override
	public boolean isAdEnabled() {
		return !adConfig.isPremium();
	}

	@Override
	public boolean isSequential() {
		return aftercallPrefs.getBoolean("adsSdkLoadSequential", true);
	}

	@Override
	public int getLoadCount() {
		return aftercallPrefs.getInt("adsSdkFailThreshold", 2);
	}

	@Override
	public int getRetryCount() {
		return aftercallPrefs.getInt("adsSdkPreloadAmount", 1);
	}

	@Override
	public int getTimeoutMillis() {
		return aftercallPrefs.getInt("adsSdkInitialBackFillDelay", 3000);
	}

	@Override
	public int getDelayMillis() {
		return aftercallPrefs.getInt("adsSdkBackFillDelay", 1000);
	}

	@Override
	public int getRefreshSeconds() {
		return aftercallPrefs.getInt("adsSdkAdaptiveHeightPercent", 60);
	}
}
