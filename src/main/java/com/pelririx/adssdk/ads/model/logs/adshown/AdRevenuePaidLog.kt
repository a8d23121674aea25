/*
 * Revenue logs: the open base holds provider, format and unit, and the AppLovin subclass adds the
 * paid MaxAd.
 */
package com.pelririx.adssdk.ads.model.logs.adshown

import com.applovin.mediation.MaxAd

open class AdRevenuePaidLog(val provider: String, val format: String, val adUnit: String?)

/**
 * data is the paid ad, with its network name and revenue.
 */
class ApplovinAdLog(provider: String, format: String, adUnit: String?, val data: MaxAd?) :
    AdRevenuePaidLog(provider, format, adUnit)
