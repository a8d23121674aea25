/*
 * Clips an image view's drawing to a rounded rectangle and strokes an optional border on top. The
 * constructor loads the radii and border settings. On every pass, onDraw rebuilds one reused Path
 * from the current size, first as the clip and then, inset, as the border.
 */
package com.mellania.QKSMS.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mellania.QKSMS.R

/**
 * An image view clipped to a rounded rectangle, with an optional border. Read from the
 * ShapeImageView attrs: radius (all corners), radius_leftTop/rightTop/rightBottom/leftBottom
 * (each overrides radius for its corner), border_size and border_color.
 */
open class RoundImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView)
        val radius = a.getDimension(R.styleable.ShapeImageView_radius, 0f)
        // Each corner attr falls back to the shared radius, which itself defaults to 0 and gives
        // square corners.
        setCornerRadii(
            a.getDimension(R.styleable.ShapeImageView_radius_leftTop, radius),
            a.getDimension(R.styleable.ShapeImageView_radius_rightTop, radius),
            a.getDimension(R.styleable.ShapeImageView_radius_rightBottom, radius),
            a.getDimension(R.styleable.ShapeImageView_radius_leftBottom, radius)
        )
        borderPaint.strokeWidth = a.getDimension(R.styleable.ShapeImageView_border_size, 0f)
        borderPaint.color = a.getColor(R.styleable.ShapeImageView_border_color, 0)
        a.recycle()
    }

    /**
     * Four x/y radius pairs, clockwise from the top-left corner, in the layout Path.addRoundRect
     * takes.
     */
    private val radii = FloatArray(8)
    private val clipPath = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setCornerRadii(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        // Each corner gets the same x and y radius, so every corner is a circular arc.
        floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
            .copyInto(radii)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        // The canvas is restored right after the image draws, so the clip applies to the image
        // only.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        // A zero stroke width or a zero color (the attr defaults) skips the border. For a 4px
        // border, the rectangle shrinks by 2px on each side.
        if (borderPaint.strokeWidth > 0f && borderPaint.color != 0) {
            // The stroke is centred on the path, so inset by half of it to keep it inside.
            val half = borderPaint.strokeWidth / 2
            bounds.inset(half, half)
            clipPath.reset()
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
            canvas.drawPath(clipPath, borderPaint)
        }
    }
}
