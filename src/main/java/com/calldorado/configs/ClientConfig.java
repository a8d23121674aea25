package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelririx.android.stats.CalldoradoStats;
import com.pelririx.logging.sdk.ALog;
import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.util.LegislationUtil;
import com.calldorado.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Client settings held in memory and backed by shared preferences. Each setter updates its field
 * and then persists it through saveValue.
 */
public class ClientConfig extends BaseConfig {
	private static final String logTag = ClientConfig.class.getSimpleName();
	/**
	 * The suffix that we add to differentiate among different titles and aftercall text.
	 */
	private String titleSuffix = "_title";
	private String bodySuffix = "_body";
	private String accountId = "";
	private boolean serverHandshakeEx = false;
	private boolean didServerHandshakeFail = false;
	private boolean newUserInstallReported = false;
	private boolean serverHandshakeReestablished = false;
	private boolean smsPermissionDeniedForever = false;
	private boolean optInAccepted = false;

	private boolean sendFirstAfterCallAfterUpgradeStat;
	/**
	 * The string "0" marks a guid that is not set yet. getGuid tests for exactly this value.
	 */
	private String guidInit = "0";
	private String guid = "0";
	private String appId = "";
	private boolean sdkInitialized = false;
	private String useLanguage;
	private String placeholderText = "";
	// EEA Terms
	private boolean eulaAccepted = false;
	private String eulaPromptedInVersion = "";
	private long eulaPromptTime = 0;
	private long eulaPromptIgnoredTime = 0;
	private String settingsChangedInVersion = "";
    private String storeId;
	private boolean testAdServerForced = false;
	private boolean shouldSendFirstCallAfterUpgradeStat;
	private int lastUpgradeVersion = -1;
	private int lastAftercallDayNumber = 0;
	private boolean eeaTermsAccepted;
	private boolean fineLocationPermissionBeforeSettings;

	private String eulaUrl = "https://legal.sdkvendor.example/end-user-license-agreement/";
	private String privacyPolicyUrl = "https://legal.sdkvendor.example/us_resident/";
	private String lastNetworkError = "N/A";
	private Long lastConfigRequestTime = 0L;
	private long dauReportTimeStamp;
	/**
	 * Constructor for ClientConfig
	 *
	 * @param context The context to be passed to BaseConfig
	 */

	public ClientConfig(Context context) {
		super(context);
		// A NullPointerException here is reported as a stats event instead of being thrown. Fields
		// not yet loaded keep their declared defaults.
		try {
			clientPrefs = context.getSharedPreferences("cdo_config_client", Context.MODE_PRIVATE);
			loadPreferences();
		} catch (NullPointerException e) {
			CalldoradoStats.dispatchCDOEvent(context, "NL_ECClientConfig.java_ClientConfig", true);
		}
	}

