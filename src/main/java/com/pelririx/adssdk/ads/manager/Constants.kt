/*
 * Holds the ads manager's shared constants in one companion object, so callers read them as
 * Constants.NAME without an instance. The topic, format and provider strings fill the leading
 * slots of every line that printFormattedLog writes. The TCF keys name values read from the
 * default shared preferences.
 */
package com.pelririx.adssdk.ads.manager

class Constants {
    companion object {
        const val TAG = "AVAds"
        const val ADS_NOT_LOADED = "No ads loaded"
        const val ADS_NO_CONFIG = "No config"
        const val MAX_PRELOAD_AMOUNT = 3

        /**
         * Topic values fill the first slot of a log line; for example TOPIC_INIT with TOPIC_TCF
         * gives "Init TCF - ...".
         */
        const val TOPIC_DEFAULT = "Default"
        const val TOPIC_INIT = "Init"
        const val TOPIC_CONFIG = "Config"
        const val TOPIC_BACKFILL = "Backfill"
        const val TOPIC_TCF = "TCF"
        const val TOPIC_AD = "Ads"

        const val AD_FORMAT_APP_OPEN_AD = "AOA"
        const val AD_FORMAT_NATIVE = "NATIVE"
        const val AD_FORMAT_INTERSTITIAL = "INTERSTITIAL"
        const val AD_FORMAT_MREC = "MREC"
        const val AD_FORMAT_BANNER = "BANNER"
        const val AD_FORMAT_BANNER_ADAPTIVE_INLINE = "ADAPTIVE INLINE BANNER"
        const val AD_FORMAT_BANNER_ADAPTIVE_ANCHOR = "ADAPTIVE ANCHOR BANNER"

        const val AD_PROVIDER_APPLOVIN = "Applovin"
        const val AD_PROVIDER_GAM = "GAM"
        const val AD_PROVIDER_ADMOB = "AdMob"


        // Consent constants
        const val CONSENT_SHARED_PREF = "prefConsent"
        const val CONSENT_VALUE = "prefConsentValue"

        // TCF constants
        const val TCF_GDPR_APPLIES = "IABTCF_gdprApplies"
        /**
         * getInt returns this when a TCF integer key is absent, so it marks "not stored" in the
         * log rather than a real TCF value; TCF_DEFAULT_VALUE below plays the same role for string
         * keys.
         */
        const val TCF_DEFAULT_INT_VALUE = -9999
        const val TCF_PURPOSE_ONE_TREATMENT = "IABTCF_PurposeOneTreatment"
        const val TCF_ADDITIONAL_CONSENT = "IABTCF_AddtlConsent"
        const val TCF_VENDOR_CONSENTS = "IABTCF_VendorConsents"
        const val TCF_VENDOR_LEGITIMATE_INTEREST = "IABTCF_VendorLegitimateInterests"
        const val TCF_PURPOSE_LEGITIMATE_INTEREST = "IABTCF_PurposeLegitimateInterests"
        const val TCF_CONSENT = "IABTCF_TCString"
        const val TCF_PURPOSE_CONSENT = "IABTCF_PurposeConsents"
        const val TCF_CONSENT_GAD_COOKIES = "gad_has_consent_for_cookies"
        const val TCF_CONSENT_GAD = "gad_rdp"
        const val TCF_DEFAULT_VALUE = "Not set"

        /**
         * 55 * 60 is computed as an Int and widened to Long, giving 3300 seconds.
         */
        const val GAM_EXPIRATION_TIME: Long = 55 * 60 // 55 minutes in seconds

    }
}
