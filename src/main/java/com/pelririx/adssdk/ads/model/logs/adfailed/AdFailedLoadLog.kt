package com.pelririx.adssdk.ads.model.logs.adfailed

import com.pelririx.adssdk.ads.model.logs.adfailed.providers.AdFailedItemLog

/**
 * data is the provider's own error.
 */
data class AdFailedLoadLog(
    val provider: String,
    val format: String,
    val adUnit: String?,
    val data: AdFailedItemLog
)
