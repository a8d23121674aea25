/*
 * Holds the SDK's per-process state, built on the first getInstance from the first caller's
 * application context. It owns the configs, the colour customization, the last searched number and
 * two futures that other code chains on. It also builds two ad objects lazily: the ad config
 * manager from the ads preference file and three configs, and the ads SDK from that manager's
 * config. The ads SDK's events are routed into logging and stats. Device details are read from
 * Build and the telephony service on each call.
 */
package com.calldorado;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.news.articles.ArticleContentListener;
import com.pelririx.adssdk.ads.manager.AvAds;
import com.pelririx.adssdk.ads.model.AdManagerCallbacks;
import com.pelririx.adssdk.ads.model.logs.adclicked.AdClickedLog;
import com.pelririx.adssdk.ads.model.logs.adfailed.AdFailedLoadLog;
import com.pelririx.adssdk.ads.model.logs.adshown.AdRevenuePaidLog;
import com.pelririx.adssdk.ads.model.logs.adshown.ApplovinAdLog;
import com.pelririx.android.stats.PelririxStats;

import java.util.concurrent.CompletableFuture;

import unnamed.AdConfigManager;
import unnamed.LoggingAdCallbacks;

/**
 * The SDK's per-process state: one instance, holding the configs.
 */
public class CalldoradoApplication {
	/**
	 * The SDK server's address while no address list is stored; a test or the start command
	 * points it at a local server.
	 */
	public static String trafficServerUrl = "https://traffic.example";
	/**
	 * The news screen waiting for an article's text, and the id of that article.
	 */
	public static ArticleContentListener articleContentListener;
	public static String articleContentId;
	/**
	 * Volatile is needed for the double-checked locking in getInstance; without it, another thread
	 * could see a partly constructed instance.
	 */
	private static volatile CalldoradoApplication instance;
	/**
	 * The SDK screen on show.
	 */
	public enum ScreenState {
		NEWS_SCREEN_DETAILED
	}

	public ScreenState screenState;
	private final ColorCustomization colorCustomization = new ColorCustomization();

	private final Context context;
	private final Configs configs;
	/**
	 * Neither future is completed in this class; code here only hands them out.
	 */
	private final CompletableFuture<Void> adZonesReady = new CompletableFuture<>();
	private AdConfigManager adConfigManager;
	private AvAds avAds;
	private final CompletableFuture<Void> configReady = new CompletableFuture<>();
	private final SearchStore searchStore = new SearchStore();

	/**
	 * The number of the last caller-ID search.
	 */
	public static class SearchStore {
		private String lastNumber;

		public String getLastNumber() {
			return lastNumber;
		}

		public void setLastNumber(String lastNumber) {
			this.lastNumber = lastNumber;
		}
	}

	private CalldoradoApplication(Context context) {
		this.context = context;
		configs = new Configs(context);
	}

	public static CalldoradoApplication getInstance(Context context) {
		// The first check without the lock keeps later calls lock-free. The second check inside
		// the lock stops two racing threads from each building an instance.
		if (instance == null) {
			synchronized (CalldoradoApplication.class) {
				if (instance == null) {
					// Only the first caller's context counts, reduced to its application context;
					// later callers' contexts are ignored.
					instance = new CalldoradoApplication(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public ColorCustomization getColorCustomization() {
		return colorCustomization;
	}

	public Configs getConfigs() {
		return configs;
	}

	/**
	 * Completes once the first config reply of this process has been stored.
	 */
	public CompletableFuture<Void> getConfigReady() {
		return configReady;
	}

	/**
	 * Completes when the server's ad zones are stored.
	 */
	public CompletableFuture<Void> getAdZonesReady() {
		return adZonesReady;
	}

	public SearchStore getSearchStore() {
		return searchStore;
	}

	/**
	 * The id of this SDK build, which the server checks.
	 */
	public String getBnid() {
		return "9.0.3.4172";
	}

	/**
	 * The device's manufacturer and model.
	 */
	public String getAm() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/**
	 * The Android version.
	 */
	public String getAv() {
		return Build.VERSION.RELEASE;
	}

	public int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The mobile country code of the network, "" without one.
	 */
	public String getMcc(Context context) {
		String operator = networkOperator(context);
		// The operator string is the MCC followed by the MNC, so "310260" gives "310". Fewer than
		// three characters gives "".
		return operator.length() >= 3 ? operator.substring(0, 3) : "";
	}

	/**
	 * The mobile network code, "" without one.
	 */
	public String getMnc(Context context) {
		String operator = networkOperator(context);
		// From the same string, "310260" gives "260". Exactly three characters gives "", because
		// nothing follows the country code.
		return operator.length() > 3 ? operator.substring(3) : "";
	}

	private static String networkOperator(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service and a null operator both become "", so getMcc and getMnc
		// never see null.
		String operator = telephony == null ? null : telephony.getNetworkOperator();
		return operator == null ? "" : operator;
	}

	/**
	 * Terms must be accepted unless the host app disabled EEA mode in its manifest.
	 */
	public boolean requiresTermsAcceptance() {
		return ClientConfig.isEeaEnabled(context);
	}

	public synchronized AdConfigManager getAdConfigManager() {
		// This shares one monitor with getAvAds, so each lazily built object is created once.
		// getAvAds calls this while holding the lock, which reentrancy allows.
		if (adConfigManager == null) {
			adConfigManager = new AdConfigManager(this,
					context.getSharedPreferences("cdo_ads_sdk", Context.MODE_PRIVATE),
					configs.getHostAppConfig(), configs.getDebugConfig(), configs.getAftercallConfig());
		}
		return adConfigManager;
	}

	/**
	 * Starts the ads SDK on first use, with the config built from the stored ad zones; its ad
	 * events go to the debug log, and clicks and paid impressions to the stats SDK.
	 */
	public synchronized AvAds getAvAds() {
		if (avAds == null) {
			// The manager's config is read once here, so ad zones stored later do not reach this
			// instance.
			avAds = new AvAds(context, getAdConfigManager().buildAdManagerConfig(),
					new LoggingAdCallbacks(new AdManagerCallbacks() {
						@Override
						public void onAdClicked(AdClickedLog log) {
							// A null log still dispatches a click, with a null ad unit.
							PelririxStats.INSTANCE.dispatchAdClickedEvent(log == null ? null : log.getAdUnit());
						}

						@Override
						public void onAdFailedToLoad(AdFailedLoadLog data) {
						}

						@Override
						public void onAdLoadStarted(String provider, String format) {
						}

						@Override
						public void onAdRevenuePaid(AdRevenuePaidLog log) {
							// Every paid impression counts as viewed. Revenue is sent only for
							// ApplovinAdLog entries that carry data.
							PelririxStats.INSTANCE.dispatchAdViewedEvent(log == null ? null : log.getAdUnit());
							if (log instanceof ApplovinAdLog && ((ApplovinAdLog) log).getData() != null) {
								// AppLovin reports revenue in US dollars.
								PelririxStats.INSTANCE.dispatchAdImpressionEvent(((ApplovinAdLog) log).getData().getRevenue(), "USD");
							}
						}
					}, configs.getDebugConfig()));
		}
		return avAds;
	}

	/**
	 * @return the ads SDK, or null while getAvAds has not started it
	 */
	public AvAds getAdsSdk() {
		return avAds;
	}
}
