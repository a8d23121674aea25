/*
 * Shows one equal-width title per page of the assigned ViewPager. A tap sets the pager's current
 * item, and the page-change listener then recolours the titles through markCurrent, so taps and
 * swipes share one path.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor

/** The titles of a [ViewPager]'s pages side by side: a tap turns to that page, and the current one is marked. */
class PagerTitleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var pager: ViewPager? = null
        set(value) {
            field = value
            // Reassigning the pager discards the earlier titles. A null pager, or one without an
            // adapter, leaves the strip empty.
            removeAllViews()
            val adapter = value?.adapter ?: return
            for (position in 0 until adapter.count) {
                addView(QkTextView(context).apply {
                    text = adapter.getPageTitle(position)
                    gravity = Gravity.CENTER
                    setOnClickListener { value.currentItem = position }
                }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
            value.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = markCurrent(position)
            })
            // The listener fires only on later changes, so the starting page is marked here.
            markCurrent(value.currentItem)
        }

    private fun markCurrent(current: Int) {
        for (position in 0 until childCount) {
            (getChildAt(position) as QkTextView).setTextColor(context.resolveThemeColor(
                if (position == current) android.R.attr.textColorPrimary else android.R.attr.textColorTertiary))
        }
    }
}
