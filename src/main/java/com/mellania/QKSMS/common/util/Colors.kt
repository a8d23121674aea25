/*
 * Maps the stored theme colour preference to a Theme pair of that colour and a black or white text
 * colour.
 */
package com.mellania.QKSMS.common.util

import android.content.Context
import android.graphics.Color
import com.mellania.QKSMS.util.Preferences
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The theme colour the user chose, and a text colour that reads on it.
 */
class Colors @Inject constructor(private val context: Context, private val prefs: Preferences) {

    data class Theme(val theme: Int, val textPrimary: Int)

    fun theme(): Observable<Theme> = prefs.theme.asObservable().map { color -> Theme(color, textOn(color)) }

    private fun textOn(color: Int): Int {
        // Weighted brightness from 0 to 1: pure yellow gives (0.299·255 + 0.587·255) / 255 ≈ 0.89,
        // so black text, while pure blue gives 0.114 and white text.
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return if (luminance > 0.6) Color.BLACK else Color.WHITE
    }
}
