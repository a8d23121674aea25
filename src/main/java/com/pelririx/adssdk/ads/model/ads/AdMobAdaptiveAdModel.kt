/*
 * Wraps an AdMob AdView with its format and timestamp; BannerAdModel gets the view's ad unit id.
 */
package com.pelririx.adssdk.ads.model.ads

import com.google.android.gms.ads.AdView

data class AdMobAdaptiveAdModel(
    val format: String,
    val adView: AdView,
    override val timeStamp: Long
) : BannerAdModel(adView.adUnitId, timeStamp)
