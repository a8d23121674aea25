/*
 * Ad unit ids for each provider; only the AdMob anchor unit may be null, and every other unit is
 * always set.
 */
package com.pelririx.adssdk.ads.model.config.providers

data class ApplovinConfig(val applovinSdkKey: String, val nativeAdUnit: String, val mrecAdUnit: String)

data class GamConfig(val nativeAdUnit: String, val adaptiveInlineAdUnit: String, val mRECAdUnit: String)

data class AdMobConfig(
    val nativeAdUnit: String,
    val adMobMrecAdUnit: String,
    val adMobAdaptiveInlineAdUnit: String,
    val adMobAdaptiveAnchorAdUnit: String?
)
