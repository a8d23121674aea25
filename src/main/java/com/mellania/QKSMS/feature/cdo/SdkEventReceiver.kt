package com.mellania.QKSMS.feature.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Receives the SDKs' events (IntentUtil.ACTION_SDK_EVENT) and logs each to Firebase Analytics and,
 * for the names Meta takes, to Meta.
 */
class SdkEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val eventName = intent.getStringExtra("eventName") ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, intent.getBundleExtra("eventParams"))
        MetaLogger.logEvent(intent)
    }
}
