/*
 * A radio-button settings row whose title and summary setters handle both the XML attrs and any
 * later changes. An optional widget layout is inflated into the row's widget frame.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mellania.QKSMS.R
import com.mellania.QKSMS.databinding.RadioPreferenceViewBinding

/**
 * A settings row with a radio button, title, summary and an optional widget. Set from the
 * app:title, app:summary and app:widget attrs.
 */
class RadioPreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The two-argument inflate puts the row's views directly inside this ConstraintLayout.
     */
    val binding: RadioPreferenceViewBinding = RadioPreferenceViewBinding.inflate(LayoutInflater.from(context), this)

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

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadioPreferenceView)
        title = a.getText(R.styleable.RadioPreferenceView_title)
        // Going through the summary setter hides the line when the attr is absent.
        summary = a.getText(R.styleable.RadioPreferenceView_summary)
        // Zero is what getResourceId returns when the widget attr is unset.
        val widget = a.getResourceId(R.styleable.RadioPreferenceView_widget, 0)
        a.recycle()
        if (widget != 0) {
            LayoutInflater.from(context).inflate(widget, binding.widgetFrame, true)
        } else {
            // Hiding the empty frame keeps it from taking space in the row.
            binding.widgetFrame.visibility = View.GONE
        }
    }
}
