/*
 * Thin wrapper over one SharedPreferences file that holds the client id, the attribution tokens
 * and the event counters. Every instance reads the same file by name.
 */
package com.pelririx.android.stats

import android.content.Context
import android.content.SharedPreferences

/**
 * The stats SDK's own preferences.
 */
class StatsPrefs(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("pelririx_stats", Context.MODE_PRIVATE)

    /** The caller-ID SDK's client id, sent with every event as cgid. */
    val cdoClid: String? get() = preferences.getString("cdo_clid", null)

    fun persistAdjustToken(token: String) = preferences.edit().putString("adjust_token", token).apply()

    fun persistAdjustSecretId(secretId: String) = preferences.edit().putString("adjust_secret_id", secretId).apply()

    /**
     * commit writes synchronously, unlike the apply calls, so the id is on disk when this returns.
     */
    fun persistCdoClid(clid: String) = preferences.edit().putString("cdo_clid", clid).commit()

    fun isCdoCLIDAlreadyPersisted(): Boolean = cdoClid != null

    /** Adds one to a counter and returns the new count. */
    fun increment(counter: String): Int {
        // A missing counter starts at 0, so the first call returns 1.
        val count = preferences.getInt(counter, 0) + 1
        preferences.edit().putInt(counter, count).apply()
        return count
    }
}
