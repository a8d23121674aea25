/*
 * Wraps an AdManagerAdView and timestamp, reading the BannerAdModel ad unit id from the view
 * itself.
 */
package com.pelririx.adssdk.ads.model.ads

import com.google.android.gms.ads.admanager.AdManagerAdView

data class GamAdaptiveAdModel(
    val adManagerAdView: AdManagerAdView,
    override val timeStamp: Long
) : BannerAdModel(adManagerAdView.adUnitId, timeStamp)
