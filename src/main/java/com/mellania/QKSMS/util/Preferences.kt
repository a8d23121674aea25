/*
 * Exposes the user's settings as RxSharedPreferences entries, each with its key and default. It
 * adds a helper that decides whether the night window of night mode 2 covers the current time.
 */
package com.mellania.QKSMS.util

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's settings as observable preferences, in the default shared preferences.
 */
@Singleton
class Preferences @Inject constructor(rxPrefs: RxSharedPreferences) {
    val night: Preference<Boolean> = rxPrefs.getBoolean("night", false)
    val theme: Preference<Int> = rxPrefs.getInteger("theme", 0xFF3B77EA.toInt())
    val themeName: Preference<String> = rxPrefs.getString("themeName", "")
    val fontFamily: Preference<String> = rxPrefs.getString("fontFamily", "")
    /**
     * SyncRepository stores here the time a sync finished, in epoch milliseconds.
     */
    val lastSync: Preference<Long> = rxPrefs.getLong("lastSync", 0L)
    val lastSyncContacts: Preference<Boolean> = rxPrefs.getBoolean("lastSyncContacts", false)

    // Settings. nightMode: 0 off, 1 on, 2 between nightStart and nightEnd (minutes of the day)
    val nightMode: Preference<Int> = rxPrefs.getInteger("nightMode", 0)
    /**
     * Minutes from midnight: 21 * 60 = 1260 is 21:00, and 6 * 60 = 360 is 06:00.
     */
    val nightStart: Preference<Int> = rxPrefs.getInteger("nightStart", 21 * 60)
    val nightEnd: Preference<Int> = rxPrefs.getInteger("nightEnd", 6 * 60)
    val black: Preference<Boolean> = rxPrefs.getBoolean("black", false)
    val autoEmoji: Preference<Boolean> = rxPrefs.getBoolean("autoEmoji", true)
    val sendDelay: Preference<Int> = rxPrefs.getInteger("sendDelay", 0)
    val delivery: Preference<Boolean> = rxPrefs.getBoolean("delivery", false)
    val signature: Preference<String> = rxPrefs.getString("signature", "")
    val textSize: Preference<Int> = rxPrefs.getInteger("textSize", 1)
    val systemFont: Preference<Boolean> = rxPrefs.getBoolean("systemFont", false)
    val unicode: Preference<Boolean> = rxPrefs.getBoolean("unicode", false)
    val mobileOnly: Preference<Boolean> = rxPrefs.getBoolean("mobileOnly", false)
    val mmsSize: Preference<Int> = rxPrefs.getInteger("mmsSize", 300)
    // Index into the settings_swipe_actions array
    val swipeRight: Preference<Int> = rxPrefs.getInteger("swipeRight", SWIPE_ARCHIVE)
    val swipeLeft: Preference<Int> = rxPrefs.getInteger("swipeLeft", SWIPE_ARCHIVE)
    val logging: Preference<Boolean> = rxPrefs.getBoolean("logging", false)

    /** Whether the time now falls between [nightStart] and [nightEnd], the night of night mode 2. */
    fun isNightNow(): Boolean {
        // Minutes since midnight in the device's time zone, from 0 to 1439; 23:30 gives 1410.
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val start = nightStart.get()
        val end = nightEnd.get()
        // When start is after end, the window wraps past midnight: with 1260 and 360, both 1410
        // and 359 are night but 360 is not. Equal start and end give an empty window, so it is
        // never night.
        return if (start <= end) now in start until end else now >= start || now < end
    }

    companion object {
        /**
         * NIGHT_AUTO names the nightMode value 2.
         */
        const val NIGHT_AUTO = 2
        const val SWIPE_NONE = 0
        const val SWIPE_ARCHIVE = 1
        const val SWIPE_DELETE = 2
        const val SWIPE_PIN = 3
        const val SWIPE_READ = 4
    }
}
