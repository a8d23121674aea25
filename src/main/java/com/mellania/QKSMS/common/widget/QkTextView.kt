/*
 * Applies the font family saved in preferences to each instance. It can also collapse the text to
 * one ellipsized line and later restore the original settings.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.PreferenceManager

open class QkTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // The font family chosen on the font screen, in the view's own style (bold stays bold)
        val family = PreferenceManager.getDefaultSharedPreferences(context).getString("fontFamily", "")
        // A missing or empty preference keeps the typeface from the XML, and a null typeface
        // counts as normal style.
        if (!family.isNullOrEmpty()) typeface = Typeface.create(family, typeface?.style ?: Typeface.NORMAL)
    }

    /**
     * These initializers run after the super constructor has applied the XML attrs, so they hold
     * the layout's own values.
     */
    private val expandedMaxLines = maxLines
    private val expandedEllipsize = ellipsize

    /**
     * When true the text is kept to one line and ends in an ellipsis (used for the titles of
     * group conversations, which list every member). False restores the layout's own settings.
     */
    var collapseEnabled: Boolean = false
        set(value) {
            // Repeating the current value is ignored, so setting false first never overwrites the
            // layout's settings.
            if (field == value) return
            field = value
            if (value) {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            } else {
                maxLines = expandedMaxLines
                ellipsize = expandedEllipsize
            }
        }
}
