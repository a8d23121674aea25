package com.mellania.QKSMS.feature.guide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import com.mellania.QKSMS.common.BaseApplication

/**
 * Overlay ("display over other apps") access, which the caller ID step needs.
 */
object UsageUtils {

    private const val POLL_INTERVAL_MS = 500L
    // Two minutes of polling; after that the user can still come back through "maybe later".
    private const val MAX_POLLS = 240

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun hasOverlayPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(BaseApplication.getContext())

    /**
     * Opens the overlay settings page of this app and runs onGranted on the main thread once the
     * access is seen granted. The check stops after MAX_POLLS or when the activity is destroyed.
     * The only caller passes false for flag, and no caller gives it a meaning, so it is unused.
     */
    @JvmStatic
    fun requestUsageAccessPermission(activity: Activity, onGranted: Runnable, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w("UsageUtils", "cannot open overlay settings", e)
            return
        }
        pollGrant(activity, onGranted, MAX_POLLS)
    }

    private fun pollGrant(activity: Activity, onGranted: Runnable, pollsLeft: Int) {
        handler.postDelayed({
            when {
                activity.isDestroyed -> Unit
                hasOverlayPermission() -> onGranted.run()
                pollsLeft > 1 -> pollGrant(activity, onGranted, pollsLeft - 1)
            }
        }, POLL_INTERVAL_MS)
    }
}
