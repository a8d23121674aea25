/*
 * Assembles the ad SDK's AdManagerConfig from debug and aftercall settings plus a stored list of
 * ad profiles, and keeps that list and its in-app subset persisted. Profiles passed to setAdZones
 * are cached, written to SharedPreferences under "adZones", and lazily re-read by getAdZones when
 * the cache is empty. The same call copies four in-app placements into the host config and
 * completes the application's adZonesReady signal. buildAdManagerConfig reads the
 * incoming-placement profile to pick the primary and secondary providers and each slot's unit id,
 * and debug-mode overrides take precedence. Shared state is reached through synchronized
 * accessors, while buildAdManagerConfig itself is not synchronized.
 */
package unnamed

import android.content.SharedPreferences
import com.pelririx.adssdk.ads.model.ads.AdProvider
import com.pelririx.adssdk.ads.model.ads.Parallel
import com.pelririx.adssdk.ads.model.ads.Sequential
import com.pelririx.adssdk.ads.model.config.AdManagerConfig
import com.pelririx.adssdk.ads.model.config.BackFillDelayConfig
import com.pelririx.adssdk.ads.model.config.providers.AdMobConfig
import com.pelririx.adssdk.ads.model.config.providers.ApplovinConfig
import com.pelririx.adssdk.ads.model.config.providers.GamConfig
import com.calldorado.CalldoradoApplication
import com.calldorado.configs.AftercallConfig
import com.calldorado.configs.DebugConfig
import com.calldorado.configs.HostAppConfig
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdUtils.getBannerHeight
import unnamed.AdUtils.getDelayMillis
import unnamed.AdUtils.getLoadCount
import unnamed.AdUtils.getRetryCount
import unnamed.AdUtils.getTimeoutMillis
import unnamed.AdUtils.isAdEnabled
import unnamed.AdUtils.isDebugMode
import unnamed.AdUtils.isSequential

