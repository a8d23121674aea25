package com.pelririx.android.stats

import android.content.Context
import com.pelririx.logging.sdk.ALog

/**
 * String-named stats events of the caller-ID SDK.
 */
object CalldoradoStats {
    private const val TAG = "CalldoradoStats"

    /**
     * Only logs the event for now: the stats pipeline (PelririxStats) that sends events is not
     * in the build yet.
     */
    @JvmStatic
    @JvmOverloads
    fun dispatchCDOEvent(context: Context, eventName: String, addToFirebase: Boolean = false, extras: Map<String, String>? = null) {
        ALog.d(TAG, "event $eventName (addToFirebase=$addToFirebase)")
    }
}
