/*
 * Tints the sample incoming and outgoing messages with a bubble style's colours: the stored style
 * once inflation ends, then whatever style showBubble is given, as the bubble screen does on each
 * tap.
 */
package com.mellania.QKSMS.feature.newb

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mellania.QKSMS.R
import com.mellania.QKSMS.customize.BubbleInfo
import com.mellania.QKSMS.feature.compose.BubbleUtils

/** The sample conversation on the font and bubble screens (layout_customize_preview), in the picked bubble style. */
class CustomizePreviewView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only once inflation finishes, so the message views can be looked up here.
        showBubble(BubbleUtils.getCustomBubble())
    }

    fun showBubble(bubble: BubbleInfo) {
        findViewById<View>(R.id.message_in).backgroundTintList = ColorStateList.valueOf(bubble.colorIncoming)
        findViewById<View>(R.id.message_out).backgroundTintList = ColorStateList.valueOf(bubble.colorOutgoing)
    }
}
