/*
 * Handles a scheduled message's alarm broadcast. It looks the message up by the id extra, sends
 * its body to its address, then deletes it.
 */
package com.mellania.QKSMS.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mellania.QKSMS.repository.MessageRepository
import com.mellania.QKSMS.repository.ScheduledMessageRepository
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Woken by a scheduled message's alarm: sends it as a reply is sent, and takes it off the list. */
class SendScheduledMessageReceiver : BroadcastReceiver() {

    @Inject lateinit var messageRepo: MessageRepository
    @Inject lateinit var scheduledRepo: ScheduledMessageRepository

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        // A missing extra gives 0. An id with no stored message returns without sending anything.
        val id = intent.getLongExtra(EXTRA_ID, 0)
        val message = scheduledRepo.getScheduledMessage(id) ?: return
        messageRepo.sendSms(message.address, message.body)
        // Deleted only after sendSms returns, so a send that throws leaves the message stored.
        scheduledRepo.deleteScheduledMessage(id)
    }

    companion object {
        const val EXTRA_ID = "id"
    }
}
