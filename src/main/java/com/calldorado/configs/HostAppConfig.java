/*
 * Keeps the host app's settings and in-app ad tuning values in memory and persists them to a
 * private SharedPreferences file named "cdo_config_in_app". The constructor points prefs at that
 * file and calls loadSettings, which fills every field, and each setter then updates its field and
 * writes it at once through saveValue. The two HostAppDataConfig objects are stored as JSON
 * strings in hostAppPrefs instead of prefs. The four call-screen switches are not stored here:
 * getSetting and saveSetting go straight to CallSettingsStore, and migratePreferences copies the
 * legacy "pref_" values into that store.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelririx.logging.sdk.ALog;
import com.calldorado.configs.in_app.HostAppDataConfig;
import com.calldorado.ui.settings.data_models.Setting;
import com.calldorado.ui.settings.data_models.SettingFlag;

import org.json.JSONObject;

import unnamed.CallSettingsStore;
import unnamed.FlagKey;

public class HostAppConfig extends BaseConfig {
	private static final String TAG = HostAppConfig.class.getSimpleName();

	/**
	 * Stays null until loadSettings finds the key or setCustomColorJson is called; a null passed
	 * to the setter is saved as the value.
	 */
	private String customColorJson = null;

	private String customIconJson = null;

	private boolean showSettingsNoteDialog = true;

	/**
	 * Holds only the last Setting built by getSetting, which rebuilds it on every call.
	 */
	private Setting setting = null;

	private boolean supportEmailPublisherEnabled = false;

	private String supportEmailAddress = "support@acme.example";
	private boolean badgeEnable = true;
	private boolean callerIdEnabled = true;

	/**
	 * These initial values serve as the defaults in loadSettings, which passes each field's
	 * current value as the fallback for a missing key.
	 */
	private boolean inAppAdsSdkConfigReceived = false;
	private String inAppAdsSdkAdZone = "";
	private int inAppPreloadAmount = 1;
	private int inAppBackFillDelay = 1000;
	private int inAppInitialBackFillDelay = 3000;
	private int inAppFailThreshold = 2;
	private boolean inAppAdsSdkLoadSequential = true;
	private boolean inAppAdsSdkReloadEnabled = true;
	private boolean inAppAdsSdkStartedMuted = true;
	private boolean inAppAdsSdkInterstitialReloadEnabled = false;

	private HostAppDataConfig hostAppDataConfig;
	/**
	 * Unlike hostAppDataConfig, this is left null when nothing is stored or the stored JSON can't
	 * be parsed.
	 */
	private HostAppDataConfig tempHostAppDataConfig;

	public HostAppConfig(Context context) {
		super(context);
		// prefs must point at this file before loadSettings runs, or the fields would be read from
		// another store.
		prefs = context.getSharedPreferences("cdo_config_in_app", context.MODE_PRIVATE);
		loadSettings();
	}

	// Carries the call-screen switches over from the old preferences into the settings store
	@Override
	void migratePreferences(SharedPreferences oldPrefs, SharedPreferences newPrefs) {
		// A missing old key falls back to the store's current value, so that switch is left
		// unchanged; for example, if "pref_switch_missed_call" is absent, setMissedCallEnabled
		// receives isMissedCallEnabled() back.
		CallSettingsStore cdoSettingsStore = CallSettingsStore.getInstance(appContext);
		String prefix = "pref_";

		cdoSettingsStore.setCompletedCallEnabled(
				oldPrefs.getBoolean(prefix + "switch_completed_call", cdoSettingsStore.isCompletedCallEnabled()));
		cdoSettingsStore.setMissedCallEnabled(
				oldPrefs.getBoolean(prefix + "switch_missed_call", cdoSettingsStore.isMissedCallEnabled()));
		cdoSettingsStore.setNoAnswerEnabled(
				oldPrefs.getBoolean(prefix + "switch_no_answer", cdoSettingsStore.isNoAnswerEnabled()));
		cdoSettingsStore.setUnknownCallerEnabled(
				oldPrefs.getBoolean(prefix + "switch_unknown_caller", cdoSettingsStore.isUnknownCallerEnabled()));
	}

	void loadSettings() {
		// This key and "callerIdEnabled" fall back to a literal true, not to the field's current
		// value.
		showSettingsNoteDialog = prefs.getBoolean("cfgShowSettingsNoteDialog", true);
		customColorJson = prefs.getString("customColorJson", null);
		customIconJson = prefs.getString("customIconJson", null);
		supportEmailPublisherEnabled = prefs.getBoolean("isSupportEmailPubliserEnabled",
				supportEmailPublisherEnabled);
		supportEmailAddress = prefs.getString("supportEmailAddress", supportEmailAddress);
		badgeEnable = prefs.getBoolean("badgeEnable", badgeEnable);
		inAppAdsSdkConfigReceived = prefs.getBoolean("isInAppAdsSdkConfigReceived",
				inAppAdsSdkConfigReceived);
		inAppAdsSdkAdZone = prefs.getString("inAppAdsSdkAdZone",
				inAppAdsSdkAdZone);
		inAppPreloadAmount = prefs.getInt("inAppPreloadAmount",
				inAppPreloadAmount);
		inAppBackFillDelay = prefs.getInt("inAppBackFillDelay",
				inAppBackFillDelay);
		inAppInitialBackFillDelay = prefs.getInt("inAppInitialBackFillDelay",
				inAppInitialBackFillDelay);
		inAppFailThreshold = prefs.getInt("inAppFailThreshold",
				inAppFailThreshold);
		inAppAdsSdkLoadSequential = prefs.getBoolean("isInAppAdsSdkLoadSequential",
				inAppAdsSdkLoadSequential);
		inAppAdsSdkReloadEnabled = prefs.getBoolean("isInAppAdsSdkReloadEnabled",
				inAppAdsSdkReloadEnabled);
		inAppAdsSdkStartedMuted = prefs.getBoolean("isInAppAdsSdkStartedMuted",
				inAppAdsSdkStartedMuted);
		inAppAdsSdkInterstitialReloadEnabled = prefs.getBoolean("isInAppAdsSdkInterstitialReloadEnabled",
				inAppAdsSdkInterstitialReloadEnabled);

		// The value comes from hostAppPrefs, the same store setHostAppDataConfig writes to. An
		// empty string, bad JSON or an exception from create all produce a fresh
		// HostAppDataConfig, so this field is non-null after loading.
		String hostAppDataStringL2 = hostAppPrefs.getString("HostAppDataConfig", "");
		// The full stored JSON is written to the debug log.
		ALog.INSTANCE.d(TAG, "hostAppDataConfig = " + hostAppDataStringL2);
		try {
			hostAppDataConfig = (TextUtils.isEmpty(hostAppDataStringL2)) ?
					new HostAppDataConfig() :
					HostAppDataConfig.create(new JSONObject(hostAppDataStringL2));
		} catch (Exception e) {
			hostAppDataConfig = new HostAppDataConfig();
		}

		// A stored "" reloads as null, matching the "" that setTempHostAppDataConfig writes for
		// null.
		String tempHostAppDataStringL2 = hostAppPrefs.getString("TempHostAppDataList", "");
		ALog.INSTANCE.d(TAG, "tempHostAppDataConfig = " + tempHostAppDataStringL2);
		try {
			tempHostAppDataConfig = (TextUtils.isEmpty(tempHostAppDataStringL2)) ?
					null :
					HostAppDataConfig.create(new JSONObject(tempHostAppDataStringL2));
		} catch (Exception e) {
			tempHostAppDataConfig = null;
		}

		callerIdEnabled = prefs.getBoolean("callerIdEnabled", true);
	}

	/**
	 * The boolean picks the target store: true for hostAppPrefs, false for this class's prefs.
	 * Every setter in this class passes immediate as true.
	 */
	void saveValue(String key, Object val, boolean immediate, boolean isHostAppPrefs) {
		BaseConfig.savePreference(key, val, immediate, isHostAppPrefs ? hostAppPrefs : prefs);
	}

	/**
	 * Logs every call, unlike the other getters.
	 */
	public String getCustomIconJson() {
		ALog.INSTANCE.d(TAG, "getCustomIconJson()");
		return customIconJson;
	}

	public boolean isShowSettingsNoteDialog() {
		return showSettingsNoteDialog;
	}

	public void setShowSettingsNoteDialog(boolean showSettingsNoteDialog) {
		this.showSettingsNoteDialog = showSettingsNoteDialog;
		saveValue("cfgShowSettingsNoteDialog", showSettingsNoteDialog, true, false);
	}

	/**
	 * Builds a new Setting from the store on each call; the constructor arguments are in the order
	 * no-answer, missed, completed, unknown caller.
	 */
	public Setting getSetting() {
		CallSettingsStore cdoSettingsStore = CallSettingsStore.getInstance(appContext);
		setting = new Setting(cdoSettingsStore.isNoAnswerEnabled(), cdoSettingsStore.isMissedCallEnabled(),
				cdoSettingsStore.isCompletedCallEnabled(), cdoSettingsStore.isUnknownCallerEnabled());

		return setting;
	}

	/**
	 * Writes the four switches to the store, then records settingFlag under one FlagKey per
	 * category. When that category is switched off the flag is written with putFlags as a
	 * one-element array, and when it is on it is written with putFlag. For example, a Setting with
	 * only missedCall false sends "MissedCalls" through putFlags and the other three keys through
	 * putFlag.
	 */
	public void saveSetting(Setting setting, SettingFlag settingFlag) {
		CallSettingsStore cdoSettingsStore = CallSettingsStore.getInstance(appContext);

		cdoSettingsStore.setNoAnswerEnabled(setting.isNoAnswer());
		cdoSettingsStore.setMissedCallEnabled(setting.isMissedCall());
		cdoSettingsStore.setCompletedCallEnabled(setting.isCompletedCall());
		cdoSettingsStore.setUnknownCallerEnabled(setting.isUnknownCaller());


		// The no-answer switch maps to the "DismissedCalls" key.
		if (!setting.isNoAnswer()) {
			cdoSettingsStore.putFlags(new FlagKey("DismissedCalls"), new SettingFlag[]{settingFlag});
		} else {
			cdoSettingsStore.putFlag(new FlagKey("DismissedCalls"), settingFlag);
		}

		if (!setting.isMissedCall()) {
			cdoSettingsStore.putFlags(new FlagKey("MissedCalls"), new SettingFlag[]{settingFlag});
		} else {
			cdoSettingsStore.putFlag(new FlagKey("MissedCalls"), settingFlag);
		}


		if (!setting.isCompletedCall()) {
			cdoSettingsStore.putFlags(new FlagKey("CompletedCalls"), new SettingFlag[]{settingFlag});
		} else {
			cdoSettingsStore.putFlag(new FlagKey("CompletedCalls"), settingFlag);
		}


		if (!setting.isUnknownCaller()) {
			cdoSettingsStore.putFlags(new FlagKey("UnknownCalls"), new SettingFlag[]{settingFlag});
		} else {
			cdoSettingsStore.putFlag(new FlagKey("UnknownCalls"), settingFlag);
		}
	}

	public String getCustomColorJson() {
		return customColorJson;
	}

	public void setCustomColorJson(String customColorJson) {
		this.customColorJson = customColorJson;
		saveValue("customColorJson", customColorJson, true, false);
	}

	public String getSupportEmailAddress() {
		return supportEmailAddress;
	}

	public void setSupportEmailAddress(String supportEmailAddress) {
		this.supportEmailAddress = supportEmailAddress;
		saveValue("supportEmailAddress", supportEmailAddress, true, false);
	}

	public void setBadgeEnable(boolean badgeEnable) {
		this.badgeEnable = badgeEnable;
		saveValue("badgeEnable", badgeEnable, true, false);
	}

	public boolean isBadgeEnable() {
		return badgeEnable;
	}

	public boolean isCallerIdEnabled() {
		return callerIdEnabled;
	}

	public void setCallerIdEnabled(boolean callerIdEnabled) {
		this.callerIdEnabled = callerIdEnabled;
		saveValue("callerIdEnabled", callerIdEnabled, true, false);
	}

	public int getInAppPreloadAmount() {
		return inAppPreloadAmount;
	}

	public void setInAppPreloadAmount(int inAppPreloadAmount) {
		this.inAppPreloadAmount = inAppPreloadAmount;
		saveValue("inAppPreloadAmount", inAppPreloadAmount, true, false);
	}

	public int getInAppBackFillDelay() {
		return inAppBackFillDelay;
	}

	public void setInAppBackFillDelay(int inAppBackFillDelay) {
		this.inAppBackFillDelay = inAppBackFillDelay;
		saveValue("inAppBackFillDelay", inAppBackFillDelay, true, false);
	}

	public int getInAppInitialBackFillDelay() {
		return inAppInitialBackFillDelay;
	}

	public void setInAppInitialBackFillDelay(int inAppInitialBackFillDelay) {
		this.inAppInitialBackFillDelay = inAppInitialBackFillDelay;
		saveValue("inAppInitialBackFillDelay", inAppInitialBackFillDelay, true, false);
	}

	public int getInAppFailThreshold() {
		return inAppFailThreshold;
	}

	public void setInAppFailThreshold(int inAppFailThreshold) {
		this.inAppFailThreshold = inAppFailThreshold;
		saveValue("inAppFailThreshold", inAppFailThreshold, true, false);
	}

	public String getInAppAdsSdkAdZone() {
		return inAppAdsSdkAdZone;
	}

	public void setInAppAdsSdkAdZone(String inAppAdsSdkAdZone) {
		this.inAppAdsSdkAdZone = inAppAdsSdkAdZone;
		saveValue("inAppAdsSdkAdZone", inAppAdsSdkAdZone, true, false);
	}

	public void setInAppAdsSdkConfigReceived(boolean inAppAdsSdkConfigReceived) {
		this.inAppAdsSdkConfigReceived = inAppAdsSdkConfigReceived;
		saveValue("isInAppAdsSdkConfigReceived", inAppAdsSdkConfigReceived, true, false);
	}

	public HostAppDataConfig getHostAppDataConfig() {
		return hostAppDataConfig;
	}

	/**
	 * A null is saved as "", so after the next loadSettings the field holds an empty
	 * HostAppDataConfig instead of null.
	 */
	public void setHostAppDataConfig(HostAppDataConfig hostAppDataConfig) {
		this.hostAppDataConfig = hostAppDataConfig;
		saveValue("HostAppDataConfig",
				(hostAppDataConfig == null) ?
						"" :
						HostAppDataConfig.toJson(hostAppDataConfig).toString(),
				true,
				true
		);
	}

	public HostAppDataConfig getTempHostAppDataConfig() {
		return tempHostAppDataConfig;
	}

	/**
	 * A null is saved as "", which loadSettings turns back into null.
	 */
	public void setTempHostAppDataConfig(HostAppDataConfig tempHostAppDataConfig) {
		this.tempHostAppDataConfig = tempHostAppDataConfig;
		saveValue("TempHostAppDataList",
				(tempHostAppDataConfig == null) ?
						"" :
						HostAppDataConfig.toJson(tempHostAppDataConfig).toString(),
				true,
				true
		);
	}

	public boolean isInAppAdsSdkReloadEnabled() {
		return inAppAdsSdkReloadEnabled;
	}

	public void setInAppAdsSdkReloadEnabled(boolean inAppAdsSdkReloadEnabled) {
		this.inAppAdsSdkReloadEnabled = inAppAdsSdkReloadEnabled;
		saveValue("isInAppAdsSdkReloadEnabled", inAppAdsSdkReloadEnabled, true, false);
	}

	public boolean isInAppAdsSdkInterstitialReloadEnabled() {
		return inAppAdsSdkInterstitialReloadEnabled;
	}

	public void setInAppAdsSdkInterstitialReloadEnabled(boolean inAppAdsSdkInterstitialReloadEnabled) {
		this.inAppAdsSdkInterstitialReloadEnabled = inAppAdsSdkInterstitialReloadEnabled;
		saveValue("isInAppAdsSdkInterstitialReloadEnabled", inAppAdsSdkInterstitialReloadEnabled, true, false);
	}

	public boolean isInAppAdsSdkLoadSequential() {
		return inAppAdsSdkLoadSequential;
	}

	public void setInAppAdsSdkLoadSequential(boolean inAppAdsSdkLoadSequential) {
		this.inAppAdsSdkLoadSequential = inAppAdsSdkLoadSequential;
		saveValue("isInAppAdsSdkLoadSequential", inAppAdsSdkLoadSequential, true, false);
	}

	public void setInAppAdsSdkStartedMuted(boolean inAppAdsSdkStartedMuted) {
		this.inAppAdsSdkStartedMuted = inAppAdsSdkStartedMuted;
		saveValue("isInAppAdsSdkStartedMuted", inAppAdsSdkStartedMuted, true, false);
	}

}
