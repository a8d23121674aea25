/*
 * Entry point for the caller-ID SDK's own events. It builds an event on the calling thread, then
 * stores it and optionally forwards it to Firebase on a background coroutine.
 */
package com.pelririx.android.stats

import android.content.Context
import android.os.Bundle
import app.stats.util.BundleUtils
import com.pelririx.logging.sdk.ALog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * String-named stats events of the caller-ID SDK.
 */
object CalldoradoStats {
    private const val TAG = "CalldoradoStats"

    /**
     * Stores the event for the next upload; with addToFirebase it also goes to the host app's
     * Firebase through PelririxStats.
     */
    @JvmStatic
    @JvmOverloads
    fun dispatchCDOEvent(context: Context, eventName: String, addToFirebase: Boolean = false, extras: Map<String, String>? = null) {
        ALog.d(TAG, "event $eventName (addToFirebase=$addToFirebase)")
        // The event is built before the launch, so its id and time belong to the call, not to the
        // moment the IO work runs.
        val event = StatsUtils.makeEvent(context, eventName, extras)
        CoroutineScope(Dispatchers.IO).launch {
            StatsUtils.insertEvent(context, event)
            if (addToFirebase) PelririxStats.sendFirebaseEvent(eventName, BundleUtils.fillBundle(Bundle(), extras.orEmpty()))
        }
    }
}