	/**
	 * Returns false only when the manifest meta-data "com.calldorado.EEAMode" equals "disable".
	 * Any exception, such as a missing meta-data bundle, is logged and the method falls back to
	 * true.
	 */
	public static boolean isEeaEnabled(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			boolean disableEeaMode = "disable".equals(ai.metaData.getString("com.calldorado.EEAMode"));
			if (disableEeaMode) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	public void setTestAdServerForced(boolean testAdServerForced){
		this.testAdServerForced = testAdServerForced;
		saveValue("isTestAdServerForced", testAdServerForced, true, false);
	}

	public boolean shouldSendFirstCallAfterUpgradeStat() {
		return shouldSendFirstCallAfterUpgradeStat;
	}

	public boolean isNewUserInstallReported() {
		return newUserInstallReported;
	}

	/**
	 * When the app id is empty it is filled from Util on each call. The filled value is not
	 * persisted.
	 */
	public String getAppId() {
		if (TextUtils.isEmpty(appId)) {
			appId = Util.getAppId(context);
		}
		return appId;
	}

	public int getLastAftercallDayNumber() {
		return lastAftercallDayNumber;
	}

	public void setNewUserInstallReported(boolean newUserInstallReported) {
		this.newUserInstallReported = newUserInstallReported;
		saveValue("isNewUserInstallReported", newUserInstallReported, true, false);
	}

	public boolean isServerHandshakeEx() {
		return serverHandshakeEx;
	}

	void loadPreferences() {
		/**
		 * Loads the stored values, falling back to the current ones
		 */
		this.smsPermissionDeniedForever = clientPrefs.getBoolean("smsPermissionDeniedForever", false);
		// An absent key counts as accepted. Most other keys fall back to the current field value
		// instead.
		this.optInAccepted = clientPrefs.getBoolean("cfgIsOptInAccepted", true);
		// Read from globalPrefs, not clientPrefs, because setters save this key as restricted.
		this.eeaTermsAccepted = globalPrefs.getBoolean("isEEATermsAccepted", eeaTermsAccepted);
		this.serverHandshakeEx = clientPrefs.getBoolean("cfgSrvHandshakeEX", serverHandshakeEx);
		this.didServerHandshakeFail = clientPrefs.getBoolean("didServerHandShakeFail", didServerHandshakeFail);
		this.newUserInstallReported = clientPrefs.getBoolean("isNewUserInstallReported", newUserInstallReported);
		this.serverHandshakeReestablished = clientPrefs.getBoolean("didServerHandShakeReestablish", serverHandshakeReestablished);
		// Also read from globalPrefs, matching setGuid, which saves it as a restricted key.
		this.guid = globalPrefs.getString("cfgGuid", guid);
		this.useLanguage = clientPrefs.getString("useLanguage", null);

		ALog.INSTANCE.d(logTag, "cfgGuid = " + guid);
		this.appId = clientPrefs.getString("apid", appId);
		this.accountId = clientPrefs.getString("accountID", accountId);
		this.sdkInitialized = clientPrefs.getBoolean("sdkIsInitialized", sdkInitialized);
        // Falls back to an empty string, not to the field, so storeId is never null after loading.
        this.storeId = clientPrefs.getString("storeId", "");
		this.eulaAccepted = clientPrefs.getBoolean("isEulaAccepted", eulaAccepted);
		this.eulaPromptedInVersion = clientPrefs.getString("promptedForEulaInVersion", eulaPromptedInVersion);
		this.eulaPromptTime = clientPrefs.getLong("promptedForEulaTime", eulaPromptTime);
		this.settingsChangedInVersion = clientPrefs.getString("settingsManuallyChangedInVersion", settingsChangedInVersion);
		this.eulaPromptIgnoredTime = clientPrefs.getLong("eulaPromptIgnoredTime", eulaPromptIgnoredTime);
		this.testAdServerForced = clientPrefs.getBoolean("isTestAdServerForced", testAdServerForced);
		this.shouldSendFirstCallAfterUpgradeStat = clientPrefs.getBoolean(
				"shouldSendFirstCallAfterUpgradeStat", shouldSendFirstCallAfterUpgradeStat);
		this.sendFirstAfterCallAfterUpgradeStat = clientPrefs.getBoolean(
				"shouldSendFirstAfterCallAfterUpgradeStat", sendFirstAfterCallAfterUpgradeStat);
		this.lastUpgradeVersion = clientPrefs.getInt("lastUpgradeVersion", lastUpgradeVersion);
		this.lastAftercallDayNumber = clientPrefs.getInt("lastAftercallDayNumber", lastAftercallDayNumber);

		this.fineLocationPermissionBeforeSettings = clientPrefs.getBoolean("hasFineLocationPermissionBeforeLaunchingSettings", fineLocationPermissionBeforeSettings);
		this.eulaUrl = clientPrefs.getString("eulaUrlString", eulaUrl);
		this.privacyPolicyUrl = clientPrefs.getString("ppUrlString", privacyPolicyUrl);
		this.lastNetworkError = clientPrefs.getString("lastNetworkError", lastNetworkError);
		this.lastConfigRequestTime = clientPrefs.getLong("lastSuccessfulConfigRequestTimeStamp",
				lastConfigRequestTime);
		this.dauReportTimeStamp = clientPrefs.getLong("dauReportTimeStamp", dauReportTimeStamp);

		// This value is read only so it can be logged.
		String jsonstring = clientPrefs.getString("ViewPagerLists", null);
		ALog.INSTANCE.d(logTag, "followup json = "   + jsonstring);
	}

	public boolean isEeaTermsAccepted() {
		return eeaTermsAccepted;
	}

	/**
	 * The store id for the configured store
	 *
	 * @return storeId
	 */

	public String getStoreId() {
		return storeId;
	}

	public String getGuidInit() {
		return guidInit;
	}

	public String getUseLanguage() {
		return useLanguage;
	}

	public void setSdkInitialized(boolean sdkInitialized) {
		this.sdkInitialized = sdkInitialized;
		saveValue("sdkIsInitialized", sdkInitialized, true, false);
	}

	/**
	 * When terms are required and a prompt time is recorded, EEA acceptance, EULA acceptance or an
	 * ignored prompt each count. Without a prompt time only EEA acceptance counts. When terms are
	 * not required this always returns true.
	 */
	public boolean hasAcceptedTerms() {
		if (CalldoradoApplication.getInstance(context).requiresTermsAcceptance()) {
			if (eulaPromptTime > 0) {
				return eeaTermsAccepted || eulaAccepted || eulaPromptIgnoredTime > 0;
			} else {
				return eeaTermsAccepted;
			}
		} else {
			return true;
		}
	}

	public String getLastNetworkError() {
		return lastNetworkError;
	}

	public void setShouldSendFirstCallAfterUpgradeStat(boolean shouldSendFirstCallAfterUpgradeStat) {
		this.shouldSendFirstCallAfterUpgradeStat = shouldSendFirstCallAfterUpgradeStat;
		saveValue("shouldSendFirstCallAfterUpgradeStat", shouldSendFirstCallAfterUpgradeStat, true, false);
	}

	public Long getLastConfigRequestTime() {
		return lastConfigRequestTime;
	}

	public void setSendFirstAfterCallAfterUpgradeStat(boolean sendFirstAfterCallAfterUpgradeStat) {
		this.sendFirstAfterCallAfterUpgradeStat = sendFirstAfterCallAfterUpgradeStat;
		saveValue("shouldSendFirstAfterCallAfterUpgradeStat", sendFirstAfterCallAfterUpgradeStat, true, false);
	}

	/**
	 * Returns the stored guid; when none is set and no initial one exists yet, a new one
	 * prefixed with "bx-" is generated and saved
	 *
	 * @return the guid
	 */

	public String getGuid() {
		// With no guid set, a stored init guid is looked up first. Only if that is also "0" is a
		// new one created, for example "bx-" plus a 36-character UUID, 39 characters in all. It is
		// saved to clientPrefs alone.
		if ("0".equals(guid)) {
			guidInit = clientPrefs.getString("cfgGuidInit", guidInit);
			if ("0".equals(guidInit)) {

				guidInit = "bx-" + UUID.randomUUID().toString();

				this.saveValue("cfgGuidInit", guidInit, false, false);
				return guidInit;
			}
		}

		// When an init guid already exists, control reaches here and the global "cfgGuid" value is
		// returned, with the init guid as fallback while no guid is set.
		return globalPrefs.getString("cfgGuid", "0".equals(guid) ? guidInit : guid);
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public boolean isSendFirstAfterCallAfterUpgradeStat() {
		return sendFirstAfterCallAfterUpgradeStat;
	}

	public boolean isOptInAccepted() {
		return optInAccepted;
	}

	public boolean isSdkInitialized() {
		return sdkInitialized;
	}

	/**
	 * Whether the sms permission was denied permanently
	 *
	 * @return true if denied forever
	 */

	public boolean isSmsPermissionDeniedForever() {
		return smsPermissionDeniedForever;
	}

	public void setSmsPermissionDeniedForever(boolean smsPermissionDeniedForever) {
		this.smsPermissionDeniedForever = smsPermissionDeniedForever;
		saveValue("smsPermissionDeniedForever", smsPermissionDeniedForever, true, false);
	}

	public void setFineLocationPermissionBeforeSettings(boolean fineLocationPermissionBeforeSettings) {
		this.fineLocationPermissionBeforeSettings = fineLocationPermissionBeforeSettings;
		saveValue("hasFineLocationPermissionBeforeLaunchingSettings", fineLocationPermissionBeforeSettings, true, false);
	}

	public void setServerHandshakeReestablished(boolean serverHandshakeReestablished) {
		this.serverHandshakeReestablished = serverHandshakeReestablished;

		saveValue("didServerHandShakeReestablish", serverHandshakeReestablished, true, false);
	}

	/**
	 * Saves if conditions accepted in the clientConfig
	 *
	 * @param termsAccepted true or false
	 */

	public void setTermsAccepted(boolean termsAccepted) {
		// Both flags take the same value. The EEA flag goes to globalPrefs as restricted, and the
		// EULA flag goes to clientPrefs.
		eeaTermsAccepted = termsAccepted;
		saveValue("isEEATermsAccepted", termsAccepted, true, true);

		eulaAccepted = termsAccepted;
		saveValue("isEulaAccepted", termsAccepted, true, false);
	}

	public void setGuid(String guid) {
		// Blank strings are ignored, so a stored guid is never overwritten with whitespace. A null
		// argument throws a NullPointerException here.
		if (!guid.isBlank()) {
			this.guid = guid;
			saveValue("cfgGuid", guid, true, true);
		}
	}

	public void setUseLanguage(String useLanguage) {
		this.useLanguage = useLanguage;
		saveValue("useLanguage", useLanguage, true, false);
	}

	public long getDauReportTimeStamp() {
		return dauReportTimeStamp;
	}

	public boolean isServerHandshakeReestablished() {
		return serverHandshakeReestablished;
	}

	public String getEulaUrl() {
		return eulaUrl;
	}

	/**
	 * @return The api key of the sdk
	 */
	public String getApiKey() {
		return "YOUR_API_KEY";
	}

	public boolean isFineLocationPermissionBeforeSettings() {
		return fineLocationPermissionBeforeSettings;
	}

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        saveValue("storeId", storeId, true, false);
    }

	public boolean isDidServerHandshakeFail() {
		return didServerHandshakeFail;
	}

	public void setAppId(String apid) {
		this.appId = apid;
		saveValue("apid", apid, true, false);

	}

	public void setDidServerHandshakeFail(boolean failed) {
		didServerHandshakeFail = failed;
		saveValue("didServerHandShakeFail", failed, true, false);
	}

	public void setLastNetworkError(String lastNetworkError) {
		this.lastNetworkError = lastNetworkError;
		// Saved without the global mirror, unlike most settings.
		saveValue("lastNetworkError", lastNetworkError, false, false);
	}

	/**
	 * Saves a value into the currently used sharedPrefs
	 *
	 * @param key The key to index the value to
	 * @param value The value we want to save
	 * @param saveAlsoToGlobalPrefs If we should or should not save to the global preferences as well
	 * @param isRestrictedKey Indicates if key is locked behind the global prefs or not
	 */

	void saveValue(String key, Object value, boolean saveAlsoToGlobalPrefs, boolean isRestrictedKey) {
		// isRestrictedKey only chooses which preferences file is the target. The global-copy flag
		// is passed through unchanged.
		BaseConfig.savePreference(key, value, saveAlsoToGlobalPrefs, (isRestrictedKey) ? globalPrefs : clientPrefs);
	}

	public void setServerHandshakeEx(boolean serverHandshakeEx) {
		this.serverHandshakeEx = serverHandshakeEx;

		saveValue("cfgSrvHandshakeEX", serverHandshakeEx, true, false);
	}

	public void setEulaPromptIgnoredTime(long eulaPromptIgnoredTime) {
		this.eulaPromptIgnoredTime = eulaPromptIgnoredTime;

		saveValue("eulaPromptIgnoredTime", eulaPromptIgnoredTime, true, false);
	}

	@Override
	void migratePreferences(SharedPreferences generalPreferences, SharedPreferences clientConfigPrefs) {
		//Retrieve the clid stored under the "cdo_custom;clid" key
		String clid = clientConfigPrefs.getString("cdo_custom;clid", "");

		if (!clid.isEmpty()) {
			setGuid(clid);
		}

		setLastAftercallDayNumber(generalPreferences.getInt("last_call_day_number", lastAftercallDayNumber));

		// The single legacy opt-in value is applied to both the EULA and privacy policy
		// conditions.
		boolean optInAcceptance = generalPreferences.getBoolean("pref_optin_acceptance", optInAccepted);
		Map<Calldorado.Condition, Boolean> conditionBooleanMap = new HashMap<>();
		conditionBooleanMap.put(Calldorado.Condition.EULA, optInAcceptance);
		conditionBooleanMap.put(Calldorado.Condition.PRIVACY_POLICY, optInAcceptance);
		Calldorado.acceptConditions(context, conditionBooleanMap);
		// Marks that the first aftercall after upgrading should be reported.
		setSendFirstAfterCallAfterUpgradeStat(true);
	}

	/**
	 * Saves an eu conditions acceptance to the config
	 *
	 * @param eeaTermsAccepted true or false
	 */

	public void setEeaTermsAccepted(boolean eeaTermsAccepted) {
		this.eeaTermsAccepted = eeaTermsAccepted;
		saveValue("isEEATermsAccepted", eeaTermsAccepted, true, true);
		// Accepting also sets EULA acceptance, rewriting the EEA key a second time. Declining
		// leaves eulaAccepted unchanged.
		if (eeaTermsAccepted) {
			setTermsAccepted(true);
		}
	}

	public String getTitleText(Context context, LegislationUtil.UsaStates state) {
		// The key is the state value plus "_title", so a state whose value is "ca" reads
		// "ca_title". When the key is absent, the legislation default is returned.
		return clientPrefs.getString(state.getValue() + titleSuffix,
				LegislationUtil.getDefaultTitleText(context, state));
	}

	public String getAccountId() {
		// An empty id is filled from Util. The globalPrefs entry still takes precedence over it.
		if (TextUtils.isEmpty(accountId)) {
			accountId = Util.getAccountId(context);
		}
		return globalPrefs.getString("accountID", accountId);
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
		// Saved as restricted, so it lands in globalPrefs. loadPreferences reads this key from
		// clientPrefs.
		saveValue("accountID", accountId, true, true);
	}

	public void setOptInAccepted(boolean optInAccepted) {
		ALog.INSTANCE.d(logTag, "cfgIsOptInAccepted = " + optInAccepted);
		this.optInAccepted = optInAccepted;
		saveValue("cfgIsOptInAccepted", optInAccepted, true, false);
	}

	public void setLastAftercallDayNumber(int lastAftercallDayNumber) {
		this.lastAftercallDayNumber = lastAftercallDayNumber;
		saveValue("lastAftercallDayNumber", lastAftercallDayNumber, true, false);
	}

	/**
	 * Saves every non-null value of the bundle into the config
	 * @param paramBundle  The configuration bundle to check if we need to overwrite any values
	 * @param isRestrictedKey To indicate if we want to save to the global preferences or not
	 */

	public void saveConfigBundle(Bundle paramBundle, boolean isRestrictedKey) {
		// Does nothing when either the preferences or the bundle is missing.
		if (clientPrefs == null || paramBundle == null) {
			return;
		}

		for (String key : paramBundle.keySet()) {
			// Null keys and null values are skipped and only logged.
			if (key != null && paramBundle.get(key) != null) {
				// Only preferences are written here. Matching in-memory fields keep their old
				// values until loaded again.
				saveValue(key, paramBundle.get(key), true, isRestrictedKey);
				try {
					ALog.INSTANCE.d(logTag, "Successfully inserted config=" + key + ", with value=" + paramBundle.get(key).toString());
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
			} else {
				ALog.INSTANCE.w(logTag, "Key or bundle obj null");
			}
		}
	}

	public void setLastConfigRequestTime(Long lastConfigRequestTime) {
		this.lastConfigRequestTime = lastConfigRequestTime;
		// Like lastNetworkError, this is not mirrored to the global preferences.
		saveValue("lastSuccessfulConfigRequestTimeStamp", lastConfigRequestTime, false, false);
	}

	public void setDauReportTimeStamp(long dauReportTimeStamp) {
		this.dauReportTimeStamp = dauReportTimeStamp;
		saveValue("dauReportTimeStamp", dauReportTimeStamp, true, false);
	}

	/**
	 * The device's id for this app (Android id).
	 */
	public String getDiid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * True once a config reply has been applied.
	 */
	public boolean isHandshakeComplete() {
		return clientPrefs.getBoolean("isHandshakeComplete", false);
	}

	public void setHandshakeComplete(boolean handshakeComplete) {
		saveValue("isHandshakeComplete", handshakeComplete, true, false);
	}

	public boolean isTestAdOnly() {
		return clientPrefs.getBoolean("isTestAdOnly", false);
	}

	public void setTestAdOnly(boolean testAdOnly) {
		saveValue("isTestAdOnly", testAdOnly, true, false);
	}

	public boolean isConnected() {
		return clientPrefs.getBoolean("isConnected", false);
	}

	public void setConnected(boolean connected) {
		saveValue("isConnected", connected, true, false);
	}

	public void setBlockedByServer(boolean blockedByServer) {
		saveValue("isBlockedByServer", blockedByServer, true, false);
	}

	/**
	 * An upgrade is reported to the server only by a client it already knows.
	 */
	public boolean shouldHandlePackageReplaced() {
		return isHandshakeComplete();
	}

	public void setInstallerPackageName(String installerPackageName) {
		saveValue("installerPackageName", installerPackageName, true, false);
	}

	public boolean isFirstInitEventSent() {
		return clientPrefs.getBoolean("isFirstInitEventSent", false);
	}

	public void setFirstInitEventSent(boolean firstInitEventSent) {
		saveValue("isFirstInitEventSent", firstInitEventSent, true, false);
	}

	/**
	 * Events about the user are recorded only after the terms are accepted.
	 */
	public boolean isStatsEnabled() {
		return hasAcceptedTerms();
	}

	public String getBodyText(Context context, LegislationUtil.UsaStates state) {
		// The key is the state value plus "_body". When it is absent, the legislation default body
		// text is used.
		return clientPrefs.getString(state.getValue() + bodySuffix,
				LegislationUtil.getDefaultBodyText(context, state));
	}
}
