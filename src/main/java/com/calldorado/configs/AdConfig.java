package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Advertising settings backed by shared preferences.
 */
public class AdConfig extends BaseConfig {
	private final SharedPreferences adPrefs;
	/**
	 * Set only from the host app's billing; false until it reports a purchase.
	 */
	private boolean premium;

	public AdConfig(Context context) {
		super(context);
		adPrefs = context.getSharedPreferences("cdo_config_ad", Context.MODE_PRIVATE);
		premium = adPrefs.getBoolean("isPremiumUser", false);
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
		savePreference("isPremiumUser", premium, true, adPrefs);
	}

	/**
	 * Whether the ads-SDK config is in use; on until the server turns it off.
	 */
	public boolean isConfigEnabled() {
		return adPrefs.getBoolean("adsSdkConfigEnabled", true);
	}

	/**
	 * Milliseconds a loaded ad stays usable.
	 */
	public int getTimeoutMs() {
		return adPrefs.getInt("adsSdkTimeoutMs", 60000);
	}
}
