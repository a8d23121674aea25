/*
 * Turns the parts of one received SMS into a single inbox row and passes it to
 * MessageRepository.addSms. It is marked unread and unseen.
 */
package com.mellania.QKSMS.interactor

import android.content.ContentValues
import android.provider.Telephony.Sms
import android.telephony.SmsMessage
import com.mellania.QKSMS.repository.MessageRepository
import javax.inject.Inject

/** Keeps an incoming SMS: in the phone's SMS store, then in the app's store as an unread message. */
class ReceiveSms @Inject constructor(private val messageRepo: MessageRepository) {

    fun execute(messages: Array<SmsMessage>) {
        if (messages.isEmpty()) return
        // The address comes from the first part only. Without one, the whole message is dropped.
        val address = messages[0].displayOriginatingAddress ?: return
        messageRepo.addSms(Sms.Inbox.CONTENT_URI, ContentValues().apply {
            put(Sms.ADDRESS, address)
            // Parts are joined in order with no separator; a part with no body adds nothing.
            put(Sms.BODY, messages.joinToString("") { it.displayMessageBody ?: "" })
            put(Sms.DATE, System.currentTimeMillis())
            // DATE is when this device stored it, while DATE_SENT is the first part's timestamp.
            put(Sms.DATE_SENT, messages[0].timestampMillis)
            put(Sms.READ, 0)
            put(Sms.SEEN, 0)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        })
    }
}
