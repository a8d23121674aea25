/*
 * Takes incoming SMS broadcasts and hands the message parts to ReceiveSms on a background thread.
 */
package com.mellania.QKSMS.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony.Sms
import com.mellania.QKSMS.interactor.ReceiveSms
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Receives the SMS the system delivers to the default SMS app. */
class SmsReceiverSolid : BroadcastReceiver() {

    @Inject lateinit var receiveMessage: ReceiveSms

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        // A broadcast that holds no messages is ignored.
        val messages = Sms.Intents.getMessagesFromIntent(intent) ?: return
        // goAsync keeps the broadcast alive past onReceive so the thread can finish writing.
        // finish in finally releases it even when execute throws.
        val result = goAsync()
        Thread {
            try {
                receiveMessage.execute(messages)
            } finally {
                result.finish()
            }
        }.start()
    }
}
