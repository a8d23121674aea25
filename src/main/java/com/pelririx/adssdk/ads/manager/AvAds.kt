/*
 * Loads native and banner ads through the AppLovin and Google Mobile Ads SDKs into a queue and
 * hands them out oldest first. loadNativeAd sets the loading flag and starts a chain of rounds.
 * Each round calls request for the configured providers, whose SDK callbacks append filled ads and
 * republish adList. roundDone then stops, starts the next round or posts a retry on the
 * main-thread handler. getNativeAd drains the queue and may post a refill, and destroyAd frees an
 * ad's SDK objects. adList is set through its value setter, so these calls belong on the main
 * thread.
 */
package com.pelririx.adssdk.ads.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pelririx.adssdk.ads.model.AdManagerCallbacks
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
import com.pelririx.adssdk.ads.model.ads.NoAdAvailable
import com.pelririx.adssdk.ads.model.ads.Parallel
import com.pelririx.adssdk.ads.model.config.AdManagerConfig
import com.pelririx.adssdk.ads.model.logs.adclicked.AdClickedLog
import com.pelririx.adssdk.ads.model.logs.adfailed.AdFailedLoadLog
import com.pelririx.adssdk.ads.model.logs.adfailed.providers.AdFailedItemLog
import com.pelririx.adssdk.ads.model.logs.adfailed.providers.AdMobFailedLog
import com.pelririx.adssdk.ads.model.logs.adfailed.providers.ApplovinFailedLog
import com.pelririx.adssdk.ads.model.logs.adshown.ApplovinAdLog

/**
 * The ads SDK: loads native and banner ads from the providers of an AdManagerConfig (primary, then
 * secondary), keeps what loads in the ad list and hands the ads out one at a time. Every load
 * start, failure, click and paid revenue goes to callbacks. Runs on the main thread.
 */
