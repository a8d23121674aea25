/*
 * Activity lifecycle callback that starts an upload attempt on an IO coroutine whenever an
 * activity starts; all other callbacks do nothing.
 */
package com.pelririx.android.stats.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pelririx.android.stats.StatsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uploads the stored events each time a screen of the app starts.
 */
class PelririxActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        // The application context is captured instead of the activity, so the coroutine does not
        // hold on to the activity.
        val context = activity.applicationContext
        CoroutineScope(Dispatchers.IO).launch { StatsUtils.sendStatsRequest(context) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
