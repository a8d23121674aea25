/*
 * Keeps ad settings in the preference file "cdo_config_ad" and writes them through the shared save
 * helper. Premium is cached in a field that is read once at construction and updated by each set,
 * so isPremium never touches storage. The other getters read storage on every call. Premium is
 * written with commit and blocks until it reaches disk, while the other setters use apply.
 */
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
		// Loading here restores the value saved in an earlier run, so the cache starts equal to
		// storage.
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
		// With nothing stored this gives 60000, one minute.
		return adPrefs.getInt("adsSdkTimeoutMs", 60000);
	}

	/**
	 * @return the advertising id, "" until one is stored
	 */
	public String getAdvid() {
		return adPrefs.getString("advid", "");
	}

	/**
	 * @return the ad user id, or null while none is stored
	 */
	public String getAuid() {
		return adPrefs.getString("auid", null);
	}

	public void setBlockTime(int blockTime) {
		savePreference("blockTime", blockTime, false, adPrefs);
	}

	public void setAccidentalAdClickTime(int time) {
		savePreference("accidentalAdClickTime", time, false, adPrefs);
	}

	public void setAccidentalAdClickTimeOne(int time) {
		savePreference("accidentalAdClickTimeOne", time, false, adPrefs);
	}

	public void setAccidentalAdClickTimeTwo(int time) {
		savePreference("accidentalAdClickTimeTwo", time, false, adPrefs);
	}

	public void setLoadType(String loadType) {
		savePreference("loadType", loadType, false, adPrefs);
	}

	public void setAdmobReloadEnabled(boolean enabled) {
		savePreference("admobReloadEnabled", enabled, false, adPrefs);
	}

	public void setAdmobReloadDelay(int delay) {
		savePreference("admobReloadDelay", delay, false, adPrefs);
	}
}
