/*
 * Measures a RoundImageView to a fixed aspect ratio. The XML attrs pick the ratio and which side
 * is given, and onMeasure derives the other side. It then hands both sides to the parent's measure
 * as exact specs, so the rounding and border are drawn on the resized box.
 */
package com.mellania.QKSMS.common.view

import android.content.Context
import android.util.AttributeSet
import com.mellania.QKSMS.R

/**
 * A RoundImageView with a fixed aspect ratio, read from the RatioRoundAttr attrs:
 * super_apps_ratio (a float) and super_apps_base (0 = the width is given and height = width *
 * ratio; 1 = the height is given and width = height * ratio). A ratio of 0 measures normally.
 */
class RatioRoundImageView : RoundImageView {

    private var base = BASE_WIDTH
    private var ratio = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioRoundAttr)
        // Any value other than BASE_WIDTH takes the height-given branch in onMeasure.
        base = a.getInt(R.styleable.RatioRoundAttr_super_apps_base, BASE_WIDTH)
        ratio = a.getFloat(R.styleable.RatioRoundAttr_super_apps_ratio, 0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Covers both the zero default and negative ratios.
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (base == BASE_WIDTH) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // For example, width 300 with ratio 0.75 gives height 225, and toInt truncates, so 201
            // × 0.5 gives 100. The spec's size is used whatever its mode.
            val height = (width * ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            val width = (height * ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    private companion object {
        const val BASE_WIDTH = 0
    }
}
