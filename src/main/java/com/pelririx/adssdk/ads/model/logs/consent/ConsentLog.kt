package com.pelririx.adssdk.ads.model.logs.consent

/**
 * A gad value is null when the key is not in the preferences.
 */
data class ConsentLog(
    val gadRdp: Int?,
    val gadConsentCookies: Int?,
    val aplHasDoNotSellBeenSet: Boolean,
    val aplDoNotSellValue: Boolean,
    val aplHasUserConsent: Boolean
)
