/*
 * Exposes the in-app config store under the name the debug screen uses, and implements it on a
 * single preferences file. Each setting is one key, read with a fixed default and written with
 * apply. Lists are stored as comma-joined text, the retry policy as an enum name and placements by
 * their label. observeChanges turns the preferences change listener into a Flow of changed keys.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The in-app ads settings the debug screen acts on.
 */
typealias InAppAdsDebugRepository = ConfigStore

/**
 * Keeps each setting under its own key in the SDK's in-app preferences; an unset flag is false, an
 * unset text empty.
 */
class InAppAdsDebugRepositoryImpl(context: Context) : InAppAdsDebugRepository {
    /**
     * Every instance opened on this file sees the others' writes, and reset clears the whole file.
     */
    private val prefs = context.getSharedPreferences("cdo_config_in_app", Context.MODE_PRIVATE)

    /**
     * The elvis operator keeps the result non-null for callers even though getString is declared
     * nullable.
     */
    private fun text(key: String) = prefs.getString(key, "") ?: ""
    private fun flag(key: String) = prefs.getBoolean(key, false)
    /**
     * Splits on commas and drops empty pieces, so "a,,b," gives [a, b] and unset text gives an
     * empty list. Spaces are kept, so "a, b" gives [a, " b"].
     */
    private fun list(key: String) = text(key).split(',').filter { it.isNotEmpty() }
    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    private fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()
    private fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun isDebugMode() = flag("debugMode")
    override fun isConsentGiven() = flag("consentGiven")
    override fun getSessionToken() = text("sessionToken")
    override fun isNotificationsOn() = flag("notificationsOn")
    override fun getPrivacyPolicy() = text("privacyPolicy")
    override fun isInitialized() = flag("initialized")
    /**
     * Reads SEQUENTIAL while the key is unset. A stored text that names no ExecutionMode constant
     * makes valueOf throw IllegalArgumentException.
     */
    override fun getRetryPolicy() = ExecutionMode.valueOf(prefs.getString("retryPolicy", null) ?: ExecutionMode.SEQUENTIAL.name)
    override fun setSessionToken(value: String) = put("sessionToken", value)
    override fun getVersionName() = text("versionName")
    override fun setSpamCheckEnabled(value: Boolean) = put("spamCheckEnabled", value)
    override fun isInterstitialEnabled() = flag("interstitialEnabled")
    /**
     * After a reset, every flag reads false, every text reads empty, every list reads empty and
     * the retry policy reads SEQUENTIAL.
     */
    override fun reset() = prefs.edit().clear().apply()

    /**
     * The key of each setting that changes while the flow is collected.
     */
    override fun observeChanges(): Flow<String> = callbackFlow {
        // The key can be null when the whole file is cleared, so a reset sends no key into the
        // flow. trySend drops a key when the channel's buffer is full rather than blocking the
        // listener.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key != null) trySend(key) }
        // Preferences keep their listeners only weakly. The flow's block holds this one in a
        // local, so it stays alive until awaitClose's callback runs.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open until the collector cancels, then unregisters, so the listener does
        // not outlive the collection.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    override fun getAdOrder() = list("adOrder")
    override fun setTheme(value: String) = put("theme", value)
    override fun getTheme() = text("theme")
    override fun isLogEnabled() = flag("logEnabled")
    override fun getApiUrl() = text("apiUrl")
    override fun getPrivacyUrl() = text("privacyUrl")
    override fun setPrivacyPolicy(value: String) = put("privacyPolicy", value)
    override fun isAdsEnabled() = flag("adsEnabled")
    override fun setSpamCheckUrl(value: String) = put("spamCheckUrl", value)
    override fun setAftercallTitle(value: String) = put("aftercallTitle", value)
    override fun setThemeDark(value: Boolean) = put("themeDark", value)
    override fun setAftercallEnabled(value: Boolean) = put("aftercallEnabled", value)
    override fun setAppName(value: String) = put("appName", value)
    override fun setInterstitialId(value: String) = put("interstitialId", value)
    /**
     * Text such as "x,y" reads back from getAdOrder as [x, y]. The Boolean overload below writes
     * the separate key "adOrderEnabled" and leaves the order alone.
     */
    override fun setAdOrder(value: String) = put("adOrder", value)
    override fun getBlockedList() = list("blockedList")
    override fun isAftercallEnabled() = flag("aftercallEnabled")
    /**
     * The String and AdPlacement overloads share the "defaultPlacement" key, so the last call
     * wins. After the AdPlacement one, getDefaultPlacement returns the placement's label.
     */
    override fun setDefaultPlacement(value: String) = put("defaultPlacement", value)
    override fun setDefaultPlacement(value: AdPlacement) = put("defaultPlacement", value.label)
    /**
     * Only one placement is kept, and each call replaces it. getPlacementFor maps the label back
     * through AdPlacement.fromLabel.
     */
    override fun setPlacementFor(value: AdPlacement) = put("placementFor", value.label)
    override fun setPrivacyUrl(value: String) = put("privacyUrl", value)
    /**
     * Writes the separate flag "defaultPlacementEnabled". The placement text stays as it was.
     */
    override fun setDefaultPlacement(value: Boolean) = put("defaultPlacementEnabled", value)
    override fun getCountryCode() = text("countryCode")
    override fun getDeviceId() = text("deviceId")
    override fun getPlacementList() = list("placementList")
    override fun setLogUrl(value: String) = put("logUrl", value)
    override fun setInterstitialEnabled(value: Boolean) = put("interstitialEnabled", value)
    /**
     * Text such as "top,bottom" reads back from getPlacementList as [top, bottom]. The Boolean
     * overload writes "placementListEnabled" instead.
     */
    override fun setPlacementList(value: String) = put("placementList", value)
    override fun getRegion() = text("region")
    override fun getLanguage() = text("language")
    override fun getDefaultPlacement() = text("defaultPlacement")
    override fun isRewardEnabled() = flag("rewardEnabled")
    override fun setRetryPolicy(value: ExecutionMode) = put("retryPolicy", value.name)
    override fun setPlacementList(value: Boolean) = put("placementListEnabled", value)
    override fun setLogEnabled(value: Boolean) = put("logEnabled", value)
    override fun setRewardEnabled(value: Boolean) = put("rewardEnabled", value)
    override fun setAdOrder(value: Boolean) = put("adOrderEnabled", value)
    override fun getAppName() = text("appName")
    override fun setPrivacyEnabled(value: Boolean) = put("privacyEnabled", value)
    override fun setAppNameVisible(value: Boolean) = put("appNameVisible", value)

    /**
     * The one stored placement, whichever the rank; Null while none is stored.
     */
    override fun getPlacementFor(value: SlotRank) = AdPlacement.fromLabel(text("placementFor")) ?: AdPlacement.Null
    override fun isSpamCheckEnabled() = flag("spamCheckEnabled")
    override fun getRewardTitle() = text("rewardTitle")
    override fun setRewardTitle(value: String) = put("rewardTitle", value)
    override fun isRegionGated() = flag("regionGated")
}
