/*
 * Carries an AdMob LoadAdError as an AdFailedItemLog entry, with no other fields.
 */
package com.pelririx.adssdk.ads.model.logs.adfailed.providers

import com.google.android.gms.ads.LoadAdError

data class AdMobFailedLog(
    val data: LoadAdError
) : AdFailedItemLog
