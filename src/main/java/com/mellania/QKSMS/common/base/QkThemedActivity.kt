package com.mellania.QKSMS.common.base

import android.os.Bundle
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.util.Preferences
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
        setTheme(themeManager.getCurrentTheme()?.themeResourceId ?: if (prefs.night.get()) R.style.AppThemeDark else R.style.AppThemeLight)
        super.onCreate(savedInstanceState)
    }
}
