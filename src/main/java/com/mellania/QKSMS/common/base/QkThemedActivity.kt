/*
 * Activity base that picks its theme before onCreate and recreates itself on later changes to the
 * night or black preference, skipping each one's current value; theme gives the chosen colour with
 * a matching text colour from Colors.
 */
package com.mellania.QKSMS.common.base

import android.os.Bundle
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.util.Preferences
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * A screen in the user's theme: the applied gallery theme, else light or dark as set, with the chosen theme colour
 * in [theme].
 * Subclasses inject themselves before calling onCreate.
 */
abstract class QkThemedActivity : QkActivity() {

    @Inject lateinit var colors: Colors
    @Inject lateinit var prefs: Preferences

    /** The current theme colours first, then each change. */
    @get:JvmName("getThemeColors")
    val theme: Observable<Colors.Theme> by lazy { colors.theme() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In auto night mode the stored night flag is first set from the current time, so the
        // theme choice below sees it.
        if (prefs.nightMode.get() == Preferences.NIGHT_AUTO) prefs.night.set(prefs.isNightNow())
        // Set before super.onCreate so inflation uses it: a gallery theme wins, else light unless
        // night is on, then black or dark by the black flag.
        setTheme(themeManager.getCurrentTheme()?.themeResourceId ?: when {
            !prefs.night.get() -> R.style.AppThemeLight
            prefs.black.get() -> R.style.AppThemeBlack
            else -> R.style.AppThemeDark
        })
        super.onCreate(savedInstanceState)
        // A change of night or black re-themes the screen
        Observable.merge(prefs.night.asObservable().skip(1), prefs.black.asObservable().skip(1))
            .autoDisposable(scope())
            .subscribe { recreate() }
    }
}
