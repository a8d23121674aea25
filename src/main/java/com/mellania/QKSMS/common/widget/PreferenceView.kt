/*
 * Inflates a settings row and fills it from the XML attrs through the title, summary and icon
 * properties. Attrs and later code changes therefore pass through the same setters and the same
 * hide-when-empty rules.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mellania.QKSMS.R
import com.mellania.QKSMS.databinding.PreferenceViewBinding

/**
 * A settings row: icon, title, summary and an optional widget (a layout inflated at the end of
 * the row, e.g. a switch). Set from the app:title, app:summary, app:icon and app:widget attrs.
 */
class PreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * attachToParent is true, so the row's views are in place before init reads the attrs.
     */
    val binding: PreferenceViewBinding = PreferenceViewBinding.inflate(LayoutInflater.from(context), this, true)

    var title: CharSequence?
        get() = binding.titleView.text
        set(value) {
            binding.titleView.text = value
        }

    /** An empty summary hides its line. */
    var summary: CharSequence?
        get() = binding.summaryView.text
        set(value) {
            binding.summaryView.text = value
            binding.summaryView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /** No icon hides the icon view. */
    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            binding.icon.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView)
        // Assigning through the properties rather than the views applies their visibility rules to
        // missing attrs too: no summary attr hides the summary line.
        title = a.getText(R.styleable.PreferenceView_title)
        summary = a.getText(R.styleable.PreferenceView_summary)
        icon = a.getDrawable(R.styleable.PreferenceView_icon)
        // Zero is the resource id returned when the widget attr is absent.
        val widget = a.getResourceId(R.styleable.PreferenceView_widget, 0)
        a.recycle()
        if (widget != 0) {
            // Inflated straight into widgetFrame; the binding has no fields for the widget's own
            // views.
            LayoutInflater.from(context).inflate(widget, binding.widgetFrame, true)
        } else {
            // Without a widget, the frame is hidden and takes no space in the row.
            binding.widgetFrame.visibility = View.GONE
        }
    }
}
