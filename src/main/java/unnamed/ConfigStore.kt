/*
 * Declares the contract for reading and writing app settings: debug and logging flags, consent,
 * session token, theme, privacy text and URLs, aftercall, interstitial and reward options, ad
 * order and placements, and locale and device data. observeChanges exposes those changes as a Flow
 * of strings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ConfigStore {
    fun isDebugMode(): Boolean

    fun isConsentGiven(): Boolean

    fun getSessionToken(): String

    fun isNotificationsOn(): Boolean

    fun getPrivacyPolicy(): String

    fun isInitialized(): Boolean

    fun getRetryPolicy(): ExecutionMode

    fun setSessionToken(value: String)

    fun getVersionName(): String

    fun setSpamCheckEnabled(value: Boolean)

    fun isInterstitialEnabled(): Boolean

    fun reset()

    fun observeChanges(): Flow<String>

    /**
     * Returns List<*>, so callers must check element types themselves.
     */
    fun getAdOrder(): List<*>

    fun setTheme(value: String)

    fun getTheme(): String

    fun isLogEnabled(): Boolean

    fun getApiUrl(): String

    fun getPrivacyUrl(): String

    fun setPrivacyPolicy(value: String)

    fun isAdsEnabled(): Boolean

    fun setSpamCheckUrl(value: String)

    fun setAftercallTitle(value: String)

    fun setThemeDark(value: Boolean)

    fun setAftercallEnabled(value: Boolean)

    fun setAppName(value: String)

    fun setInterstitialId(value: String)

    fun setAdOrder(value: String)

    fun getBlockedList(): List<*>

    fun isAftercallEnabled(): Boolean

    /**
     * Overloaded with AdPlacement and Boolean versions; Kotlin picks by argument type, as with
     * setPlacementList and setAdOrder.
     */
    fun setDefaultPlacement(value: String)

    fun setDefaultPlacement(value: AdPlacement)

    /**
     * Takes no SlotRank, unlike getPlacementFor, which reads a placement per rank.
     */
    fun setPlacementFor(value: AdPlacement)

    fun setPrivacyUrl(value: String)

    fun setDefaultPlacement(value: Boolean)

    fun getCountryCode(): String

    fun getDeviceId(): String

    fun getPlacementList(): List<*>

    fun setLogUrl(value: String)

    fun setInterstitialEnabled(value: Boolean)

    fun setPlacementList(value: String)

    fun getRegion(): String

    fun getLanguage(): String

    fun getDefaultPlacement(): String

    fun isRewardEnabled(): Boolean

    fun setRetryPolicy(value: ExecutionMode)

    fun setPlacementList(value: Boolean)

    fun setLogEnabled(value: Boolean)

    fun setRewardEnabled(value: Boolean)

    fun setAdOrder(value: Boolean)

    fun getAppName(): String

    fun setPrivacyEnabled(value: Boolean)

    fun setAppNameVisible(value: Boolean)

    fun getPlacementFor(value: SlotRank): AdPlacement

    fun isSpamCheckEnabled(): Boolean

    fun getRewardTitle(): String

    fun setRewardTitle(value: String)

    fun isRegionGated(): Boolean
}
