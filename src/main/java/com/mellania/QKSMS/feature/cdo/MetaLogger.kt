/*
 * Forwards ad and retention events from intents to the Facebook app events logger, after checking
 * them against a fixed set of accepted names. init must run first: it loads the debug flag from
 * the default shared preferences, starts the SDK and creates the logger. Until then every logging
 * call is silently dropped, because eventLogger is null. logEvent sends impressions, clicks and
 * other accepted names down separate paths that either rename the event or pass it through
 * unchanged.
 */
package com.mellania.QKSMS.feature.cdo

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import androidx.preference.PreferenceManager

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

object MetaLogger {

    private enum class ValidMetaEvents(val event: String) {
        AfterCallAdShown("ac_ad_shown"),
        AdClicked("ad_clicked"),
        AdImpression("av_ad_impression"),
        Cdo7DaysRetention("cdo_7days_retention"),
        Cdo14DaysRetention("cdo_14days_retention"),
        Cdo30DaysRetention("cdo_30days_retention")
    }

    private var isLoggingEnabled = false

    private var eventLogger: AppEventsLogger? = null

    /**
     * Built once from the enum so that isValidEvent is a set lookup; any name outside these six
     * strings is ignored.
     */
    private val validEventStrings = ValidMetaEvents.entries.map { it.event }.toSet()
    private fun isValidEvent(eventString: String): Boolean {
        return eventString in validEventStrings
    }

    private var sharedPreferences: SharedPreferences? = null

    fun init(application: Application) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            application.applicationContext
        )
        // The flag is read only here, so a later setLoggingEnabled call changes debug output only
        // after the next init.
        isLoggingEnabled = isLoggingEnabled()

        FacebookSdk.setIsDebugEnabled(isLoggingEnabled)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
        eventLogger = AppEventsLogger.newLogger(application)

        log("Initialised (isLoggingEnabled=$isLoggingEnabled)")
    }

    /* -------- Event Logging Methods -------- */
    fun logEvent(intent: Intent) {
        // A missing eventName drops the intent; accepted names other than impression and click are
        // sent unchanged, for example cdo_30days_retention.
        val eventName = intent.getStringExtra("eventName") ?: return
        if (!isValidEvent(eventName)) {
            return
        }

        when (eventName) {
            ValidMetaEvents.AdImpression.event -> logAdImpressionEvent(intent)
            ValidMetaEvents.AdClicked.event -> logAdClickedEvent()
            else -> logCustomEvent(eventName)
        }
    }

    fun logAdClickedEvent() {
        eventLogger?.apply {
            // Clicks are reported under this name rather than the incoming one.
            val event = "AdClick"
            logEvent(event)
            log("Logging Meta event: $event")
        }
    }

    private fun logAdImpressionEvent(intent: Intent) {
        val logger: AppEventsLogger? = eventLogger
        if (logger == null) {
            return
        }
        val extras: Bundle = intent.getBundleExtra("eventParams") ?: return
        val currency: String? = extras.getString("currency")
        // Bundle.getDouble yields 0.0 when the key is absent, so a missing value and a zero value
        // are both skipped below. For example, a set currency with value 0.02 logs AdImpression
        // with valueToSum 0.02 and fb_currency.
        val value: Double = extras.getDouble("value")

        if (currency == null) {
            return
        } else if (value == 0.0) {
            return
        }
        val bundle = Bundle()
        val internalEventName = "AdImpression"
        bundle.putString("fb_currency", currency)
        logger.logEvent(internalEventName, value, bundle)
        log("Logging Meta event: $internalEventName with params \n\tfb_currency = $currency \n\tvalue = $value ")    }

    private fun logCustomEvent(eventName: String) {
        eventLogger?.apply {
            logEvent(eventName)
            log("Logging Meta event (custom): $eventName")
        }
    }

    private fun log(info: String) {
        if (isLoggingEnabled) Log.d("MetaLogger", "Logging Meta event (custom): $info")
    }




    private fun isLoggingEnabled(): Boolean
    {
        return sharedPreferences?.getBoolean("meta_logging_enabled", false) ?: false
    }

    fun setLoggingEnabled(enabled: Boolean) {
        sharedPreferences?.edit()?.putBoolean("meta_logging_enabled", enabled)?.apply()
    }

}
