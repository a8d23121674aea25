/*
 * Lists every bubble style from BubbleUtils, each row painted in its incoming and outgoing
 * colours, with a check on the style stored as the custom bubble. Tapping a row stores its id,
 * rebinds all rows so the check moves, and passes the style to the preview view.
 */
package com.mellania.QKSMS.feature.newb

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.databinding.ActivityCustomizeBubbleBinding
import com.mellania.QKSMS.feature.compose.BubbleUtils
import dagger.android.AndroidInjection

/** The bubble screen: the chosen style is stored, shown in the preview, and the conversation screen draws in it. */
class BubbleAct : QkThemedActivity() {

    private lateinit var binding: ActivityCustomizeBubbleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeBubbleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.bubble_title)
        showBackButton(true)
        binding.bubbleList.adapter = BubbleAdapter()
    }

    private inner class BubbleAdapter : RecyclerView.Adapter<QkViewHolder>() {
        /**
         * Row count and row contents both index BubbleUtils.bubbles, so adapter positions are that
         * list's positions.
         */
        override fun getItemCount() = BubbleUtils.bubbles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bubble_item, parent, false))

        override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
            val bubble = BubbleUtils.bubbles[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.bubble_item).apply {
                text = bubble.name
                // The label takes the incoming colour and the row background the outgoing one, so
                // each row shows both sides of a chat.
                backgroundTintList = ColorStateList.valueOf(bubble.colorIncoming)
            }
            view.findViewById<View>(R.id.background).backgroundTintList = ColorStateList.valueOf(bubble.colorOutgoing)
            // The stored choice is read on every bind, so after a tap the full rebind moves the
            // check to the new row.
            view.findViewById<View>(R.id.check_mark).visibility =
                if (bubble.id == BubbleUtils.getCustomBubble().id) View.VISIBLE else View.GONE
            view.setOnClickListener {
                // Stored first, so the rebind that follows and the preview agree on the new id.
                BubbleUtils.setCustomBubbleName(bubble.id)
                notifyDataSetChanged()
                binding.layoutPreview.root.showBubble(bubble)
            }
        }
    }
}
