/*
 * Each setter stores one server value under a key spelled like the setter. All of them go through
 * save to BaseConfig's savePreference, with the same false flag, into one preferences file opened
 * in the constructor. The only value read back is the "fuid", through FuidSource, which shares
 * that file with the setters.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.FollowUp;

/**
 * Feature settings the server sends with each config, kept in the preferences
 * "cdo_config_feature".
 */
public class FeatureConfig extends BaseConfig {
	private final SharedPreferences featurePrefs;

	/**
	 * Where the "fuid" of each request comes from: the id stored under "fuid", "" until one is.
	 */
	public class FuidSource {
		/**
		 * Reads the preferences on every call rather than caching, so an id saved after this
		 * FuidSource was made is still returned.
		 */
		public String getFuid() {
			return featurePrefs.getString("fuid", "");
		}
	}

	public FeatureConfig(Context context) {
		super(context);
		featurePrefs = context.getSharedPreferences("cdo_config_feature", Context.MODE_PRIVATE);
	}

	/**
	 * Every setter below goes through here, so the flag passed to savePreference is the same for
	 * all feature keys.
	 */
	private void save(String key, Object value) {
		savePreference(key, value, false, featurePrefs);
	}

	/**
	 * Returns a new inner object on each call; all of them read the same preferences of this
	 * FeatureConfig.
	 */
	public FuidSource getFuidSource() {
		return new FuidSource();
	}

	public void setFollowUp(FollowUp followUp) {
		// Stores the object's toString text, so a null followUp throws NullPointerException before
		// anything is written.
		save("followUp", followUp.toString());
	}

	public void setNativeAction(String value) { save("nativeAction", value); }
	public void setCarouselItems(String value) { save("carouselItems", value); }
	public void setFeatureCardviewTimes(String value) { save("featureCardviewTimes", value); }
	public void setFeatureGamezopCardUrl(String value) { save("featureGamezopCardUrl", value); }
	public void setSystemKeysEnabled(boolean value) { save("systemKeysEnabled", value); }
	public void setSwipingEnabled(boolean value) { save("swipingEnabled", value); }
	public void setWeatherApiKey(String value) { save("weatherApiKey", value); }
	public void setWeatherFetchInterval(int value) { save("weatherFetchInterval", value); }
	public void setShowFullArticle(boolean value) { save("showFullArticle", value); }
	public void setAdsSdkLoadSequential(boolean value) { save("adsSdkLoadSequential", value); }
	public void setAdsSdkReload(boolean value) { save("adsSdkReload", value); }
	public void setAdsSdkPreloadAmount(int value) { save("adsSdkPreloadAmount", value); }
	public void setAdsSdkFailThreshold(int value) { save("adsSdkFailThreshold", value); }
	public void setAdsSdkBackFillDelay(int value) { save("adsSdkBackFillDelay", value); }
	public void setAdsSdkInitialBackFillDelay(int value) { save("adsSdkInitialBackFillDelay", value); }
	public void setAdsSdkAdaptiveHeightPercent(int value) { save("adsSdkAdaptiveHeightPercent", value); }
	public void setInListAds(boolean value) { save("inListAds", value); }
	public void setAmountOfArticles(int value) { save("amountOfArticles", value); }
	public void setBrandingEnabled(boolean value) { save("brandingEnabled", value); }
	public void setAftercallNotificationsSetup(String value) { save("aftercallNotificationsSetup", value); }
}
