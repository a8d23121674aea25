/*
 * Binds each scheduled message's address, detailed send time and body into a row; assigning a new
 * data list redraws every row.
 */
package com.mellania.QKSMS.feature.scheduled

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.ScheduledMessageListItemBinding
import com.mellania.QKSMS.model.Recipient
import com.mellania.QKSMS.model.ScheduledMessage

/** A scheduled message: to whom, when and what. */
class ScheduledMessageAdapter : RecyclerView.Adapter<QkViewHolder>() {

    var data: List<ScheduledMessage> = listOf()
        set(value) {
            field = value
            // There is no diffing: every assignment rebinds all rows.
            notifyDataSetChanged()
        }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QkViewHolder(ScheduledMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val message = data[position]
        val binding = ScheduledMessageListItemBinding.bind(holder.itemView)
        // A recipient is built from the bare address alone so the avatar view has something to
        // draw.
        binding.avatars.contacts = listOf(Recipient(address = message.address))
        binding.recipients.text = message.address
        // A DateFormatter is built per bind from the row's context, since ScheduledActivity
        // creates this adapter directly, without injection.
        binding.date.text = DateFormatter(holder.itemView.context).getDetailedTimestamp(message.date)
        binding.body.text = message.body
    }
}
