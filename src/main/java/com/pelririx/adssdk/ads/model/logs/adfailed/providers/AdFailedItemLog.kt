/*
 * Provider-specific error details; the AppLovin one carries its code and an optional message.
 */
package com.pelririx.adssdk.ads.model.logs.adfailed.providers

/**
 * A provider's error for a failed load.
 */
interface AdFailedItemLog

data class ApplovinFailedLog(val code: Int, val message: String?) : AdFailedItemLog
