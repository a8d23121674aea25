/*
 * Receives lifecycle events for a full-screen ad shown from `ComposeActivity`. Every event is
 * logged, and a click is also sent to `SmsAnalytics`. When the ad is dismissed or fails to show,
 * the activity's `maxInterstitialAd` is set to null, so the activity no longer holds that ad
 * object.
 */
package com.mellania.QKSMS.feature.compose

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.mellania.QKSMS.common.util.SmsAnalytics

class FullScreenAdCallback(private val activity: ComposeActivity) : FullScreenContentCallback() {

    override fun onAdClicked() {
        Log.d("Ads", "Ad was clicked.")
        SmsAnalytics.logEvent("Phase_Zero_Detail_Wire_Clicked")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("Ads", "Ad dismissed fullscreen content.")
        activity.maxInterstitialAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("Ads", "Ad failed to show fullscreen content.")
        activity.maxInterstitialAd = null
    }

    override fun onAdImpression() {
        Log.d("Ads", "Ad recorded an impression.")
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("Ads", "Ad showed fullscreen content.")
    }


}
