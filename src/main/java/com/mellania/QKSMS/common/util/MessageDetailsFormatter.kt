/*
 * Builds three lines: the type, always "SMS", the address labelled to or from, and the time
 * labelled sent or received, each from string resources.
 */
package com.mellania.QKSMS.common.util

import android.content.Context
import com.mellania.QKSMS.R
import com.mellania.QKSMS.model.Message
import javax.inject.Inject

/** The details of a message shown on the conversation screen: its type, the other party and its time. */
class MessageDetailsFormatter @Inject constructor(
    private val context: Context,
    private val dateFormatter: DateFormatter
) {

    /**
     * isMe picks the outgoing wording for both the address line and the time line; the lines are
     * joined by newlines with none at the end.
     */
    fun format(message: Message): String = listOf(
        context.getString(R.string.compose_details_type, "SMS"),
        if (message.isMe()) context.getString(R.string.compose_details_to, message.address)
        else context.getString(R.string.compose_details_from, message.address),
        if (message.isMe()) context.getString(R.string.compose_details_sent, dateFormatter.getDetailedTimestamp(message.date))
        else context.getString(R.string.compose_details_received, dateFormatter.getDetailedTimestamp(message.date))
    ).joinToString("\n")
}
