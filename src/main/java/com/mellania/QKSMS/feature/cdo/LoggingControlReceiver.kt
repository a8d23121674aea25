/*
 * Receives broadcasts that switch MetaLogger's stored logging flag on or off, and acts only when
 * the action is one of two known strings and the provider extra equals meta.
 */
package com.mellania.QKSMS.feature.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class LoggingControlReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Any other action returns here, before the extras are read.
        val shouldEnableMetaLogging = when (action) {
            "phase.zero.sms.messages.text.ENABLE_LOGGING" -> true
            "phase.zero.sms.messages.text.DISABLE_LOGGING" -> false
            else -> return
        }

        val provider = intent.getStringExtra("provider")
        if (provider == "meta") {
            Log.d("LoggingControlReceiver", "Meta logging set to: $shouldEnableMetaLogging")
            MetaLogger.setLoggingEnabled(shouldEnableMetaLogging)
        }
    }

}
