/*
 * Keeps communication and reporting state in memory fields mirrored to SharedPreferences: the
 * server address list and its failover pointer, a cached search configuration and its throttle,
 * report timestamps, feature flags and stored version digits. Most values go to the private
 * "cdo_config_stats" file. Staging, server address, billing info, kill-staging, throttle,
 * advertising id and partner id live in the base class's default preferences instead. The
 * constructor opens the stats file and calls loadPreferences, which copies stored values into
 * fields, then seeds version digits and a default server address when none are stored. Setters
 * write through putPreference, and the server address, billing info and search are parsed lazily
 * from JSON and cached under their own locks.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.pelririx.logging.sdk.ALog;
import com.calldorado.CalldoradoApplication;
import com.calldorado.DarkModeHelper;
import com.calldorado.data.ServerAddress;
import com.calldorado.search.Search;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BillingInfo;

public class CommunicationConfig extends BaseConfig {
	public static final String TAG = "CommunicationConfig";
	/**
	 * Package-visible. The constructor sets it to true before loading, so true is the fallback
	 * when the "firstTimeCall" key is absent.
	 */
	boolean firstTimeCall;
	/**
	 * Single key shared by loadPreferences and setCalltime so both touch the same stored entry.
	 */
	private final String callTimeKey = "calltime";
	private boolean staging;
	private boolean manualSearch;
	private boolean wsf;
	private boolean serverForceDefaultUI;
	private boolean darkModeUI;
	private boolean googlePlayReferralSent;
	/**
	 * Initial value true is only the fallback loadPreferences uses when "resumeSync" has never
	 * been stored.
	 */
	private boolean resumeSync = true;
	private boolean appVersionSent;
	private boolean newXmlLoaded;
	/**
	 * Fallback for isKillStaging when no "killStaging" value exists in the default preferences.
	 */
	private boolean killStagingDefault = false;
	private boolean umlautEnabled;
	private boolean umlautConnectivityTest;
	private boolean umlautCoverageMapper;
	private boolean umlautVoice;
	private boolean umlautAppUsage;
	private boolean umlautTrafficAnalyzer;
	private boolean umlautWifiScan;
	private boolean umlautTraceRoute;
	private boolean umlautBackgroundTest;
	private int searchCount;
	/**
	 * Consecutive communication failures. incrementPendingCommFailed resets it to 0 once it
	 * exceeds 10.
	 */
	private int pendingCommFailed = 0;
	/**
	 * Searches allowed per 60-second window when no "searchThrottle" value has been stored.
	 */
	private int defaultSearchThrottle = 4;
	private long lastSearch;
	private long latestDauReportedTimestamp = 0;
	private long latestMauReportedTimestamp = 0;
	private long gestureEventReportedTimestamp;
	private boolean tryHandshakeAgain = true;
	private long lastDauTs = 0L;
	private long lastDiauTs = 0L;
	private long lastMauTs = 0L;
	private long lastMiauTs = 0L;
	/**
	 * Index into the current server address list. It is persisted under "serverAdressePointer",
	 * and every read and write must use that exact spelling.
	 */
	private int serverAddressPointer = 0;
	/**
	 * Guards cachedSearch and the stored "search" JSON so the cache and stored copy change
	 * together.
	 */
	private Object searchLock = new Object();
	/**
	 * In-memory copy used by getAdid only when the stored "adidString" is empty.
	 */
	private String adid = null;
	private int sstid = 0;
	private int cstid = 0;
	private int cfgCTx = 10000;
	private int calltime = 0;
	private long endTiming = 0L;
	private long initTiming = 0L;
	/**
	 * Null until getSearch parses the stored JSON or setSearch assigns a value.
	 */
	private Search cachedSearch;
	private String syncTrigger = "";
	/**
	 * Null means not parsed yet or nothing usable stored. getServerAddress fills it on demand.
	 */
	private ServerAddress serverAddress = null;
	private BillingInfo billingInfo = null;
	private String googlePlayReferral;
	private long dispatchEventsInterval = 4;
	private String updateOptinTimestamps = "";
	private long lastTimeTopicSend;
	private int newsFetchInterval = 60;

	/**
	 * Request sequence counter advanced by getNextRseq.
	 */
	private int rseq = 0;
	/**
	 * Zero means no app version has been recorded, which makes loadPreferences call
	 * storeAppVersion.
	 */
	private int previousVersion = 0;
	private int previousMajorVersionDigit = 0;
	private int previousMinorVersionDigit = 0;
	private int previousRevisionVersionDigit = 0;
	private int previousBuildNumberDigit = 0;

	/**
	 * Separate locks let server-address and billing lookups proceed without blocking each other or
	 * searchLock.
	 */
	private final Object serverAddressLock = new Object();
	private final Object billingLock = new Object();

	/**
	 * statsPreferences must be assigned before loadPreferences runs, because almost every read
	 * there uses it. defaultPreferences and appContext are not declared here, so they come from
	 * the base class.
	 */
	public CommunicationConfig(Context context) {
		super(context);
		firstTimeCall = true;

		statsPreferences = context.getSharedPreferences("cdo_config_stats", Context.MODE_PRIVATE);
		loadPreferences();
	}

	private long getLastSearch() {
		return lastSearch;
	}

	private void setSearchCount(int searchCount) {
		// Persisted at once so the throttle window survives a process restart.
		this.searchCount = searchCount;
		putPreference("searchCount", searchCount, true, false);
	}

	private int getSearchCount() {
		return searchCount;
	}

	private void setLastSearch(long lastSearch) {
		this.lastSearch = lastSearch;
		putPreference("lastSearch", lastSearch, true, false);
	}

	public void setLastTimeTopicSend(long lastTimeTopicSend) {
		this.lastTimeTopicSend = lastTimeTopicSend;
		putPreference("lastTimeTopicSend", lastTimeTopicSend, true, false);
	}

	public void setStaging(boolean staging) {
		this.staging = staging;
		putPreference("staging", staging, true, true);
	}

	public boolean isAppVersionSent() {
		return appVersionSent;
	}

	public int getSstid() {
		return sstid;
	}

	public boolean isNewXmlLoaded() {
		return newXmlLoaded;
	}

	public void incrementPendingCommFailed() {
		// Example: the 11th consecutive failure makes the count 11, which is greater than 10. The
		// count drops to 0 and resetServerAddress(true) replaces the list and sets the pointer
		// back to 0, undoing the increment just made.
		pendingCommFailed++;
		// Each failure moves on to the next stored address; UpgradeUtil.getHost wraps past the end.
		setServerAddressPointer(serverAddressPointer + 1);
		ALog.INSTANCE.d(TAG, "pendingCommFailed" + pendingCommFailed);
		if (pendingCommFailed > 10) {
			pendingCommFailed = 0;
			resetServerAddress(true);
		}
		// Written after the reset check, so the stored count is 0 rather than 11 when the reset
		// fires.
		putPreference("pendingCommFailedNew", pendingCommFailed, true, false);
	}

	public boolean isUmlautTrafficAnalyzer() {
		return umlautTrafficAnalyzer;
	}

	@Override
	void migratePreferences(SharedPreferences globalPreferences, SharedPreferences defaultPreferences) {
		String legacyUmlautEnabled = defaultPreferences.getString("cdo_thirdparty;enable-umlaut", "");
		if (legacyUmlautEnabled.equals("true") || legacyUmlautEnabled.equals("false")) {
			setUmlautEnabled(Boolean.parseBoolean(legacyUmlautEnabled));
		}

		setFirstTimeCall(globalPreferences.getBoolean("isFirstTimeCall", firstTimeCall));

		SharedPreferences cdoTestStatPref = appContext.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
		// The globalPreferences value wins when present. Otherwise the value already in
		// "conversion_prefs" is kept, so rerunning the migration does not clear a flag set
		// earlier.
		boolean firstAftercallStatSent = globalPreferences.getBoolean("firstAftercallStatSent", cdoTestStatPref.getBoolean("firstAftercallStatSent", false));
		cdoTestStatPref.edit().putBoolean("firstAftercallStatSent", firstAftercallStatSent).apply();

		boolean firstCdoHandshakeSent = globalPreferences.getBoolean("wasFirstHandshakeReported", cdoTestStatPref.getBoolean("firstHandshakeSent", false));
		cdoTestStatPref.edit().putBoolean("firstHandshakeSent", firstCdoHandshakeSent).apply();

		boolean firstCdoInitSent = globalPreferences.getBoolean("wasFirstSdkStartReported", cdoTestStatPref.getBoolean("firstCdoInitSent", false));
		// The init flag is written both to "cdo_test_converstion_stat" under its own key and to
		// "conversion_prefs".
		appContext.getSharedPreferences("cdo_test_converstion_stat", Context.MODE_PRIVATE).edit().putBoolean("first_init_start_call", firstCdoInitSent).apply();
		cdoTestStatPref.edit().putBoolean("firstCdoInitSent", firstCdoInitSent).apply();

		// Each retention flag falls back to its current stats value, so a missing legacy key never
		// turns a reported flag back to false.
		boolean migrate7DayRetentionSent = globalPreferences.getBoolean("was_7_day_retention_reported", isSevenDayRetentionReported());
		boolean migrate14DayRetentionSent = globalPreferences.getBoolean("was_14_day_retention_reported", isFourteenDayRetentionReported());
		boolean migrate30DayRetentionSent = globalPreferences.getBoolean("was_30_day_retention_reported", isThirtyDayRetentionReported());

		setSevenDayRetentionReported(migrate7DayRetentionSent);
		setFourteenDayRetentionReported(migrate14DayRetentionSent);
		setThirtyDayRetentionReported(migrate30DayRetentionSent);
	}

	public SharedPreferences getPreferences() {
		return statsPreferences;
	}

	public String getDistributionPartnerId() {
		// Read straight from default preferences on every call. Returns null if never set.
		return defaultPreferences.getString("distributionPartnerId", null);
	}

	public boolean isKillStaging() {
		// Not cached in a field, so a change made through setKillStaging is seen on the next call.
		return defaultPreferences.getBoolean("killStaging", killStagingDefault);
	}

	public void setSearchThrottle(int searchThrottle) {
		// Only stored, with no field. getSearchThrottle reads it back from the default
		// preferences.
		putPreference("searchThrottle", searchThrottle, true, true);
	}

	public void setNewsFetchInterval(int newsFetchInterval) {
		this.newsFetchInterval = newsFetchInterval;
		putPreference("newsFetchInterval", newsFetchInterval, true, false);
	}

	public boolean isUmlautConnectivityTest() {
		return umlautConnectivityTest;
	}

	/**
	 * Resolution order is the stored string, then the in-memory field, then a fresh random UUID.
	 * The UUID is saved through setAdid, so later calls return the same id instead of generating
	 * another.
	 */
	public String getAdid() {
		String adid = defaultPreferences.getString("adidString", "");

		if (adid.length() == 0) {
			if (this.adid != null) {
				adid = this.adid;
			}
		}

		if (adid.length() == 0) {
			adid = UUID.randomUUID().toString();
			setAdid(adid);
		}

		return adid;
	}

	public int getNewsFetchInterval() {
		return newsFetchInterval;
	}

	public long getLatestDauReportedTimestamp() {
		return latestDauReportedTimestamp;
	}

	public long getLastMiauTs() {
		return lastMiauTs;
	}

	/**
	 * Each field is read with its current value as fallback, so the initializers above act as
	 * defaults for keys never stored.
	 */
	void loadPreferences() {
		darkModeUI = statsPreferences.getBoolean("darkModeUI", darkModeUI);
		wsf = statsPreferences.getBoolean("wsf", false);
		pendingCommFailed = statsPreferences.getInt("pendingCommFailedNew", pendingCommFailed);
		manualSearch = statsPreferences.getBoolean("manualSearch", false);
		// Defaults to the load time, so on a fresh install the first search window counts from
		// when this config was created.
		lastSearch = statsPreferences.getLong("lastSearch", System.currentTimeMillis());
		searchCount = statsPreferences.getInt("searchCount", 0);
		serverAddressPointer = statsPreferences.getInt("serverAdressePointer", serverAddressPointer);
		latestDauReportedTimestamp = statsPreferences.getLong("latestDauReportedtimestamp", latestDauReportedTimestamp);
		latestMauReportedTimestamp = statsPreferences.getLong("latestMauReportedTimestamp", latestMauReportedTimestamp);
		gestureEventReportedTimestamp = statsPreferences.getLong("latestGestureEventReportedTimestamp", gestureEventReportedTimestamp);
		tryHandshakeAgain = statsPreferences.getBoolean("tryHandshakeAgain", tryHandshakeAgain);
		lastDauTs = statsPreferences.getLong("lastDauTs", lastDauTs);
		lastDiauTs = statsPreferences.getLong("lastDiauTs", lastDiauTs);
		lastMauTs = statsPreferences.getLong("lastMauTs", lastMauTs);
		lastMiauTs = statsPreferences.getLong("lastMiauTs", lastMiauTs);
		cstid = statsPreferences.getInt("cstid", cstid);

		// Read from the default preferences, matching setStaging, unlike the neighbouring stats
		// values.
		staging = defaultPreferences.getBoolean("staging", staging);

		sstid = statsPreferences.getInt("sstid", sstid);
		syncTrigger = statsPreferences.getString("syncTrigger", "");
		googlePlayReferral = statsPreferences.getString("googlePlayReferral", null);
		googlePlayReferralSent = statsPreferences.getBoolean("googlePlayReferralSent", false);
		calltime = statsPreferences.getInt(callTimeKey, calltime);
		cfgCTx = statsPreferences.getInt("cfgCTx", cfgCTx);
		newXmlLoaded = statsPreferences.getBoolean("newXmlLoaded", newXmlLoaded);
		rseq = statsPreferences.getInt("rseq", rseq);
		resumeSync = statsPreferences.getBoolean("resumeSync", resumeSync);
		endTiming = statsPreferences.getLong("endTiming", endTiming);
		initTiming = statsPreferences.getLong("initTiming", initTiming);
		appVersionSent = statsPreferences.getBoolean("appVersionSent", appVersionSent);
		serverForceDefaultUI = statsPreferences.getBoolean("serverForceDefaultUI", serverForceDefaultUI);
		dispatchEventsInterval = statsPreferences.getLong("dispatchEventsInterval", dispatchEventsInterval);
		firstTimeCall = statsPreferences.getBoolean("firstTimeCall", firstTimeCall);
		updateOptinTimestamps = statsPreferences.getString("updateOptinTimestamps", updateOptinTimestamps);

		umlautEnabled = statsPreferences.getBoolean("umlautEnabled", umlautEnabled);
		umlautConnectivityTest = statsPreferences.getBoolean("umlautConnectivityTest", umlautConnectivityTest);
		umlautCoverageMapper = statsPreferences.getBoolean("umlautCoverageMapper", umlautCoverageMapper);
		umlautVoice = statsPreferences.getBoolean("umlautVoice", umlautVoice);
		umlautAppUsage = statsPreferences.getBoolean("umlautAppUsage", umlautAppUsage);
		umlautTrafficAnalyzer = statsPreferences.getBoolean("umlautTrafficAnalyzer", umlautTrafficAnalyzer);
		umlautWifiScan = statsPreferences.getBoolean("umlautWifiScan", umlautWifiScan);
		umlautTraceRoute = statsPreferences.getBoolean("umlautTraceRoute", umlautTraceRoute);
		umlautBackgroundTest = statsPreferences.getBoolean("umlautBackgroundTest", umlautBackgroundTest);

		lastTimeTopicSend = statsPreferences.getLong("lastTimeTopicSend", lastTimeTopicSend);

		newsFetchInterval = statsPreferences.getInt("newsFetchInterval", newsFetchInterval);

		previousVersion = statsPreferences.getInt("previousVersion", previousVersion);
		previousMajorVersionDigit = statsPreferences.getInt("previousMajorVersionDigit", previousMajorVersionDigit);
		previousMinorVersionDigit = statsPreferences.getInt("previousMinorVersionDigit", previousMinorVersionDigit);
		previousRevisionVersionDigit = statsPreferences.getInt("previousRevisionVersionDigit", previousRevisionVersionDigit);
		previousBuildNumberDigit = statsPreferences.getInt("previousBuildNumberDigit", previousBuildNumberDigit);

		// No recorded version yet, so the current version digits are stored. A
		// NumberFormatException from parsing is swallowed so loading still completes.
		if (previousVersion == 0) {
			try {
				storeAppVersion();
			} catch (NumberFormatException e) {
			}
		}

		// getServerAddress parses any stored JSON first. Only when nothing usable exists is a
		// single-entry list built from the current static traffic URL, leaving that URL unchanged.
		if (getServerAddress() == null) {
			resetServerAddress(false);
		}
	}

	public boolean isUmlautAppUsage() {
		return umlautAppUsage;
	}

	public boolean isWsf() {
		return wsf;
	}

	public boolean isGooglePlayReferralSent() {
		return googlePlayReferralSent;
	}

	public boolean isServerForceDefaultUI() {
		return serverForceDefaultUI;
	}

	public boolean isUmlautVoice() {
		return umlautVoice;
	}

	public long getLastTimeTopicSend() {
		return lastTimeTopicSend;
	}

	public boolean isUmlautWifiScan() {
		return umlautWifiScan;
	}

	public void setLatestDauReportedTimestamp(long latestDauReportedTimestamp) {
		this.latestDauReportedTimestamp = latestDauReportedTimestamp;
		putPreference("latestDauReportedtimestamp", latestDauReportedTimestamp, true, false);
	}

	public boolean isManualSearch() {
		return manualSearch;
	}

	public long getGestureEventReportedTimestamp() {
		return gestureEventReportedTimestamp;
	}

	public boolean isUmlautEnabled() {
		return umlautEnabled;
	}

	// defaultPrefs selects the shared default preferences instead of the stats preferences
	void putPreference(String key, Object value, boolean commit, boolean defaultPrefs) {
		// The commit flag is forwarded unchanged to savePreference.
		SharedPreferences prefs = statsPreferences;
		if (defaultPrefs) {
			prefs = defaultPreferences;
		}
		savePreference(key, value, commit, prefs);
	}

	public ServerAddress getServerAddress() {
		synchronized (serverAddressLock) {
			// Parsed once and then cached. On a JSON error the field stays null, so the next call
			// tries to parse again. An empty stored string, which setServerAddress writes for
			// null, also yields null.
			if (serverAddress == null) {
				try {
					String savedServerAddress = defaultPreferences.getString("serverAdresse", "");
					if (savedServerAddress != null && !savedServerAddress.isEmpty()) {
						serverAddress = ServerAddress.fromJson(new JSONObject(savedServerAddress));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					serverAddress = null;
				}
			}
		}
		return serverAddress;
	}

	public String getGooglePlayReferral() {
		return googlePlayReferral;
	}

	/**
	 * The last sequence number handed out by getNextRseq.
	 */
	public String getRseq() {
		return String.valueOf(rseq);
	}

	public String getNextRseq() {
		// Incremented before returning, so on a fresh counter the first value handed out is "1".
		// Stored with commit set to false.
		rseq++;
		putPreference("rseq", rseq, false, false);
		return String.valueOf(rseq);
	}

	public int getPreviousMajorVersionDigit() {
		return previousMajorVersionDigit;
	}

	public boolean isUmlautCoverageMapper() {
		return umlautCoverageMapper;
	}

	/**
	 * Null when no server address is stored, so callers must check before iterating.
	 */
	public List getServerAddresses() {
		ServerAddress address = getServerAddress();
		if (address != null) {
			return address.getAddresses();
		} else {
			return null;
		}
	}

	public boolean isStaging() {
		return staging;
	}

	public void setLatestMauReportedTimestamp(long latestMauReportedTimestamp) {
		this.latestMauReportedTimestamp = latestMauReportedTimestamp;
		putPreference("latestMauReportedTimestamp", latestMauReportedTimestamp, true, false);
	}

	public long getInitTiming() {
		return initTiming;
	}

	public void setManualSearch(boolean manualSearch) {
		this.manualSearch = manualSearch;
		putPreference("manualSearch", manualSearch, true, false);
	}

	public String getServerAddressId() {
		ServerAddress address = getServerAddress();
		if (address != null) {
			return address.getServerId();
		}
		// "0" matches the id that resetServerAddress and setSingleServerAddress give their default
		// address.
		return "0";
	}

	public boolean isUmlautTraceRoute() {
		return umlautTraceRoute;
	}

	public long getLastDauTs() {
		ALog.INSTANCE.d(TAG, "returning lastDau: " + lastDauTs);
		return lastDauTs;
	}

	public long getLastDiauTs() {
		return lastDiauTs;
	}

	public Search getSearch() {
		ALog.INSTANCE.d(TAG, "getSearch");
		// Same lazy pattern as getServerAddress. A failed parse leaves the cache null and retries
		// on the next call, and an empty stored string means no search.
		synchronized (searchLock) {
			if (cachedSearch == null) {
				try {
					String jsonServerSearchStr = statsPreferences.getString("search", "");
					if (jsonServerSearchStr != null && !jsonServerSearchStr.isEmpty()) {
						ALog.INSTANCE.d(TAG, "ServerConfig search " + jsonServerSearchStr);
						JSONObject jsonServerSearch = new JSONObject(jsonServerSearchStr);
						ALog.INSTANCE.d(TAG, "jsonServerSearch onCreateConfig: " + jsonServerSearch);
						this.cachedSearch = Search.fromJson(jsonServerSearch);
						ALog.INSTANCE.d(TAG, "search getSearch(): " + Search.toJson(cachedSearch));
					}
				} catch (JSONException e) {
					ALog.INSTANCE.d(TAG, "getSearch crash");
					e.printStackTrace();
					cachedSearch = null;
				}
			}
		}
		return cachedSearch;
	}

	/**
	 * Clears the failure count without moving serverAddressPointer.
	 */
	public void resetPendingCommFailed() {
		pendingCommFailed = 0;
		putPreference("pendingCommFailedNew", 0, true, false);
	}

	public String getUpdateOptinTimestamps() {
		return updateOptinTimestamps;
	}

	public int getServerAddressPointer() {
		return serverAddressPointer;
	}

	public int getSearchThrottle() {
		// Always read from preferences, so setSearchThrottle takes effect on the next
		// canPerformSearch call.
		return defaultPreferences.getInt("searchThrottle", defaultSearchThrottle);
	}

	public String getSyncTrigger() {
		return syncTrigger;
	}

	public int getPreviousMinorVersionDigit() {
		return previousMinorVersionDigit;
	}

	public long getLatestMauReportedTimestamp() {
		return latestMauReportedTimestamp;
	}

	public int getPreviousVersion() {
		return previousVersion;
	}

	public long getLastMauTs() {
		return lastMauTs;
	}

	public void setUmlautVoice(boolean umlautVoice) {
		this.umlautVoice = umlautVoice;
		putPreference("umlautVoice", umlautVoice, true, false);
	}

	public long getCfgCTx() {
		return cfgCTx;
	}

	public boolean isUmlautBackgroundTest() {
		return umlautBackgroundTest;
	}

	public void setUmlautTrafficAnalyzer(boolean umlautTrafficAnalyzer) {
		this.umlautTrafficAnalyzer = umlautTrafficAnalyzer;
		putPreference("umlautTrafficAnalyzer", umlautTrafficAnalyzer, true, false);
	}

	public void setUmlautBackgroundTest(boolean umlautBackgroundTest) {
		this.umlautBackgroundTest = umlautBackgroundTest;
		putPreference("umlautBackgroundTest", umlautBackgroundTest, true, false);
	}

	public void setLastMiauTs(long lastMiauTs) {
		this.lastMiauTs = lastMiauTs;
		putPreference("lastMiauTs", lastMiauTs, true, false);
	}

	public void setUmlautWifiScan(boolean umlautWifiScan) {
		this.umlautWifiScan = umlautWifiScan;
		putPreference("umlautWifiScan", umlautWifiScan, true, false);
	}

	public void setWsf(boolean wsf) {
		this.wsf = wsf;
		putPreference("wsf", wsf, true, false);
	}

	public void setUmlautConnectivityTest(boolean umlautConnectivityTest) {
		this.umlautConnectivityTest = umlautConnectivityTest;
		putPreference("umlautConnectivityTest", umlautConnectivityTest, true, false);
	}

	public void setUmlautCoverageMapper(boolean umlautCoverageMapper) {
		this.umlautCoverageMapper = umlautCoverageMapper;
		putPreference("umlautCoverageMapper", umlautCoverageMapper, true, false);
	}

	public void setUmlautTraceRoute(boolean umlautTraceRoute) {
		this.umlautTraceRoute = umlautTraceRoute;
		putPreference("umlautTraceRoute", umlautTraceRoute, true, false);
	}

	public void setServerForceDefaultUI(boolean serverForceDefaultUI) {
		this.serverForceDefaultUI = serverForceDefaultUI;
		putPreference("serverForceDefaultUI", serverForceDefaultUI, true, false);
	}

	public void setServerAddressPointer(int serverAddressPointer) {
		this.serverAddressPointer = serverAddressPointer;
		putPreference("serverAdressePointer", serverAddressPointer, true, false);
	}

	public boolean isDarkModeUi() {
		// Once this flag in "dark_mode_default_checked" is true, the stored darkModeUI is returned
		// and the system setting is ignored.
		boolean darkModeDefaultChecked = appContext.getSharedPreferences("dark_mode_default_checked", Context.MODE_PRIVATE).getBoolean("dark_mod_default_checked", false);
		if (darkModeDefaultChecked) {
			return darkModeUI;
		}

		// Otherwise the system night mode decides. Yes or no is pushed to DarkModeHelper and
		// returned, while an undefined mode falls back to the stored darkModeUI.
		switch (appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
			case Configuration.UI_MODE_NIGHT_YES:
				DarkModeHelper.setDarkMode(appContext, Boolean.TRUE);
				return true;
			case Configuration.UI_MODE_NIGHT_NO:
				DarkModeHelper.setDarkMode(appContext, Boolean.FALSE);
				return false;
			default:
				return darkModeUI;
		}
	}

	/**
	 * Replaces the address list with one URL and ids "0", then points at index 0 so the next
	 * request uses it.
	 */
	public void setSingleServerAddress(String singleServerAddress) {
		ArrayList serverAddresses = new ArrayList();
		serverAddresses.add(singleServerAddress);
		setServerAddress(new ServerAddress("0", "0", serverAddresses));
		setServerAddressPointer(0);
	}

	public void setLastMauTs(long lastMauTs) {
		this.lastMauTs = lastMauTs;
		putPreference("lastMauTs", lastMauTs, true, false);
	}

	/**
	 * Null when no billing info is stored.
	 */
	public List getBillingAddresses() {
		BillingInfo info = getBillingInfo();
		if (info != null) {
			return info.getAddresses();
		} else {
			return null;
		}
	}

	public int getCalltime() {
		return calltime;
	}

	public void setGestureEventReportedTimestamp(long gestureEventReportedTimestamp) {
		this.gestureEventReportedTimestamp = gestureEventReportedTimestamp;
		putPreference("latestGestureEventReportedTimestamp", gestureEventReportedTimestamp, true, false);
	}

	public void setSstid(int sstid) {
		this.sstid = sstid;
		putPreference("sstid", sstid, true, false);
	}

	public void setUmlautEnabled(boolean umlautEnabled) {
		this.umlautEnabled = umlautEnabled;
		putPreference("umlautEnabled", umlautEnabled, true, false);
	}

	public void setLastDauTs(long lastDauTs) {
		ALog.INSTANCE.d(TAG, "Saving Dau: " + lastDauTs);
		this.lastDauTs = lastDauTs;
		putPreference("lastDauTs", lastDauTs, true, false);
	}

	public BillingInfo getBillingInfo() {
		synchronized (billingLock) {
			// Lazily parsed from the default preferences and cached, with the same
			// retry-on-failure behaviour as getServerAddress.
			if (billingInfo == null) {
				try {
					String savedBillingInfo = defaultPreferences.getString("billingInfo", "");
					if (savedBillingInfo != null && !savedBillingInfo.isEmpty()) {
						billingInfo = BillingInfo.fromJson(new JSONObject(savedBillingInfo));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					billingInfo = null;
				}
			}
		}
		return billingInfo;
	}

	public void setNewXmlLoaded(boolean newXmlLoaded) {
		this.newXmlLoaded = newXmlLoaded;
		putPreference("newXmlLoaded", newXmlLoaded, true, false);
	}

	public String getBillingId() {
		BillingInfo info = getBillingInfo();
		if (info != null) {
			return info.getId();
		}
		// Fallback id when no billing info is stored.
		return "0";
	}

	public void setDarkModeUI(boolean darkModeUI) {
		this.darkModeUI = darkModeUI;
		putPreference("darkModeUI", darkModeUI, true, false);
	}

	public int getCstid() {
		return cstid;
	}

	public void setSyncTrigger(String syncTrigger) {
		this.syncTrigger = syncTrigger;
		putPreference("syncTrigger", syncTrigger, true, false);
	}

	/**
	 * After storing the flag, the address list is rebuilt from the fixed default traffic URL with
	 * the pointer at 0.
	 */
	public void setKillStaging(boolean killStaging) {
		putPreference("killStaging", killStaging, true, true);
		resetServerAddress(true);
	}

	public void setCfgCTx(int cfgCTx) {
		this.cfgCTx = cfgCTx;
		putPreference("cfgCTx", cfgCTx, true, false);
	}

	public void setUpdateOptinTimestamps(String updateOptinTimestamps) {
		this.updateOptinTimestamps = updateOptinTimestamps;
		putPreference("updateOptinTimestamps", updateOptinTimestamps, true, false);
	}

	public void setAppVersionSent(boolean appVersionSent) {
		this.appVersionSent = appVersionSent;
		putPreference("appVersionSent", appVersionSent, true, false);
	}

	public void setCalltime(int calltime) {
		this.calltime = calltime;
		putPreference(callTimeKey, calltime, true, false);
	}

	public void setLastDiauTs(long lastDiauTs) {
		this.lastDiauTs = lastDiauTs;
		putPreference("lastDiauTs", lastDiauTs, true, false);
	}

	public void setUmlautAppUsage(boolean umlautAppUsage) {
		this.umlautAppUsage = umlautAppUsage;
		putPreference("umlautAppUsage", umlautAppUsage, true, false);
	}

	public void setGooglePlayReferral(String googlePlayReferral) {
		this.googlePlayReferral = googlePlayReferral;
		putPreference("googlePlayReferral", googlePlayReferral, true, false);
	}

	public boolean isSevenDayRetentionReported() {
		// Retention flags have no fields and are read from the stats file on each call. Their
		// setters store with commit set to false.
		return statsPreferences.getBoolean("7DaysRetentionFireStatSent", false);
	}

	public boolean isThirtyDayRetentionReported() {
		return statsPreferences.getBoolean("30DaysRetentionFireStatSent", false);
	}

	public void setGooglePlayReferralSent(boolean googlePlayReferralSent) {
		this.googlePlayReferralSent = googlePlayReferralSent;
		putPreference("googlePlayReferralSent", googlePlayReferralSent, true, false);
	}

	public void setDistributionPartnerId(String distributionPartnerId) {
		putPreference("distributionPartnerId", distributionPartnerId, true, true);
	}

	public void setSevenDayRetentionReported(boolean sevenDayRetentionReported) {
		putPreference("7DaysRetentionFireStatSent", sevenDayRetentionReported, false, false);
	}

	public void setThirtyDayRetentionReported(boolean thirtyDayRetentionReported) {
		putPreference("30DaysRetentionFireStatSent", thirtyDayRetentionReported, false, false);
	}

	public void setInitTiming(long initTiming) {
		this.initTiming = initTiming;
		putPreference("initTiming", initTiming, true, false);
	}

	public boolean isFourteenDayRetentionReported() {
		return statsPreferences.getBoolean("14DaysRetentionFireStatSent", false);
	}

	public void setFourteenDayRetentionReported(boolean fourteenDayRetentionReported) {
		putPreference("14DaysRetentionFireStatSent", fourteenDayRetentionReported, false, false);
	}

	public void setFirstTimeCall(boolean firstTimeCall) {
		this.firstTimeCall = firstTimeCall;
		putPreference("firstTimeCall", firstTimeCall, true, false);
	}

	public void resetServerAddress(boolean retryDefault) {
		// With retryDefault true, the static CalldoradoApplication.trafficServerUrl is first
		// overwritten with a fixed URL, which changes it for every other reader of that static.
		// With false, whatever the static currently holds is used.
		if (retryDefault) {
			CalldoradoApplication.trafficServerUrl = "https://traffic.example";
		}

		ArrayList serverAddresses = new ArrayList();
		serverAddresses.add(CalldoradoApplication.trafficServerUrl);
		setServerAddress(new ServerAddress("0", "0", serverAddresses));
		// The pointer returns to 0 because the new list has only one entry.
		setServerAddressPointer(0);
	}

	/**
	 * The cache and the stored JSON are updated together under searchLock, so getSearch never
	 * re-parses a stale value over a newer one. A null search is stored as an empty string.
	 */
	public void setSearch(Search search, String from) {
		ALog.INSTANCE.d(TAG, "setSearch: from=" + from + ", search=" + search);
		synchronized (searchLock) {
			cachedSearch = search;
			if (search != null) {
				putPreference("search", String.valueOf(Search.toJson(search)), false, false);
			} else {
				putPreference("search", "", false, false);
			}
		}
	}

	public void setServerAddress(ServerAddress serverAddress) {
		// Cache and stored JSON change together under the lock. Null is stored as an empty string,
		// which getServerAddress treats as nothing stored.
		synchronized (serverAddressLock) {
			this.serverAddress = serverAddress;
			if (serverAddress != null) {
				putPreference("serverAdresse", String.valueOf(ServerAddress.toJson(serverAddress)), false, true);
			} else {
				putPreference("serverAdresse", "", false, true);
			}
		}
	}

	/**
	 * Allows at most getSearchThrottle() searches per 60-second window. Only successful calls
	 * update lastSearch, so the window is measured from the latest allowed search. Example with
	 * throttle 4: four calls within a minute return true, the fifth returns false, and a call more
	 * than 60000 ms after the fourth resets the count to 0 and succeeds.
	 */
	public boolean canPerformSearch() {
		long currentTimeMillis = System.currentTimeMillis();
		long timeSinceSearch = currentTimeMillis - getLastSearch();

		ALog.INSTANCE.d(TAG, "Settings searchCount=" + getSearchCount());

		// More than a minute since the last allowed search starts a new window.
		if (timeSinceSearch > 60000L) {
			setSearchCount(0);
			ALog.INSTANCE.d(TAG, "Resetting searchCount=" + getSearchCount());
		}

		if (getSearchCount() < getSearchThrottle()) {
			setSearchCount(getSearchCount() + 1);
			setLastSearch(currentTimeMillis);
			return true;
		} else {
			// Milliseconds left until a full minute has passed since the last allowed search,
			// shown in seconds only when positive.
			long timeUntilPossibleSearch = 60000L - timeSinceSearch;

			ALog.INSTANCE.i(TAG, "Time until next possible search: " + ((timeUntilPossibleSearch > 0) ? timeUntilPossibleSearch / 1000 : timeUntilPossibleSearch) + " sec");

			return false;
		}
	}

	public void setCstid(int cstid) {
		this.cstid = cstid;
		putPreference("cstid", cstid, true, false);
	}

	public void setAdid(String adid) {
		// Kept in both the field and the default preferences. getAdid prefers the stored copy.
		this.adid = adid;
		putPreference("adidString", adid, true, true);
	}

	public void setEndTiming(long endTiming) {
		this.endTiming = endTiming;
		putPreference("endTiming", endTiming, true, false);
	}

	/**
	 * Splits the version literal on dots. Each all-digit part at index 0 to 3 goes into its own
	 * field and key, and any further parts are ignored. Then previousVersion is all digits joined
	 * together. Example: "9.0.3.4172" gives major 9, minor 0, revision 3, build 4172 and
	 * previousVersion 9034172. A joined value beyond int range or containing non-digits makes
	 * parseInt throw NumberFormatException, which loadPreferences catches.
	 */
	public void storeAppVersion() {
		String currentVersion = "9.0.3.4172";
		String[] split = currentVersion.split("\\.");
		if (split.length > 0) {
			for (int i = 0; i < split.length; i++) {
				if (split[i].matches("\\d+")) {
					switch (i) {
						case 0:
							previousMajorVersionDigit = Integer.parseInt(split[i]);
							putPreference("previousMajorVersionDigit", previousMajorVersionDigit, true, false);
							break;
						case 1:
							previousMinorVersionDigit = Integer.parseInt(split[i]);
							putPreference("previousMinorVersionDigit", previousMinorVersionDigit, true, false);
							break;
						case 2:
							previousRevisionVersionDigit = Integer.parseInt(split[i]);
							putPreference("previousRevisionVersionDigit", previousRevisionVersionDigit, true, false);
							break;
						case 3:
							previousBuildNumberDigit = Integer.parseInt(split[i]);
							putPreference("previousBuildNumberDigit", previousBuildNumberDigit, true, false);
							break;
						default:
							break;
					}
				}
			}
		}
		previousVersion = Integer.parseInt("9.0.3.4172".replaceAll("\\.", ""));
		putPreference("previousVersion", previousVersion, true, false);
	}
}
