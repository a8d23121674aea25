/*
 * Kotlin extension helpers for theme colours, the soft keyboard, RecyclerView rebinding, tints and
 * visibility.
 */
package com.mellania.QKSMS.common.util.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/** The colour a theme attribute holds, or [default] when the theme has none. */
fun Context.resolveThemeColor(attr: Int, default: Int = 0): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return default
    // A colour given as a resource reference is loaded through getColor; an inline colour is
    // already in data.
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

fun Activity.dismissKeyboard() {
    // Nothing to hide when no view has focus.
    val view = currentFocus ?: return
    getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
}

/** Drops the recycled rows so every row binds again, e.g. after the theme changed. */
fun RecyclerView.scrapViews() {
    val adapter = adapter
    // Detaching the adapter and clearing the pool throws away every existing row view; setting the
    // same adapter back creates and binds new ones.
    this.adapter = null
    recycledViewPool.clear()
    this.adapter = adapter
}

fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

fun ImageView.setTint(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

fun View.setVisible(visible: Boolean) {
    // false gives GONE, not INVISIBLE, so the view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