class AdConfigManager(
    private val application: CalldoradoApplication,
    private val preferences: SharedPreferences,
    private val hostConfig: HostAppConfig,
    private val debugConfig: DebugConfig,
    private val aftercallConfig: AftercallConfig
) {
    /**
     * In-memory cache where an empty list means "not loaded", so setting an empty list makes the
     * next getAdZones reload from preferences.
     */
    private var adZones = listOf<AdProfile>()
    /**
     * Cache of in-app profiles, filled either by saveInAppZones or by parsing the host config's
     * stored JSON in getInAppZones.
     */
    private var inAppZones = listOf<AdProfile>()
    /**
     * Written by setBpId, but getBpId reads preferences rather than this field.
     */
    private var bpId = "0"

    /**
     * In debug mode a configured primary unit wins; otherwise the first unit of the incoming
     * profile is used, and firstOrNull hands null to resolveProvider when that profile has no
     * units.
     */
    private fun getPrimaryProvider(): AdProvider? {
        if (isDebugMode(debugConfig)) {
            debugConfig.primaryAdUnit()?.let { return AdUtils.resolveProviderType(it) }
        }
        return AdUtils.resolveProvider(
            AdUtils.findProfile(getAdZones(), AdUtils.Placement.INCOMING.value).profiles.firstOrNull())
    }

    /**
     * Same lookup as the primary, but at index 1, so a profile with fewer than two units yields
     * getOrNull's null.
     */
    private fun getSecondaryProvider(): AdProvider? {
        if (isDebugMode(debugConfig)) {
            debugConfig.secondaryAdUnit()?.let { return AdUtils.resolveProviderType(it) }
        }
        return AdUtils.resolveProvider(
            AdUtils.findProfile(getAdZones(), AdUtils.Placement.INCOMING.value).profiles.getOrNull(1))
    }

    @Synchronized
    fun setAdZones(value: List<AdProfile>) {
        adZones = value
        // apply() writes asynchronously, and the cache field is already updated, so readers in
        // this process see the new list at once.
        preferences.edit().putString("adZones", AdUtils.serializeProfiles(adZones).toString()).apply()
        saveInAppZones(value)
    }

    @Synchronized
    fun getAdZones(): List<AdProfile> {
        if (adZones.isEmpty()) {
            val savedZones = preferences.getString("adZones", "")
            if (!savedZones.isNullOrBlank()) {
                adZones = AdUtils.parseProfiles(JSONArray(savedZones))
            }
        }
        return adZones
    }

    /**
     * Each call re-resolves providers and unit ids, so the result reflects the zones and debug
     * settings at call time.
     */
    fun buildAdManagerConfig(): AdManagerConfig =
        AdManagerConfig(
            getRetryCount(debugConfig, aftercallConfig),
            getLoadCount(debugConfig, aftercallConfig),
            BackFillDelayConfig(
                getDelayMillis(debugConfig, aftercallConfig),
                getTimeoutMillis(debugConfig, aftercallConfig)
            ),
            ApplovinConfig(
                "YOUR_APPLOVIN_SDK_KEY",
                resolveZoneId(PlacementSlot.APPLOVIN_NATIVE),
                resolveZoneId(PlacementSlot.APPLOVIN_MREC)
            ),
            GamConfig(
                resolveZoneId(PlacementSlot.GAM_NATIVE),
                resolveZoneId(PlacementSlot.GAM_ADAPTIVE),
                resolveZoneId(PlacementSlot.GAM_MREC)
            ),
            AdMobConfig(
                resolveZoneId(PlacementSlot.ADMOB_NATIVE),
                resolveZoneId(PlacementSlot.ADMOB_MREC),
                resolveZoneId(PlacementSlot.ADMOB_ADAPTIVE),
                null
            ),
            null,
            null,
            true,
            debugConfig.isBackFillEnabled(),
            isAdEnabled(debugConfig, aftercallConfig),
            getPrimaryProvider(),
            getSecondaryProvider(),
            if (isSequential(debugConfig, aftercallConfig)) {
                Sequential
            } else {
                Parallel
            },
            getBannerHeight(debugConfig, aftercallConfig),
            "cdo config"
        )

    @Synchronized
    fun getInAppZones(): List<AdProfile> {
        if (inAppZones.isEmpty() && hostConfig.getInAppAdsSdkAdZone().isNotBlank()) {
            val json = try {
                JSONObject(hostConfig.getInAppAdsSdkAdZone())
            } catch (e: Throwable) {
                // A parse failure is printed and leaves the cache empty, so the next call tries
                // again.
                e.printStackTrace()
                null
            }
            if (json != null) {
                inAppZones =
                    json.keys().asSequence().map { AdUtils.parseProfile(json.optJSONObject(it)) }.toList()
            }
        }
        return inAppZones
    }

    @Synchronized
    fun setBpId(value: String) {
        bpId = value
        preferences.edit().putString("bpid", bpId).apply()
    }

    private fun saveInAppZones(zones: List<AdProfile>?) {
        // Returns early on null or on a list with no non-null entries, so the host config and
        // signal are left untouched.
        if (zones == null || zones.filterNotNull().isEmpty()) return
        val placements = listOf(
            "in_app_one",
            "in_app_interstitial",
            "in_app_open_app",
            "in_app_splash"
        )
        val profiles = mutableListOf<AdProfile>()
        val json = JSONObject()
        // The four placements are looked up in a fixed order, and the cached profiles keep that
        // order.
        placements.forEach { placement ->
            val profile = AdUtils.findProfile(zones, placement)
            profiles.add(profile)
            json.putJsonSafely(placement, AdUtils.profileToJson(profile))
        }
        // Nothing is stored or signalled when every put was skipped and the JSON stayed empty.
        if (json.length() == 0) return
        hostConfig.setInAppAdsSdkAdZone(json.toString())
        inAppZones = profiles
        // Completed only after the host config and cache are updated, so waiters see the new
        // in-app zones.
        application.adZonesReady.complete(null)
    }

    @Synchronized
    fun getBpId(): String = preferences.getString("bpid", "0") ?: "0"

    /**
     * Returns a unit id for one slot; in debug mode an enabled slot with an empty id falls through
     * to the zone lookup, and value!! throws when the debug id is null.
     */
    private fun resolveZoneId(slot: PlacementSlot): String {
        // Debug overrides: a disabled slot gets the "nofilll" id, an empty id falls back to the zones
        if (isDebugMode(debugConfig)) {
            when (slot) {
                PlacementSlot.APPLOVIN_NATIVE -> {
                    val value = debugConfig.getApplovinNativeId()
                    if (!debugConfig.isApplovinNativeEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.APPLOVIN_MREC -> {
                    val value = debugConfig.getApplovinMrecId()
                    if (!debugConfig.isApplovinMrecEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.GAM_NATIVE -> {
                    val value = debugConfig.getGamNativeId()
                    if (!debugConfig.isGamNativeEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.GAM_MREC -> {
                    val value = debugConfig.getGamMrecId()
                    if (!debugConfig.isGamMrecEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.GAM_ADAPTIVE -> {
                    val value = debugConfig.getGamAdaptiveId()
                    if (!debugConfig.isGamAdaptiveEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.ADMOB_NATIVE -> {
                    val value = debugConfig.getAdmobNativeId()
                    if (!debugConfig.isAdmobNativeEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.ADMOB_ADAPTIVE -> {
                    val value = debugConfig.getAdmobAdaptiveId()
                    if (!debugConfig.isAdmobAdaptiveEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }

                PlacementSlot.ADMOB_MREC -> {
                    val value = debugConfig.getAdmobMrecId()
                    if (!debugConfig.isAdmobMrecEnabled()) return "nofilll"
                    if (value!!.isNotEmpty()) return value
                }
            }
        }

        val incomingProfile =
            AdUtils.findProfile(getAdZones(), AdUtils.Placement.INCOMING.value)
        val adUnits = incomingProfile.profiles

        // With no incoming units, every slot resolves to an empty id.
        if (adUnits.isEmpty()) return ""


        // GAM slots match providers whose name starts with "dfp", not "gam".
        val targetProviderPrefix = when (slot) {
            PlacementSlot.APPLOVIN_NATIVE, PlacementSlot.APPLOVIN_MREC -> "applovin"
            PlacementSlot.GAM_NATIVE, PlacementSlot.GAM_MREC, PlacementSlot.GAM_ADAPTIVE -> "dfp"
            PlacementSlot.ADMOB_NATIVE, PlacementSlot.ADMOB_ADAPTIVE, PlacementSlot.ADMOB_MREC -> "admob"
        }

        // Only the first two incoming units are considered; the unit must match provider and ad size
        adUnits.take(2).forEach { adUnit ->
            if (adUnit.provider.startsWith(targetProviderPrefix)) {
                // Example: units [admob NATIVE "A", dfp ADAPTIVE "B"] for GAM_ADAPTIVE skip the
                // first on prefix and return "B" from the second.
                val size = adUnit.adSize

                val matches = when (targetProviderPrefix) {
                    "applovin" -> {
                        (slot == PlacementSlot.APPLOVIN_NATIVE && size == "NATIVE") ||
                                (slot == PlacementSlot.APPLOVIN_MREC && size == "MEDIUM_RECTANGLE")
                    }

                    "admob" -> {
                        (slot == PlacementSlot.ADMOB_NATIVE && size == "NATIVE") ||
                                (slot == PlacementSlot.ADMOB_MREC && size == "MEDIUM_RECTANGLE") ||
                                (slot == PlacementSlot.ADMOB_ADAPTIVE && size == "ADAPTIVE")
                    }

                    "dfp" -> {
                        (slot == PlacementSlot.GAM_NATIVE && size == "NATIVE") ||
                                (slot == PlacementSlot.GAM_MREC && size == "MEDIUM_RECTANGLE") ||
                                (slot == PlacementSlot.GAM_ADAPTIVE && size == "ADAPTIVE")
                    }

                    else -> true
                }

                if (matches) {
                    return adUnit.adUnitId
                }
            }
        }

        // No match among the first two units gives an empty id.
        return ""
    }

    /**
     * One entry per unit id that buildAdManagerConfig passes to the provider configs.
     */
    private enum class PlacementSlot {
        APPLOVIN_NATIVE, APPLOVIN_MREC,
        GAM_NATIVE, GAM_MREC, GAM_ADAPTIVE,
        ADMOB_NATIVE, ADMOB_ADAPTIVE, ADMOB_MREC
    }

    /**
     * Failures are printed and skipped, so one bad placement does not stop the others from being
     * written.
     */
    private fun JSONObject.putJsonSafely(key: String, value: Any?) {
        try {
            put(key, value)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
