/*
 * Turns ad configuration into decisions and views. Getters return settings such as enablement,
 * load and retry counts, timeouts and delays. They read a debug override only when isDebugMode
 * passes and the override is present, and otherwise use the fallback config or ad config. Parsers
 * and serializers move zones, profiles and ad units between JSON and model objects, including a
 * zone list stored in shared preferences that is handed to the ad config manager. The view
 * builders pick a native layout from the media aspect ratio and bind an AppLovin or Google native
 * ad into it, while createAdView dispatches on the ad model type and wraps the resulting view with
 * a provider name.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.pelririx.adssdk.ads.manager.AvAds
import com.pelririx.adssdk.ads.model.ads.ADMOB_ADAPTIVE
import com.pelririx.adssdk.ads.model.ads.ADMOB_MREC
import com.pelririx.adssdk.ads.model.ads.ADMOB_NATIVE
import com.pelririx.adssdk.ads.model.ads.APPLOVIN_MREC
import com.pelririx.adssdk.ads.model.ads.APPLOVIN_NATIVE
import com.pelririx.adssdk.ads.model.ads.AdMobAdaptiveAdModel
import com.pelririx.adssdk.ads.model.ads.AdMobMrecAdModel
import com.pelririx.adssdk.ads.model.ads.AdMobNativeAdModel
import com.pelririx.adssdk.ads.model.ads.AdModel
import com.pelririx.adssdk.ads.model.ads.AdProvider
import com.pelririx.adssdk.ads.model.ads.ApplovinMrecAdModel
import com.pelririx.adssdk.ads.model.ads.ApplovinNativeAdModel
import com.pelririx.adssdk.ads.model.ads.GAM_ADAPTIVE
import com.pelririx.adssdk.ads.model.ads.GAM_MREC
import com.pelririx.adssdk.ads.model.ads.GAM_NATIVE
import com.pelririx.adssdk.ads.model.ads.GamAdaptiveAdModel
import com.pelririx.adssdk.ads.model.ads.GamMrecAdModel
import com.pelririx.adssdk.ads.model.ads.GamNativeAdModel
import com.pelririx.logging.sdk.ALog
import com.calldorado.CalldoradoApplication
import com.calldorado.android.R
import com.calldorado.configs.AdConfig
import com.calldorado.configs.FallbackConfig
import com.calldorado.configs.RemoteConfig
import com.calldorado.util.CustomizationUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

object AdUtils {
    @JvmStatic
    fun isAdEnabled(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Boolean {
        // Missing either config means ads are off, unlike isSequential, which defaults to
        // sequential.
        if (debugConfig == null || fallbackConfig == null) return false
        // An override wins only when debug mode is on and the override is non-null; a null
        // override falls through to the fallback config.
        if (isDebugMode(debugConfig)) {
            val state = debugConfig.getAdEnabledOverride()
            state?.let {
                when (it) {
                    FeatureState.ENABLED -> return true
                    FeatureState.DISABLED -> return false
                }
            }
        }
        return fallbackConfig.isAdEnabled()
    }

    @JvmStatic
    fun serializeProfiles(list: List<AdProfile?>?): JSONArray {
        val json = JSONArray()
        // Null and empty input both give an empty array, and null entries are dropped, so the
        // array can be shorter than the list.
        if (list.isNullOrEmpty()) return json
        list.filterNotNull().forEach { json.put(profileToJson(it)) }
        return json
    }

    @JvmStatic
    fun isSequential(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Boolean {
        // Without both configs the default is sequential loading (true).
        if (debugConfig == null || fallbackConfig == null) return true
        if (isDebugMode(debugConfig)) {
            debugConfig.getExecutionModeOverride()?.let {
                when (it) {
                    ExecutionMode.PARALLEL -> return false
                    ExecutionMode.SEQUENTIAL -> return true
                }
            }
        }
        return fallbackConfig.isSequential()
    }

    @JvmStatic
    fun getLoadCount(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        // Defaults to 2 when a config is missing.
        if (debugConfig == null || fallbackConfig == null) return 2
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getLoadCountOverride()
            // A non-blank override that is not an integer, such as "abc", falls back to the
            // fallback config's value rather than the default 2; a blank override is ignored.
            if (value.isNotBlank()) return value.toIntOrNull() ?: fallbackConfig.getLoadCount()
        }
        return fallbackConfig.getLoadCount()
    }

    @JvmStatic
    fun getRetryCount(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        // Defaults to 1 when a config is missing; overrides follow the same blank and non-numeric
        // rules as getLoadCount.
        if (debugConfig == null || fallbackConfig == null) return 1
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getRetryCountOverride()
            if (value.isNotBlank()) return value.toIntOrNull() ?: fallbackConfig.getRetryCount()
        }
        return fallbackConfig.getRetryCount()
    }

    @JvmStatic
    fun getTimeoutMillis(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        // Defaults to 3000 when a config is missing; a non-numeric override falls back to the
        // fallback config's value.
        if (debugConfig == null || fallbackConfig == null) return 3000
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getTimeoutMillisOverride()
            if (value.isNotBlank()) return value.toIntOrNull() ?: fallbackConfig.getTimeoutMillis()
        }
        return fallbackConfig.getTimeoutMillis()
    }

    @JvmStatic
    fun parseZones(obj: JSONObject?): List<AdProfile> {
        val result = mutableListOf<AdProfile>()
        obj ?: return result

        val zonesArray = obj.optJSONArray("zones")
        val profilesArray = obj.optJSONArray("profiles")

        if (zonesArray == null || profilesArray == null) return result

        for (i in 0 until zonesArray.length()) {
            // Every zone is built against the whole profiles array and keeps only the units its
            // own id list names. An element that is not a JSON object makes getJSONObject throw a
            // JSONException, which propagates to the caller.
            val adZone = parseProfileWithAdUnits(zonesArray.getJSONObject(i), profilesArray)
            result.add(adZone)
        }

        return result
    }


    @JvmStatic
    fun fetchAdvertisingId(context: Context?, callback: ((AdvertisingIdClient.Info?) -> Unit)?) {
        if (context == null || callback == null) return
        // The lookup runs on the IO dispatcher in a fresh CoroutineScope not tied to any
        // lifecycle, so the callback runs on a background thread and any UI work inside it must
        // switch threads.
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            callback(result)
        }
    }

    @JvmStatic
    fun findProfile(list: List<AdProfile?>?, name: String?): AdProfile {
        if (list.isNullOrEmpty() || name.isNullOrBlank()) return AdProfile()

        val profile = list.firstOrNull { it?.name == name }

        return profile ?: AdProfile()
    }

    @JvmStatic
    fun parseAdUnitWithZone(obj: JSONObject?, zoneName: String?): AdUnit {
        if (obj == null) return AdUnit()

        // "config" is a semicolon-separated list of key=value pairs; for example,
        // "adunitid=abc;adsize=NATIVE" gives adUnitId abc and adSize NATIVE.
        val config = obj.optString("config")

        // Parse the config string into a map
        val configMap = config.split(";")
            .mapNotNull {
                val pair = it.split("=")
                // Parts that do not split into exactly two pieces, such as an empty part or a
                // value containing '=', are dropped. A repeated key keeps its last value through
                // toMap.
                if (pair.size == 2) pair[0] to pair[1] else null
            }
            .toMap()

        val adUnitId = configMap["adunitid"] ?: ""
        val adSize = configMap["adsize"] ?: ""

        // The zone comes from the caller, not the JSON, and adTimeout defaults to one hour
        // (3,600,000 ms) when "ad-timeout" is absent.
        return AdUnit(
            profileId = obj.optString("name", ""),
            provider = obj.optString("sdk-provider", ""),
            adSize = adSize,
            adUnitId = adUnitId,
            zone = zoneName ?: "",
            adTimeout = obj.optLong("ad-timeout", 60 * 60 * 1000L)
        )
    }


    @JvmStatic
    fun getDelayMillis(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        // Defaults to 1000 when a config is missing; a non-numeric override falls back to the
        // fallback config's value.
        if (debugConfig == null || fallbackConfig == null) return 1000
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getDelayMillisOverride()
            if (value.isNotBlank()) return value.toIntOrNull() ?: fallbackConfig.getDelayMillis()
        }
        return fallbackConfig.getDelayMillis()
    }

    @JvmStatic
    fun parseAdUnit(obj: JSONObject?): AdUnit {
        return AdUnit(
            profileId = obj?.optString("name", "").orEmpty(),
            provider = obj?.optString("sdk-provider", "").orEmpty(),
            adSize = obj?.optString("adsize", "").orEmpty(),
            adUnitId = obj?.optString("adunitid", "").orEmpty(),
            zone = obj?.optString("zone", "").orEmpty(),
            adTimeout = obj?.optLong("ad-timeout") ?: (60 * 60 * 1000L)
        )
    }

    @JvmStatic
    fun parseAdUnits(array: JSONArray?): List<AdUnit> {
        val list = mutableListOf<AdUnit>()
        // A JSONException, for example from an element that is not an object, stops the loop but
        // returns the units parsed so far.
        try {
            if (array != null) {
                for (i in 0 until array.length()) {
                    list.add(parseAdUnit(array.getJSONObject(i)))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    @JvmStatic
    fun parseProfiles(array: JSONArray?): List<AdProfile> {
        val list = mutableListOf<AdProfile>()
        // As in parseAdUnits, a JSONException ends the loop early and keeps the profiles already
        // parsed.
        try {
            if (array != null) {
                for (i in 0 until array.length()) {
                    list.add(parseProfile(array.getJSONObject(i)))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }


    @JvmStatic
    fun serializeAdUnits(list: List<AdUnit?>?): JSONArray {
        val json = JSONArray()

        // Unlike serializeProfiles, null entries are kept and written as empty JSON objects,
        // because adUnitToJson returns {} for null.
        list?.forEach { json.put(adUnitToJson(it)) }

        return json
    }

    @JvmStatic
    fun adUnitToJson(adUnit: AdUnit?): JSONObject {
        return JSONObject().apply {
            adUnit?.let {
                put("name", it.profileId)
                put("sdk-provider", it.provider)
                put("adsize", it.adSize)
                put("adunitid", it.adUnitId)
                put("zone", it.zone)
                put("ad-timeout", it.adTimeout)
            }
        }
    }

    @JvmStatic
    fun parseProfile(obj: JSONObject?): AdProfile {
        val profile = AdProfile()

        obj?.let {
            profile.name = it.optString("name")
            profile.profiles = parseAdUnits(it.optJSONArray("profiles"))
        }
        return profile
    }

    private fun getRefreshSeconds(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        // Defaults to 60 when a config is missing; within this object it is read only by
        // getBannerHeight.
        if (debugConfig == null || fallbackConfig == null) return 60
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getRefreshSecondsOverride()
            if (value.isNotBlank()) return value.toIntOrNull() ?: fallbackConfig.getRefreshSeconds()
        }
        return fallbackConfig.getRefreshSeconds()
    }

    @JvmStatic
    fun isConfigEnabled(debugConfig: RemoteConfig?, config: AdConfig?): Boolean {
        if (debugConfig == null || config == null) return false
        if (isDebugMode(debugConfig)) {
            debugConfig.getConfigEnabledOverride()?.let {
                when (it) {
                    FeatureState.ENABLED -> return true
                    FeatureState.DISABLED -> return false
                }
            }
        }
        return config.isConfigEnabled()
    }


    @JvmStatic
    fun profileToJson(profile: AdProfile?): JSONObject {
        return JSONObject().apply {
            profile?.let {
                put("name", it.name)
                put("profiles", serializeAdUnits(it.profiles))
            }
        }
    }

    @JvmStatic
    fun parseProfileWithAdUnits(obj: JSONObject?, array: JSONArray?): AdProfile {
        val profile = AdProfile()

        profile.name = obj?.optString("name") ?: ""

        val profileIds = mutableListOf<String>()
        obj?.optJSONArray("profiles")?.let { profilesArray ->
            for (i in 0 until profilesArray.length()) {
                val id = profilesArray.optString(i)
                // Blank or missing ids are skipped.
                if (id.isNotBlank()) profileIds.add(id)
            }
        }

        val allAdUnits = mutableListOf<AdUnit>()
        array?.let {
            for (i in 0 until it.length()) {
                val adUnit = parseAdUnitWithZone(it.getJSONObject(i), profile.name)
                allAdUnits.add(adUnit)
            }
        }

        // Order follows the id list, and ids with no matching unit are dropped. When two units
        // share a name the first wins, and an id listed twice adds that unit twice.
        profile.profiles = profileIds.mapNotNull { id ->
            allAdUnits.find { it.profileId == id }
        }

        return profile
    }

    @JvmStatic
    fun getBannerHeight(debugConfig: RemoteConfig?, fallbackConfig: FallbackConfig?): Int {
        val refreshSeconds = getRefreshSeconds(debugConfig, fallbackConfig)

        // Zero returns a fixed 60. Any other value is clamped to 1..100, so a negative value gives
        // 1% and 150 gives 100%.
        if (refreshSeconds == 0) {
            return 60
        }

        val limitedRefreshSeconds = refreshSeconds.coerceIn(1, 100)
        val displayMetrics = Resources.getSystem().displayMetrics
        // Dividing pixels by density converts to dp, so the returned height is in dp, not pixels.
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
        val bannerHeightDp = screenHeightDp * (limitedRefreshSeconds / 100f)
        return bannerHeightDp.roundToInt()
    }

    enum class AdProviderType {
        APPLOVIN_NATIVE,
        APPLOVIN_INTERSTITIAL,
        GAM_NATIVE,
        GAM_ADAPTIVE,
        GAM_INTERSTITIAL,
        ADMOB_NATIVE,
        ADMOB_ADAPTIVE,
        ADMOB_SPLASH,
        ADMOB_APP_OPEN
    }


    enum class Placement(val value: String) {
        WEATHER_PLACEMENT("weather_placement"),
        NEWS_PLACEMENT("live_news_placement"),
        INCOMING("completed_in_phonebook_business_bottom"),
        OTHER("missed_not_in_phonebook_unknown_bottom")
    }

    /**
     * Records which native layout was chosen so the body-text listener can apply that layout's
     * line-count rule.
     */
    internal enum class TemplateType { TEMPLATE1, TEMPLATE05, TEMPLATE13, TEMPLATE19 }

    // Adjusts the body text once it has been laid out
    private fun addLayoutListener(
        view: TextView,
        template: TemplateType,
        context: Context?
    ) {
        // With a null context no listener is attached, so the body gets neither the extra spacing
        // nor the 99-character cut.
        context?.let {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                LineSpacingListener(view, template, it)
            )
        }
    }

    // Whether the body text's line count calls for extra line spacing in this template
    internal fun isLineCountAllowed(lineCount: Int, template: TemplateType): Boolean {
        return when (template) {
            // TEMPLATE1 and TEMPLATE13 both accept 2 or 3 lines, and the other two accept exactly
            // 2. One line, or four or more, never gets the extra spacing.
            TemplateType.TEMPLATE1 -> lineCount in 2..3
            TemplateType.TEMPLATE13 -> lineCount >= 2 && lineCount < 4
            TemplateType.TEMPLATE05 -> lineCount == 2
            TemplateType.TEMPLATE19 -> lineCount == 2
        }
    }

    @JvmStatic
    fun getTimeoutMs(debugConfig: RemoteConfig?, config: AdConfig?): Int {
        if (debugConfig == null || config == null) return 60000
        if (isDebugMode(debugConfig)) {
            val value = debugConfig.getTimeoutMsOverride()
            if (value.isNotBlank()) return value.toIntOrNull() ?: config.getTimeoutMs()
        }
        return config.getTimeoutMs()
    }

    @JvmStatic
    fun isDebugMode(debugConfig: RemoteConfig): Boolean {
        return debugConfig.isDebugEnabled() && debugConfig.isOverrideEnabled()
    }

    @JvmStatic
    fun resolveProvider(adUnit: AdUnit?): AdProvider? {
        adUnit ?: return null
        val provider = adUnit.provider
        return when {
            provider.startsWith("applovin") -> when (adUnit.adSize) {
                "NATIVE" -> APPLOVIN_NATIVE
                "MEDIUM_RECTANGLE" -> APPLOVIN_MREC
                else -> null
            }

            provider.startsWith("dfp") -> when (adUnit.adSize) {
                "NATIVE" -> GAM_NATIVE
                "ADAPTIVE" -> GAM_ADAPTIVE
                "MEDIUM_RECTANGLE" -> GAM_MREC
                else -> null
            }


            provider.startsWith("admob") -> when (adUnit.adSize) {
                "NATIVE" -> ADMOB_NATIVE
                "ADAPTIVE" -> ADMOB_ADAPTIVE
                "MEDIUM_RECTANGLE" -> ADMOB_MREC
                else -> null
            }

            else -> null
        }
    }


    @JvmStatic
    fun resolveProviderType(adUnitType: AdUnitType?): AdProvider? {
        return when (adUnitType) {
            AdUnitType.APPLOVIN_NATIVE -> APPLOVIN_NATIVE
            AdUnitType.APPLOVIN_MREC -> APPLOVIN_MREC
            AdUnitType.GAM_NATIVE -> GAM_NATIVE
            AdUnitType.GAM_MREC -> GAM_MREC
            AdUnitType.GAM_ADAPTIVE -> GAM_ADAPTIVE
            AdUnitType.ADMOB_NATIVE -> ADMOB_NATIVE
            AdUnitType.ADMOB_MREC -> ADMOB_MREC
            AdUnitType.ADMOB_ADAPTIVE -> ADMOB_ADAPTIVE
            else -> null
        }
    }

    @JvmStatic
    fun loadAdZonesFromPrefs(context: Context) {
        val preferences =
            context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE)
        val json = preferences.getString("adZones", "")

        // A missing or blank value, or a string that is not a JSON array, leaves the manager's
        // zones untouched.
        if (json.isNullOrBlank()) return

        val zonesArray = try {
            JSONArray(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        } ?: return

        val zones = mutableListOf<AdProfile>()

        for (i in 0 until zonesArray.length()) {
            val zoneObj = zonesArray.optJSONObject(i) ?: continue
            val profilesArray = zoneObj.optJSONArray("profiles") ?: continue
            val zoneName = zoneObj.optString("name")
            if (zoneName.isNullOrBlank()) continue

            val profiles = mutableListOf<AdUnit>()

            for (j in 0 until profilesArray.length()) {
                val adObj = profilesArray.optJSONObject(j) ?: continue

                val configStr = adObj.optString("config")
                val provider = adObj.optString("sdk-provider")
                val zone = adObj.optString("zone")

                var adSize = ""
                var adUnitId = ""
                // Only the two known keys are kept, and a later duplicate overwrites an earlier
                // one.
                configStr.split(";").forEach { part ->
                    val kv = part.split("=")
                    if (kv.size == 2) {
                        when (kv[0]) {
                            "adunitid" -> adUnitId = kv[1]
                            "adsize" -> adSize = kv[1]
                        }
                    }
                }

                // Units without an ad unit id are skipped. "ad-timeout" is never read here, so
                // each unit keeps AdUnit's own default timeout.
                if (adUnitId.isBlank()) continue

                profiles.add(
                    AdUnit(
                        profileId = adObj.optString("name", ""),
                        provider = provider,
                        adSize = adSize,
                        adUnitId = adUnitId,
                        zone = zone
                    )
                )
            }

            // Zones with no usable unit are dropped.
            if (profiles.isNotEmpty()) {
                zones.add(AdProfile().apply {
                    name = zoneName
                    this.profiles = profiles
                })
            }
        }

        // The manager is updated only when at least one zone survives, so a stored list of
        // all-invalid zones keeps the zones it already had.
        if (zones.isNotEmpty()) {
            CalldoradoApplication.getInstance(context).getAdConfigManager().setAdZones(zones)
        }
    }

    @JvmStatic
    fun createApplovinNativeView(context: Context?, ad: MaxAd?): MaxNativeAdView? {
        val nativeAd = ad?.nativeAd ?: return null

        // Uses the media aspect ratio, or the main image's height/width when that ratio is NaN or
        // 0, or 1.9 when there is no usable image. The image fallback is h/w, so a 200-wide,
        // 100-tall image gives 0.5.
        val ratio = nativeAd.mediaContentAspectRatio.let {
            if (it.isNaN() || it == 0f) nativeAd.mainImage?.drawable?.let { d ->
                val h = d.intrinsicHeight.toFloat()
                val w = d.intrinsicWidth.toFloat()
                if (h > 0f && w > 0f) h / w else 1.9f
            } ?: 1.9f else it
        }
        // Rounds to three decimals so the range checks below see a value like 1.0004 as 1.0 and
        // 0.6995 as 0.7, leaving no value between two ranges.
        val roundedRatio = Math.round(ratio * 1000.0) / 1000.0

        // 1.001–1.499 picks template 1.3, 0.700–1.000 picks template 1, and 0.001–0.699 picks
        // template 0.5. Everything else, including 1.5 and above, 0 and negatives, takes the 1.91
        // layout.
        val (template, layoutResId) = when {
            roundedRatio in 1.001..1.499 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 1.3")
                TemplateType.TEMPLATE13 to
                        R.layout.cdo_applovin_native_template_1_3
            }
            roundedRatio in 0.700..1.000 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 1")
                TemplateType.TEMPLATE1 to
                        R.layout.cdo_applovin_native_template_1
            }
            roundedRatio in 0.001..0.699 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 0.5")
                TemplateType.TEMPLATE05 to
                        R.layout.cdo_applovin_native_template_0_5
            }
            else -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template default, 1.91")
                TemplateType.TEMPLATE19 to
                        R.layout.cdo_applovin_native_custom_ad_view_1_91
            }
        }

        // The same set of view ids is bound whichever of the four layouts was picked.
        val adView = MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(layoutResId)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .build(), context
        )
        val body = nativeAd.body
        val iconUrl = nativeAd.icon

        val mediaContainer = adView.findViewById<LinearLayout>(R.id.media_view_container)
        val ratingView = adView.findViewById<View>(R.id.star_rating_view)
        val guideline = adView.findViewById<Guideline>(R.id.guideline)
        val bodyTextView = adView.findViewById<TextView>(R.id.body_text_view)
        val titleView = adView.findViewById<TextView>(R.id.title_text_view)
        val iconView = adView.findViewById<ImageView>(R.id.icon_image_view)

        // Title and body color
        context?.let {
            titleView.setTextColor(it.getColor(R.color.black))
            bodyTextView.setTextColor(it.getColor(R.color.black))
        }

        val rating = nativeAd.starRating
        // Three cases: a body present attaches the spacing listener; no body and no rating of at
        // least 3 hides the body; no body with a rating of 3 or more shows the rating instead.
        if (!body.isNullOrBlank() || rating == null || !(rating >= 3.0)) {
            if (!body.isNullOrBlank()) {
                addLayoutListener(bodyTextView, template, context)
            } else {
                // No body: hide it and anchor the icon above the call-to-action button
                bodyTextView.visibility = View.GONE
                // Moves the guideline to the layout's start edge.
                guideline.setGuidelinePercent(.0f)
                // The constraint rewiring happens only for template 1; other layouts just hide the
                // body.
                if (layoutResId == R.layout.cdo_applovin_native_template_1) {
                    val rootLayout =
                        adView.findViewById<ConstraintLayout>(R.id.root_layout)
                    val constraintSet = ConstraintSet()
                    // Cloning copies the current constraints, so only the icon's top is replaced
                    // before applyTo, with a 10 dp margin converted to pixels.
                    constraintSet.clone(rootLayout)

                    constraintSet.clear(R.id.icon_image_view, ConstraintSet.TOP)
                    constraintSet.connect(
                        R.id.icon_image_view,
                        ConstraintSet.BOTTOM,
                        R.id.cta_button,
                        ConstraintSet.TOP,
                        CustomizationUtil.convertDpToPixel(10, context)
                    )

                    constraintSet.applyTo(rootLayout)
                }
            }
        } else {
            // No body but a rating of at least 3 stars: show the rating instead
            bodyTextView.visibility = View.GONE
            ratingView.visibility = View.VISIBLE
            // As above, only template 1 moves the icon so it sits directly above the rating view.
            if (layoutResId == R.layout.cdo_applovin_native_template_1) {
                val rootLayout =
                    adView.findViewById<ConstraintLayout>(R.id.root_layout)
                val constraintSet = ConstraintSet()
                constraintSet.clone(rootLayout)

                constraintSet.clear(R.id.star_rating_view, ConstraintSet.TOP)
                constraintSet.clear(R.id.icon_image_view, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.icon_image_view,
                    ConstraintSet.BOTTOM,
                    R.id.star_rating_view,
                    ConstraintSet.TOP,
                    CustomizationUtil.convertDpToPixel(10, context)
                )

                constraintSet.applyTo(rootLayout)
            }
        }

        if (iconUrl == null) iconView.visibility = View.GONE

        (mediaContainer.layoutParams as ConstraintLayout.LayoutParams).run {
            // dimensionRatio is the rounded ratio as text, such as "0.5". The hard cast throws if
            // the container's params are not ConstraintLayout params.
            dimensionRatio = roundedRatio.toString()
            mediaContainer.layoutParams = this
        }

        return adView
    }

    @JvmStatic
    fun createGamNativeView(inflater: LayoutInflater?, ad: NativeAd?): View? {

        if (inflater == null || ad == null) return null

        // Missing media content gives 0, which falls through to the 1.91 layout.
        val ratio = ad.mediaContent?.aspectRatio ?: 0.0f
        val roundedRatio = Math.round(ratio * 1000.0) / 1000.0
        ALog.d("AdUtils", "setGamAd: rounded ratio = $roundedRatio")

        // These ranges differ from the AppLovin ones: 1.201–1.400 picks 1.3, 0.700–1.200 picks 1,
        // 0.001–0.699 picks 0.5, and all else picks 1.91. For example, 1.3333 rounds to 1.333 and
        // picks 1.3, while 1.5 picks 1.91.
        val layout = when {
            roundedRatio in 1.201..1.400 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 1.3")
                R.layout.cdo_gam_native_custom_ad_view_1_3
            }

            roundedRatio in 0.700..1.200 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 1")
                R.layout.cdo_gam_native_custom_ad_view_1
            }

            roundedRatio in 0.001..0.699 -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template 0.5")
                R.layout.cdo_gam_native_custom_ad_view_0_5
            }

            else -> {
                ALog.d("AdUtils", "getDynamicAdViewFromRation: template default, 1.91")
                R.layout.cdo_gam_native_custom_ad_view_1_91
            }

        }

        // Inflated with no parent, so the XML root's layout params are not applied. The returned
        // root, not the NativeAdView inside it, is what the caller receives.
        val view = inflater.inflate(layout, null)
        val adView = view.findViewById<NativeAdView>(R.id.native_ad_view_container)

        val icon = view.findViewById<ImageView>(R.id.icon_image_view)
        val title = view.findViewById<TextView>(R.id.title_text_view)
        val body = view.findViewById<TextView>(R.id.body_text_view)
        val cta = view.findViewById<Button>(R.id.cta_button)

        val mediaView = view.findViewById<MediaView>(R.id.media_view_container)
        (mediaView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = roundedRatio.toString()
            mediaView.layoutParams = it
        }

        ad.icon?.let {
            icon.visibility = View.VISIBLE
            icon.setImageDrawable(it.drawable)
        } ?: run {
            hideImageView(icon)
        }

        // Asset views are registered and filled before setNativeAd, so they are in place when the
        // ad is attached.
        adView.headlineView = title
        adView.callToActionView = cta
        adView.mediaView = mediaView
        adView.bodyView = body


        title.text = ad.headline
        cta.text = ad.callToAction
        body.text = ad.body

        // The body text is set first and then hidden when it is null or blank.
        if (ad.body.isNullOrBlank()) {
            body.visibility = View.GONE
        }

        adView.setNativeAd(ad)

        return view
    }

    private fun hideImageView(view: ImageView) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun createAdView(context: Context?, ads: AvAds?, model: AdModel?): AdViewWrapper? {
        // Any null argument returns null, and unknown model types also reach the final null.
        if (context == null || ads == null || model == null) return null
        val inflater = LayoutInflater.from(context)
        if (model is ApplovinNativeAdModel) {
            // A view already stored on the AppLovin native model is reused; otherwise one is built
            // and passed to renderCustomTemplate before it is wrapped.
            if (model.view == null) {

                val ad = model.ad
                if (ad != null) {
                    val createApplovinNativeView = createApplovinNativeView(context, ad)
                    return if (createApplovinNativeView != null) {
                        ads.renderCustomTemplate(createApplovinNativeView, ad)

                        // Provider names share the prefixes resolveProvider matches on:
                        // "applovin", "dfp" and "admob".
                        AdViewWrapper(
                            adView = createApplovinNativeView,
                            providerName = "applovin_open_bidding"
                        )
                    } else null
                } else return null
            } else return AdViewWrapper(model.view, "applovin_open_bidding")
        } else if (model is ApplovinMrecAdModel) {
            return AdViewWrapper(adView = model.adView, providerName = "applovin_open_bidding")
        } else if (model is GamNativeAdModel) {
            // A null ad gives a wrapper whose adView is null, because createGamNativeView returns
            // null in that case.
            return AdViewWrapper(adView = createGamNativeView(inflater, model.ad), providerName = "dfp")
        } else if (model is GamMrecAdModel) {
            return AdViewWrapper(adView = model.adManagerAdView, providerName = "dfp")
        } else if (model is GamAdaptiveAdModel) {
            return AdViewWrapper(adView = model.adManagerAdView, providerName = "dfp")
        } else if (model is AdMobNativeAdModel) {
            return AdViewWrapper(adView = createGamNativeView(inflater, model.ad), providerName = "admob")
        } else if (model is AdMobMrecAdModel) {
            return AdViewWrapper(adView = model.adView, providerName = "admob")
        } else if (model is AdMobAdaptiveAdModel) {
            return AdViewWrapper(adView = model.adView, providerName = "admob")
        }
        return null
    }

    data class AdViewWrapper(val adView: View?, val providerName: String) {
        /**
         * toString labels the class AdManagerAd, so logs show that name rather than AdViewWrapper.
         */
        override fun toString(): String =
            "AdManagerAd(adView=$adView, providerName=$providerName)"
    }

}
