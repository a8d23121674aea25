/*
 * Measures the text normally, then narrows the view to its widest wrapped line plus padding when
 * that is smaller than the measured width.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil

/**
 * A text view whose width shrinks to its longest line when the text wraps, so a bubble behind
 * multi-line text has no empty space on the right.
 */
class TightTextView : QkTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        // Exact widths and single lines are left as measured.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || layout.lineCount < 2) {
            return
        }
        var longest = 0f
        for (line in 0 until layout.lineCount) {
            longest = maxOf(longest, layout.getLineWidth(line))
        }
        val tightWidth = ceil(longest).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (tightWidth < measuredWidth) {
            // resolveSize keeps the narrowed width within the spec's limit.
            setMeasuredDimension(View.resolveSize(tightWidth, widthMeasureSpec), measuredHeight)
        }
    }
}