class AvAds(
    context: Context,
    private val config: AdManagerConfig,
    private val callbacks: AdManagerCallbacks
) {
    /**
     * Only the application context is kept, so the ad views and loaders built from it hold no
     * activity.
     */
    private val context = context.applicationContext
    /**
     * Retries and refills are posted here, so delayed work runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The queue of loaded ads in load order. adList publishes a fresh copy after every change, so
     * observers never hold this mutable list.
     */
    private val ads = mutableListOf<AdModel>()
    private val adList = MutableLiveData<List<AdModel>>(emptyList())
    /**
     * Maps each AppLovin native ad to the loader that loaded it, because rendering and destroying
     * the ad need that loader. destroyAd removes the entry.
     */
    private val nativeAdLoaders = mutableMapOf<MaxAd, MaxNativeAdLoader>()
    /**
     * True from the start of a load until roundDone stops the chain; while it is set, loadNativeAd
     * does nothing.
     */
    private var loading = false

    init {
        logConfig(config)
        logConsent(this.context)
        // AppLovin is initialised only when its config has a non-blank native or MREC unit.
        config.applovinConfig?.takeIf { it.nativeAdUnit.isNotBlank() || it.mrecAdUnit.isNotBlank() }?.let {
            AppLovinSdk.getInstance(this.context).initialize(
                AppLovinSdkInitializationConfiguration.builder(it.applovinSdkKey, this.context).build()
            ) { printFormattedLog(Constants.TOPIC_INIT, Constants.AD_PROVIDER_APPLOVIN, "Sdk initialised") }
        }
    }

    fun getAdList(): LiveData<List<AdModel>> = adList

    /**
     * Loads until the list holds the preload amount (at most MAX_PRELOAD_AMOUNT). Does nothing
     * while ads are off or a load is running.
     */
    fun loadNativeAd() {
        if (!config.adsEnabled || loading) return
        // distinct drops the secondary provider when it equals the primary, so no provider is
        // asked twice per round.
        val providers = listOfNotNull(config.primaryAdProvider, config.secondaryAdProvider).distinct()
        if (providers.isEmpty()) {
            printFormattedLog(Constants.TOPIC_AD, Constants.TOPIC_CONFIG, Constants.ADS_NO_CONFIG)
            return
        }
        loading = true
        loadRound(providers, 0)
    }

    /**
     * The oldest loaded ad, taken out of the list, or NoAdAvailable.
     */
    fun getNativeAd(): AdModel {
        // removeFirstOrNull takes the oldest ad, because filled appends. An empty queue returns
        // NoAdAvailable without posting a refill.
        val ad = ads.removeFirstOrNull() ?: return NoAdAvailable
        adList.value = ads.toList()
        if (config.preloadingEnabled) {
            // The refill posted after the back-fill delay does nothing if a load is still running
            // when it fires.
            handler.postDelayed({ loadNativeAd() }, config.backFillDelay.backFillDelay.toLong())
        }
        return ad
    }

    /**
     * Releases the ad's resources; a listed ad also leaves the list.
     */
    fun destroyAd(ad: AdModel) {
        // remove reports whether the ad was still queued, and only then is adList republished; an
        // ad already handed out is no longer queued.
        if (ads.remove(ad)) adList.value = ads.toList()
        // Each model frees its own SDK object. An AppLovin native ad with a null ad, or with no
        // loader entry, frees nothing.
        when (ad) {
            is GamNativeAdModel -> ad.ad.destroy()
            is AdMobNativeAdModel -> ad.ad.destroy()
            is GamMrecAdModel -> ad.adManagerAdView.destroy()
            is GamAdaptiveAdModel -> ad.adManagerAdView.destroy()
            is AdMobMrecAdModel -> ad.adView.destroy()
            is AdMobAdaptiveAdModel -> ad.adView.destroy()
            is ApplovinMrecAdModel -> ad.adView.destroy()
            is ApplovinNativeAdModel -> ad.ad?.let { nativeAdLoaders.remove(it)?.destroy(it) }
        }
    }

    /**
     * Renders an AppLovin native ad into a view built from a template.
     */
    fun renderCustomTemplate(view: MaxNativeAdView, ad: MaxAd) {
        // Does nothing for an ad this instance did not load, or one already destroyed, since
        // neither has a loader entry.
        nativeAdLoaders[ad]?.render(view, ad)
    }

    fun showApplovinMediationDebugger() = AppLovinSdk.getInstance(context).showMediationDebugger()

    fun showApplovinCreativeDebugger() = AppLovinSdk.getInstance(context).showCreativeDebugger()

    /**
     * One round asks for one ad: in sequence until a provider fills, or from all providers at
     * once. A round without fill is retried, first after the initial back-fill delay, then after
     * the back-fill delay, until failThreshold rounds have failed.
     */
    private fun loadRound(providers: List<AdProvider>, failedRounds: Int) {
        // roundDone ends a round: a fill resets the failure count to 0, and a miss adds one. The
        // cases are tested in order: too many failures stops, a full queue stops, a fill starts
        // the next round at once, and a miss retries later. With failThreshold 3, the first miss
        // waits initialBackFillDelay, the second waits backFillDelay, and the third stops loading.
        // A threshold of 0 or below counts as 1, so the first miss stops.
        val roundDone = { filled: Boolean ->
            val failed = if (filled) 0 else failedRounds + 1
            when {
                failed >= config.failThreshold.coerceAtLeast(1) -> {
                    loading = false
                    printFormattedLog(Constants.TOPIC_AD, Constants.TOPIC_BACKFILL, Constants.ADS_NOT_LOADED)
                }
                // preloadAmount is clamped to 1..MAX_PRELOAD_AMOUNT, so 0 still loads one ad and a
                // huge value stops at the maximum.
                filled && ads.size >= config.preloadAmount.coerceIn(1, Constants.MAX_PRELOAD_AMOUNT) -> loading = false
                filled -> loadRound(providers, 0)
                else -> handler.postDelayed({ loadRound(providers, failed) }, with(config.backFillDelay) {
                    if (failed == 1) initialBackFillDelay else backFillDelay
                }.toLong())
            }
        }
        // In Parallel mode every provider is asked at once, and each one that fills adds its own
        // ad, so one round can add several ads.
        if (config.adLoadingMode == Parallel) {
            var answers = 0
            var filled = false
            providers.forEach { provider ->
                request(provider) {
                    // filled becomes true if any provider filled. answers counts the replies, so
                    // roundDone runs on the last one.
                    filled = filled || it
                    if (++answers == providers.size) roundDone(filled)
                }
            }
        } else {
            // In sequence, the next provider is tried only after the previous one missed; past the
            // last provider, the round counts as a miss.
            fun next(index: Int) {
                if (index == providers.size) roundDone(false)
                else request(providers[index]) { if (it) roundDone(true) else next(index + 1) }
            }
            next(0)
        }
    }

    /**
     * Loads one ad from the provider; done gets whether it filled.
     */
    private fun request(provider: AdProvider, done: (Boolean) -> Unit) {
        val (name, format) = describe(provider)
        val unit = unitOf(provider)
        // A provider with no unit counts as an immediate miss, so the round goes on without a
        // request or a load-started callback.
        if (unit.isNullOrBlank()) {
            printFormattedLog(Constants.TOPIC_AD, "$name $format", Constants.ADS_NO_CONFIG)
            done(false)
            return
        }
        callbacks.onAdLoadStarted(name, format)
        // filled appends and republishes before reporting, so roundDone sees the new ad in the
        // queue size.
        val filled = { ad: AdModel ->
            ads.add(ad)
            adList.value = ads.toList()
            done(true)
        }
        val failed = { error: AdFailedItemLog ->
            callbacks.onAdFailedToLoad(AdFailedLoadLog(name, format, unit, error))
            done(false)
        }
        val googleListener = { onLoaded: () -> Unit ->
            object : AdListener() {
                override fun onAdLoaded() = onLoaded()
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(AdMobFailedLog(loadAdError))
                override fun onAdClicked() = callbacks.onAdClicked(AdClickedLog(name, format, unit))
            }
        }
        when (provider) {
            // The native ad arrives through forNativeAd, so the listener's load hook is empty and
            // the listener serves only failures and clicks.
            GAM_NATIVE, ADMOB_NATIVE -> AdLoader.Builder(context, unit)
                .forNativeAd {
                    filled(
                        if (provider == GAM_NATIVE) GamNativeAdModel(unit, it, System.currentTimeMillis())
                        else AdMobNativeAdModel(unit, it, System.currentTimeMillis())
                    )
                }
                .withAdListener(googleListener {})
                .build().loadAd(AdRequest.Builder().build())

            GAM_MREC, GAM_ADAPTIVE, ADMOB_MREC, ADMOB_ADAPTIVE -> {
                val view: BaseAdView = if (provider == GAM_MREC || provider == GAM_ADAPTIVE) {
                    AdManagerAdView(context)
                } else AdView(context)
                view.setAdUnitId(unit)
                view.setAdSize(
                    if (provider == GAM_MREC || provider == ADMOB_MREC) AdSize.MEDIUM_RECTANGLE
                    else with(context.resources.displayMetrics) {
                        // Width in dp is pixels over density: 1080 px at density 2.75 gives 392
                        // dp. config.bannerHeight is the maximum height.
                        AdSize.getInlineAdaptiveBannerAdSize((widthPixels / density).toInt(), config.bannerHeight)
                    }
                )
                view.setAdListener(googleListener {
                    val now = System.currentTimeMillis()
                    filled(
                        when (provider) {
                            // The casts hold because the view was built as an AdManagerAdView for
                            // the GAM providers and as an AdView for the rest.
                            GAM_MREC -> GamMrecAdModel(view as AdManagerAdView, now)
                            GAM_ADAPTIVE -> GamAdaptiveAdModel(view as AdManagerAdView, now)
                            ADMOB_MREC -> AdMobMrecAdModel(format, view as AdView, now)
                            else -> AdMobAdaptiveAdModel(format, view as AdView, now)
                        }
                    )
                })
                view.loadAd(AdRequest.Builder().build())
            }

            APPLOVIN_NATIVE -> {
                val loader = MaxNativeAdLoader(unit, context)
                loader.setRevenueListener { callbacks.onAdRevenuePaid(ApplovinAdLog(name, format, unit, it)) }
                loader.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                        // The loader is recorded before the ad is queued, so renderCustomTemplate
                        // and destroyAd can find it.
                        nativeAdLoaders[ad] = loader
                        filled(ApplovinNativeAdModel(view, ad, System.currentTimeMillis()))
                    }

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) =
                        failed(ApplovinFailedLog(error.code, error.message))

                    override fun onNativeAdClicked(ad: MaxAd) =
                        callbacks.onAdClicked(AdClickedLog(name, format, unit))
                })
                loader.loadAd()
            }

            APPLOVIN_MREC -> {
                val view = MaxAdView(unit, MaxAdFormat.MREC, context)
                view.setRevenueListener { callbacks.onAdRevenuePaid(ApplovinAdLog(name, format, unit, it)) }
                view.setListener(object : MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) = filled(ApplovinMrecAdModel(view, ad, System.currentTimeMillis()))
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
                        failed(ApplovinFailedLog(error.code, error.message))
                    override fun onAdClicked(ad: MaxAd) = callbacks.onAdClicked(AdClickedLog(name, format, unit))
                    // The display events go unused, but the interface needs all of them
                    // overridden.
                    override fun onAdDisplayed(ad: MaxAd) {}
                    override fun onAdHidden(ad: MaxAd) {}
                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                    override fun onAdExpanded(ad: MaxAd) {}
                    override fun onAdCollapsed(ad: MaxAd) {}
                })
                view.loadAd()
            }
        }
    }

    /**
     * A provider whose SDK config is null yields null here, and request treats that as a missing
     * unit.
     */
    private fun unitOf(provider: AdProvider): String? = when (provider) {
        APPLOVIN_NATIVE -> config.applovinConfig?.nativeAdUnit
        APPLOVIN_MREC -> config.applovinConfig?.mrecAdUnit
        GAM_NATIVE -> config.gamConfig?.nativeAdUnit
        GAM_MREC -> config.gamConfig?.mRECAdUnit
        GAM_ADAPTIVE -> config.gamConfig?.adaptiveInlineAdUnit
        ADMOB_NATIVE -> config.adMobConfig?.nativeAdUnit
        ADMOB_MREC -> config.adMobConfig?.adMobMrecAdUnit
        ADMOB_ADAPTIVE -> config.adMobConfig?.adMobAdaptiveInlineAdUnit
    }

    /**
     * Gives the provider and format names used in logs, callbacks and failure records.
     */
    private fun describe(provider: AdProvider): Pair<String, String> = when (provider) {
        APPLOVIN_NATIVE -> Constants.AD_PROVIDER_APPLOVIN to Constants.AD_FORMAT_NATIVE
        APPLOVIN_MREC -> Constants.AD_PROVIDER_APPLOVIN to Constants.AD_FORMAT_MREC
        GAM_NATIVE -> Constants.AD_PROVIDER_GAM to Constants.AD_FORMAT_NATIVE
        GAM_MREC -> Constants.AD_PROVIDER_GAM to Constants.AD_FORMAT_MREC
        GAM_ADAPTIVE -> Constants.AD_PROVIDER_GAM to Constants.AD_FORMAT_BANNER_ADAPTIVE_INLINE
        ADMOB_NATIVE -> Constants.AD_PROVIDER_ADMOB to Constants.AD_FORMAT_NATIVE
        ADMOB_MREC -> Constants.AD_PROVIDER_ADMOB to Constants.AD_FORMAT_MREC
        ADMOB_ADAPTIVE -> Constants.AD_PROVIDER_ADMOB to Constants.AD_FORMAT_BANNER_ADAPTIVE_INLINE
    }
}
