/*
 * Makes an image view square by measuring normally and then copying the measured width into the
 * height.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view as tall as it is wide.
 */
class SquareImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored, so a 120px-wide view ends up 120 × 120.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
