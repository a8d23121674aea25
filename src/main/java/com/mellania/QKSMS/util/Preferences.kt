package com.mellania.QKSMS.util

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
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
    val lastSync: Preference<Long> = rxPrefs.getLong("lastSync", 0L)
}
