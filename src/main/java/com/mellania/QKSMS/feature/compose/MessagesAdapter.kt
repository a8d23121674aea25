package com.mellania.QKSMS.feature.compose

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.provider.Telephony.Sms
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.common.util.MessageDetailsFormatter
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.util.Preferences
import javax.inject.Inject

/** A conversation's messages: incoming on one side, the user's own on the other with their status, in the bubble style picked. */
class MessagesAdapter @Inject constructor(
    private val dateFormatter: DateFormatter,
    private val detailsFormatter: MessageDetailsFormatter,
    private val prefs: Preferences
) : RecyclerView.Adapter<QkViewHolder>() {

    var data: List<Message> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = if (data[position].isMe()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QkViewHolder(LayoutInflater.from(parent.context)
        .inflate(if (viewType == 1) R.layout.message_list_item_out else R.layout.message_list_item_in, parent, false))

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val message = data[position]
        val view = holder.itemView
        val bubble = BubbleUtils.getCustomBubble()
        view.findViewById<TextView>(R.id.body).apply {
            text = message.body
            backgroundTintList = ColorStateList.valueOf(if (message.isMe()) bubble.colorOutgoing else bubble.colorIncoming)
            setTextColor(context.getColor(R.color.textPrimary))
            // The text size setting indexes text_sizes; the system font setting replaces the font picked in Fonts
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[prefs.textSize.get()])
            if (prefs.systemFont.get()) typeface = Typeface.DEFAULT
        }
        view.setOnLongClickListener {
            AlertDialog.Builder(view.context).setTitle(R.string.compose_details_title)
                .setMessage(detailsFormatter.format(message)).show()
            true
        }
        view.findViewById<TextView>(R.id.timestamp).text = dateFormatter.getConversationTimestamp(message.date)
        val status = when (message.type) {
            Sms.MESSAGE_TYPE_OUTBOX, Sms.MESSAGE_TYPE_QUEUED -> R.string.message_status_sending
            Sms.MESSAGE_TYPE_FAILED -> R.string.message_status_failed
            Sms.MESSAGE_TYPE_SENT -> R.string.message_status_delivered.takeIf { message.deliveryStatus == Sms.STATUS_COMPLETE }
            else -> null
        }
        view.findViewById<TextView>(R.id.status)?.apply {
            visibility = if (status == null) View.GONE else View.VISIBLE
            status?.let(::setText)
        }
    }

    companion object {
        private val TEXT_SIZES = floatArrayOf(14f, 16f, 18f, 22f)
    }
}
