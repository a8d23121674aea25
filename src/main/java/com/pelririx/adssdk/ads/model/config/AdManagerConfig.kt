/*
 * Immutable holders for the ads SDK's settings. AdManagerConfig gathers the counts, retry delays,
 * per-provider unit configs and the provider order, and a null provider config or ad unit leaves
 * that source unset. As data classes, they compare by value and print every field through
 * toString.
 */
package com.pelririx.adssdk.ads.model.config

import com.pelririx.adssdk.ads.model.ads.AdLoadingMode
import com.pelririx.adssdk.ads.model.ads.AdProvider
import com.pelririx.adssdk.ads.model.config.providers.AdMobConfig
import com.pelririx.adssdk.ads.model.config.providers.ApplovinConfig
import com.pelririx.adssdk.ads.model.config.providers.GamConfig

/**
 * What AvAds loads and how. preloadAmount is the number of ads kept loaded; a round in which no
 * provider fills is retried until failThreshold rounds have failed. preloadingEnabled loads a
 * replacement after an ad is handed out.
 */
data class AdManagerConfig(
    val preloadAmount: Int,
    val failThreshold: Int,
    val backFillDelay: BackFillDelayConfig,
    val applovinConfig: ApplovinConfig?,
    val gamConfig: GamConfig?,
    val adMobConfig: AdMobConfig?,
    val interConfig: InterConfig?,
    val appOpenAdAdUnit: String?,
    val startMuted: Boolean,
    val preloadingEnabled: Boolean,
    val adsEnabled: Boolean,
    val primaryAdProvider: AdProvider?,
    val secondaryAdProvider: AdProvider?,
    val adLoadingMode: AdLoadingMode,
    val bannerHeight: Int,
    val additionalNote: String?
)

/**
 * Milliseconds before the first retry (initialBackFillDelay) and before each later one.
 */
data class BackFillDelayConfig(val backFillDelay: Int, val initialBackFillDelay: Int)

/**
 * Interstitial settings: an optional unit for each of the two providers it names, and whether
 * interstitials are preloaded.
 */
data class InterConfig(val preloading: Boolean, val applovinAdUnit: String?, val gamAdUnit: String?)
