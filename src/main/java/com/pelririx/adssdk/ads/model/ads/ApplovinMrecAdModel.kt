/*
 * Pairs a MaxAdView with its MaxAd and timestamp, passing the view's ad unit id to NativeAdModel.
 */
package com.pelririx.adssdk.ads.model.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView

data class ApplovinMrecAdModel(
    val adView: MaxAdView,
    val ad: MaxAd,
    override val timeStamp: Long
) : NativeAdModel(adView.adUnitId, timeStamp)
