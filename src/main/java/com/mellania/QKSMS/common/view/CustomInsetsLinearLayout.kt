/*
 * Turns the system window insets into this layout's padding whenever the window dispatches them.
 * It then hands back the insets with that part consumed, so views further down the hierarchy see
 * none of it.
 */
package com.mellania.QKSMS.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

/**
 * A LinearLayout that takes the system window insets (status bar, navigation bar and, with
 * adjustResize, the keyboard) as its padding, so its content stays clear of them.
 */
class CustomInsetsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        // Returning consumed insets keeps children from padding themselves a second time for the
        // same bars.
        return insets.consumeSystemWindowInsets()
    }
}
