/*
 * Holds an AdMob AdView, format and timestamp, passing the view's ad unit id to BannerAdModel.
 */
package com.pelririx.adssdk.ads.model.ads

import com.google.android.gms.ads.AdView

data class AdMobMrecAdModel(
    val format: String,
    val adView: AdView,
    override val timeStamp: Long
) : BannerAdModel(adView.adUnitId, timeStamp)
