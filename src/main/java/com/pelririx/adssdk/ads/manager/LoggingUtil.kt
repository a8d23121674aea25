/*
 * Writes the ads SDK's startup diagnostics to ALog under one tag. logConsent reports the AppLovin
 * privacy flags, the two gad_ preference values and the IAB TCF values kept in the default shared
 * preferences. logConfig walks an AdManagerConfig section by section. Every line passes through
 * printFormattedLog, so all output has the shape "topic format - message". getConsentLog builds
 * the ConsentLog that logConsent prints, and it is public, so other code can call it directly.
 */
package com.pelririx.adssdk.ads.manager

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.pelririx.adssdk.ads.model.ads.ADMOB_ADAPTIVE
import com.pelririx.adssdk.ads.model.ads.ADMOB_MREC
import com.pelririx.adssdk.ads.model.ads.ADMOB_NATIVE
import com.pelririx.adssdk.ads.model.ads.APPLOVIN_MREC
import com.pelririx.adssdk.ads.model.ads.APPLOVIN_NATIVE
import com.pelririx.adssdk.ads.model.ads.AdLoadingMode
import com.pelririx.adssdk.ads.model.ads.AdProvider
import com.pelririx.adssdk.ads.model.ads.GAM_ADAPTIVE
import com.pelririx.adssdk.ads.model.ads.GAM_MREC
import com.pelririx.adssdk.ads.model.ads.GAM_NATIVE
import com.pelririx.adssdk.ads.model.ads.Parallel
import com.pelririx.adssdk.ads.model.ads.Sequential
import com.pelririx.adssdk.ads.model.config.AdManagerConfig
import com.pelririx.adssdk.ads.model.logs.consent.ConsentLog
import com.pelririx.logging.sdk.ALog

/**
 * Joins topic and format with a space, then adds a dash before the message, and logs the result at
 * debug level under Constants.TAG; for example ("Init", "GAM", "Consent: ...") logs "Init GAM -
 * Consent: ...".
 */
internal fun printFormattedLog(
    topic: String,
    format: String,
    msg: String
) = ALog.d(
    Constants.TAG,
    "$topic $format - $msg"
)

fun logConsent(context: Context) {
    // Reads the consent state once and reuses it for both lines below, then appends the TCF lines,
    // so the log order is AppLovin, then GAM, then TCF.
    val consentLog = getConsentLog(context)
    printFormattedLog(
        Constants.TOPIC_INIT, Constants.AD_PROVIDER_APPLOVIN,
        "has DoNotSell  been set: ${consentLog.aplHasDoNotSellBeenSet} " +
                "-- DoNotSell value: ${consentLog.aplDoNotSellValue} " +
                "-- has UserConsent: ${consentLog.aplHasUserConsent} "
    )

    // gadRdp and gadConsentCookies print as "null" when their keys are absent, because
    // getConsentLog maps a missing key to null.
    printFormattedLog(Constants.TOPIC_INIT, Constants.AD_PROVIDER_GAM, "Consent: " +
            "gad_rdp: ${consentLog.gadRdp} -- gad consent cookies: ${consentLog.gadConsentCookies}")

    // logTcf catches its own exceptions, so a bad TCF value only produces an error line.
    // Exceptions thrown while getConsentLog reads the preferences above still reach the caller.
    logTcf(context)
}

/**
 * Prints the config in fixed sections. Each section except the last is closed by a divider line,
 * and the last ends with the raw config and an end banner; reordering these calls reorders the
 * log.
 */
fun logConfig(config: AdManagerConfig) {
    printInitialConfigInfo(config)
    printAppLoadingInfo(config)
    printApplovinConfig(config)
    printGamConfig(config)
    printAdMobConfig(config)
    printInterstitialConfig(config)
    printAppOpenAdConfig(config)
    printConfigEndInfo(config)
}

private fun printInitialConfigInfo(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "******* Started with config ********")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Sdk Version: 1.3.0.136-SNAPSHOT")
    // isNullOrBlank treats null, empty and whitespace-only notes alike, and each prints as "None".
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Note: ${if (config.additionalNote.isNullOrBlank()) "None" else config.additionalNote}")
    printDividerLine()
}

