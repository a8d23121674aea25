/*
 * Wraps each loaded ad object with its unit and load time, split into banner and native kinds,
 * plus a NoAdAvailable marker for an empty queue.
 */
package com.pelririx.adssdk.ads.model.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * An ad the ads SDK hands out: the unit it was loaded for and when it loaded.
 */
abstract class AdModel(val adUnit: String?) {
    /**
     * AvAds sets this when the ad loads, in epoch milliseconds from System.currentTimeMillis.
     */
    abstract val timeStamp: Long
}

abstract class BannerAdModel(adUnit: String?, override val timeStamp: Long) : AdModel(adUnit)

abstract class NativeAdModel(adUnit: String?, override val timeStamp: Long) : AdModel(adUnit)

/**
 * What getNativeAd returns when no ad is loaded.
 */
object NoAdAvailable : AdModel(null) {
    /**
     * The marker has a null unit and time 0, since no ad was loaded.
     */
    override val timeStamp = 0L
}

/**
 * view is null for an ad loaded without a view; AdUtils.createAdView then renders it into a template.
 */
data class ApplovinNativeAdModel(
    val view: MaxNativeAdView?,
    val ad: MaxAd?,
    override val timeStamp: Long
) : NativeAdModel(ad?.adUnitId, timeStamp)

data class GamNativeAdModel(
    val adUnitId: String,
    val ad: NativeAd,
    override val timeStamp: Long
) : NativeAdModel(adUnitId, timeStamp)

data class AdMobNativeAdModel(
    val adUnitId: String,
    val ad: NativeAd,
    override val timeStamp: Long
) : NativeAdModel(adUnitId, timeStamp)

/**
 * The unit is read from the view itself, so it is whatever unit the view was set to before this
 * model was made.
 */
data class GamMrecAdModel(
    val adManagerAdView: AdManagerAdView,
    override val timeStamp: Long
) : BannerAdModel(adManagerAdView.adUnitId, timeStamp)
