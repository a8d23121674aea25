/*
 * Receives events for a native ad request. It logs impressions and sends clicks to analytics, and
 * on a load failure it reports how long the request ran. `startRequestTime` is a shared
 * `Ref.LongRef`, so the value read at failure is whatever the caller stored in `element`, not a
 * copy taken at construction.
 */
package com.mellania.QKSMS.feature.compose

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.mellania.QKSMS.common.util.IntegerBuckets
import com.mellania.QKSMS.common.util.SmsAnalytics
import kotlin.jvm.internal.Ref

class NativeAdListener(private val startRequestTime: Ref.LongRef) : AdListener() {

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("Ads", "main native ad impression")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        SmsAnalytics.logEvent("Phase_Zero_Detail_Native_Clicked")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val intervalBuckets = IntegerBuckets(
            500,
            1000,
            1500,
            2000,
            2500,
            3000,
            3500,
            4000,
            5000,
            7000,
            1_00_000
        )
        // Elapsed milliseconds since the request started. For example, a start of 1000 and a
        // current time of 3200 give 2200, which is narrowed to Int before bucketing.
        val diff = System.currentTimeMillis() - startRequestTime.element
        // A key followed by its value, spread into the `logEvent` varargs as one parameter pair.
        val params = arrayOf(
            "inteval", intervalBuckets.getBucket(diff.toInt())
        )
        SmsAnalytics.logEvent("Phase_Zero_Compose_Ad_Failed", *params)
    }

}