private fun printAppLoadingInfo(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Ad loading mode: ${config.adLoadingMode.getName()}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Primary Provider: ${config.primaryAdProvider.getName()}")
    // A missing secondary provider goes through the nullable getName's null branch and prints
    // "Null".
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Secondary Provider: ${config.secondaryAdProvider.getName()}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Preloading Enabled: ${config.preloadingEnabled} - Preload Amount: ${config.preloadAmount} - Fail Threshold: ${config.failThreshold}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Backfill delay: ${config.backFillDelay.backFillDelay} - Initial delay: ${config.backFillDelay.initialBackFillDelay}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Ads Started Muted: ${config.startMuted}")
    printDividerLine()
}

private fun printApplovinConfig(config: AdManagerConfig) {
    // The ?. calls make each unit print "null" when its provider section is missing from the
    // config; the same holds for the GAM, AdMob and interstitial sections below.
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Applovin SDK Key: ${config.applovinConfig?.applovinSdkKey}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Applovin NATIVE ad unit: ${config.applovinConfig?.nativeAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Applovin MREC ad unit: ${config.applovinConfig?.mrecAdUnit}")
    printDividerLine()
}

private fun printGamConfig(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "GAM NATIVE ad unit: ${config.gamConfig?.nativeAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "GAM MREC ad unit: ${config.gamConfig?.mRECAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "GAM ADAPTIVE INLINE BANNER ad unit: ${config.gamConfig?.adaptiveInlineAdUnit}")
    printDividerLine()
}

private fun printAdMobConfig(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "AdMob NATIVE ad unit: ${config.adMobConfig?.nativeAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "AdMob MREC ad unit: ${config.adMobConfig?.adMobMrecAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "AdMob ADAPTIVE INLINE BANNER ad unit: ${config.adMobConfig?.adMobAdaptiveInlineAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "AdMob ADAPTIVE ANCHOR BANNER ad unit: ${config.adMobConfig?.adMobAdaptiveAnchorAdUnit}")
    printDividerLine()
}

private fun printInterstitialConfig(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "INTERSTITIAL preloading: ${config.interConfig?.preloading}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "INTERSTITIAL Applovin ad unit: ${config.interConfig?.applovinAdUnit}")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "INTERSTITIAL GAM ad unit: ${config.interConfig?.gamAdUnit}")
    printDividerLine()
}

private fun printAppOpenAdConfig(config: AdManagerConfig) {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "AOA ad unit: ${config.appOpenAdAdUnit}")
    printDividerLine()
}

private fun printConfigEndInfo(config: AdManagerConfig) {
    // Relies on AdManagerConfig's toString, so this line shows whatever that type renders.
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "Raw config: $config")
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "************ CONFIG END ************")
}

private fun printDividerLine() {
    printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_CONFIG, "--------------------------------")
}

/**
 * This when is an expression with no else, so it must be exhaustive: adding an AdLoadingMode value
 * stops compilation until a branch is added here.
 */
private fun AdLoadingMode.getName() = when(this) {
    Parallel -> "Parallel"
    Sequential -> "Sequential"
}

/**
 * Extends the nullable type so a possibly absent provider can be passed, and null maps to "Null".
 * As with the mode names, a new AdProvider value needs a branch here before this compiles.
 */
private fun AdProvider?.getName() = when(this) {
    ADMOB_NATIVE -> "AdMob NATIVE"
    ADMOB_ADAPTIVE -> "AdMob ADAPTIVE INLINE BANNER"
    ADMOB_MREC -> "AdMob MREC"
    APPLOVIN_MREC -> "Applovin MREC"
    APPLOVIN_NATIVE -> "Applovin NATIVE"
    GAM_MREC -> "GAM MREC"
    GAM_NATIVE -> "GAM NATIVE"
    GAM_ADAPTIVE -> "GAM ADAPTIVE INLINE BANNER"
    null -> "Null"
}


