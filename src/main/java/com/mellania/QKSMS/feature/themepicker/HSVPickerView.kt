/*
 * A colour picker built from a hue track and a saturation/value square. All three parts live in
 * one shared hsv array. The touch listeners write into that array. setColor overwrites it from a
 * whole colour. show then repaints the square for the current hue, moves the hue thumb, tints the
 * swatch and emits the colour on selectedColor. onLayout places the thumb again once the widths
 * are known.
 */
package com.mellania.QKSMS.feature.themepicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.mellania.QKSMS.databinding.HsvPickerViewBinding
import io.reactivex.subjects.BehaviorSubject

/**
 * Picks any colour: the hue on a track, saturation (across) and value (down) on a square. [selectedColor] gives the
 * picked colour, first the one set with [setColor], then each one the user picks.
 */
@SuppressLint("ClickableViewAccessibility")
class HSVPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * As a BehaviorSubject it hands its latest colour to each new subscriber. It holds nothing
     * until the first setColor or pick.
     */
    val selectedColor: BehaviorSubject<Int> = BehaviorSubject.create()

    private val binding = HsvPickerViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Hue runs from 0 to 360 and saturation and value from 0 to 1. It starts as pure red at full
     * saturation and value.
     */
    private val hsv = floatArrayOf(0f, 1f, 1f)

    init {
        orientation = VERTICAL
        // Seven stops at hues 0, 60, …, 360, so the track begins and ends on red.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        binding.hueTrack.setImageDrawable(GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues))
        // Touch x maps linearly to hue: on a 300 px track, x = 150 gives 0.5 × 360 = 180.
        binding.hueGroup.setOnTouchListener { view, event ->
            hsv[0] = fraction(event.x, view.width) * 360f
            pick(event)
        }
        binding.saturation.setOnTouchListener { view, event ->
            hsv[1] = fraction(event.x, view.width)
            // y is inverted, so the top edge is full value (bright) and the bottom edge is value 0
            // (black).
            hsv[2] = 1f - fraction(event.y, view.height)
            pick(event)
        }
    }

    fun setColor(color: Int) {
        // colorToHSV writes into hsv in place, so the next touch starts from the set colour's hue,
        // saturation and value.
        Color.colorToHSV(color, hsv)
        show(color)
    }

    /**
     * The thumb's offset depends on measured widths, which are zero before layout, so it is placed
     * again after each layout pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        placeThumb()
    }

    private fun placeThumb() {
        // The thumb's range is the track width minus the thumb width, so it never overhangs. For
        // example, hue 180 on a 300 px track with a 20 px thumb gives 0.5 × 280 = 140.
        binding.hueThumb.translationX = hsv[0] / 360f * (binding.hueGroup.width - binding.hueThumb.width)
    }

    /**
     * A zero size gives 0 instead of dividing by zero. The clamp keeps drags past either edge at 0
     * or 1.
     */
    private fun fraction(position: Float, size: Int) = if (size == 0) 0f else (position / size).coerceIn(0f, 1f)

    private fun pick(event: MotionEvent): Boolean {
        // Only down and move events emit a colour; up and cancel do not. Returning true for every
        // event keeps the gesture's later events coming to this view.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            show(Color.HSVToColor(hsv))
        }
        return true
    }

    private fun show(color: Int) {
        // The square is painted for the pure hue: a white-to-hue gradient across, with a
        // transparent-to-black gradient over it going down.
        val hue = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        binding.saturation.background = LayerDrawable(arrayOf(
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.WHITE, hue)),
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.TRANSPARENT, Color.BLACK))))
        placeThumb()
        binding.swatch.imageTintList = ColorStateList.valueOf(color)
        // Emits on every call, even when the colour is unchanged.
        selectedColor.onNext(color)
    }
}
