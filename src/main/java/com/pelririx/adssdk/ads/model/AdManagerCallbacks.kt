/*
 * The events AvAds reports as they happen: each request start, each failed load, each click and
 * AppLovin paid revenue.
 */
package com.pelririx.adssdk.ads.model

import com.pelririx.adssdk.ads.model.logs.adclicked.AdClickedLog
import com.pelririx.adssdk.ads.model.logs.adfailed.AdFailedLoadLog
import com.pelririx.adssdk.ads.model.logs.adshown.AdRevenuePaidLog

/**
 * Ad events AvAds reports to its host.
 */
interface AdManagerCallbacks {
    fun onAdClicked(log: AdClickedLog?)

    fun onAdFailedToLoad(data: AdFailedLoadLog)

    fun onAdLoadStarted(provider: String, format: String)

    fun onAdRevenuePaid(log: AdRevenuePaidLog?)
}