private fun logTcf(context: Context) {
    // Every preference read sits in this one try. If any key holds a value of another type,
    // getString or getInt throws ClassCastException, and only the error line below is logged, not
    // partial TCF output.
    try {
        val sharedPref = context.getSharedPreferences()
        // A missing string key yields TCF_DEFAULT_VALUE and a missing int key yields
        // TCF_DEFAULT_INT_VALUE, so absent entries show those markers instead of null.
        val tcfString = sharedPref.getString(
            Constants.TCF_CONSENT, Constants.TCF_DEFAULT_VALUE
        )
        val tcfAdditionalConsent = sharedPref.getString(
            Constants.TCF_ADDITIONAL_CONSENT, Constants.TCF_DEFAULT_VALUE
        )
        printFormattedLog(
            Constants.TOPIC_INIT, Constants.TOPIC_TCF, "Gdpr applies: " +
                    "${
                        sharedPref.getInt(
                            Constants.TCF_GDPR_APPLIES, Constants.TCF_DEFAULT_INT_VALUE
                        )
                    } " +
                    "-- purpose treatment: " +
                    "${
                        sharedPref.getInt(
                            Constants.TCF_PURPOSE_ONE_TREATMENT, Constants.TCF_DEFAULT_INT_VALUE
                        )
                    } " +
                    "-- vendor consent: " +
                    "${sharedPref.getString(Constants.TCF_VENDOR_CONSENTS, Constants.TCF_DEFAULT_VALUE)} " +
                    " -- legitimate interest: " +
                    "${
                        sharedPref.getString(
                            Constants.TCF_VENDOR_LEGITIMATE_INTEREST, Constants.TCF_DEFAULT_VALUE
                        )
                    } " +
                    " -- purpose consent: ${sharedPref.getString(Constants.TCF_PURPOSE_CONSENT, Constants.TCF_DEFAULT_VALUE)} " +
                    " -- " +
                    " purpose legitimate interest: " +
                    "${
                        sharedPref.getString(
                            Constants.TCF_PURPOSE_LEGITIMATE_INTEREST,
                            Constants.TCF_DEFAULT_VALUE
                        )
                    }"
        )
        // Both strings were read at the top, and the summary line's own reads ran while its
        // message was built, so every read has finished before the first TCF line is printed.
        printFormattedLog(Constants.TOPIC_INIT, Constants.TOPIC_TCF, "TcfString: $tcfString")
        printFormattedLog(
            Constants.TOPIC_INIT,
            Constants.TOPIC_TCF,
            "Tcf Additional Consent: $tcfAdditionalConsent"
        )
    } catch (e: Exception) {
        printFormattedLog(
            Constants.TOPIC_INIT,
            Constants.TOPIC_TCF,
            "Tcf Could not print Tcf String with error: $e"
        )
    }
}

/**
 * Each gad_ field is null when its key is absent. Because contains is checked first, a stored
 * value is returned as is, and the -999 and -99 defaults are reached only if the key disappears
 * between the two calls. getInt throws ClassCastException if the key holds a non-int value, and
 * nothing here catches it.
 */
fun getConsentLog(context: Context): ConsentLog = ConsentLog(
    gadRdp = context.getSharedPreferences().run {
        if (contains(Constants.TCF_CONSENT_GAD)) {
            getInt(Constants.TCF_CONSENT_GAD, -999)
        } else null
    },
    gadConsentCookies = context.getSharedPreferences().run {
        if (contains(Constants.TCF_CONSENT_GAD_COOKIES)) {
            getInt(Constants.TCF_CONSENT_GAD_COOKIES, -99)
        } else null
    },
    aplHasDoNotSellBeenSet = AppLovinPrivacySettings.isDoNotSellSet(context),
    aplDoNotSellValue = AppLovinPrivacySettings.isDoNotSell(context),
    aplHasUserConsent = AppLovinPrivacySettings.hasUserConsent(context)
)

/**
 * Context has no no-argument getSharedPreferences, so this private extension does not clash with
 * the member getSharedPreferences(name, mode). It returns the default preferences, the same store
 * every read in this file uses.
 */
private fun Context.getSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
