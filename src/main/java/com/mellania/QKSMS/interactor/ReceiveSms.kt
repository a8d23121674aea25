package com.mellania.QKSMS.interactor

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import android.telephony.SmsMessage
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.repository.ContactRepositoryImpl
import com.mellania.QKSMS.repository.ConversationRepository
import javax.inject.Inject

/** Keeps an incoming SMS: in the phone's SMS store, then in the app's store as an unread message. */
class ReceiveSms @Inject constructor(
    private val context: Context,
    private val conversationRepo: ConversationRepository,
    private val contacts: ContactRepositoryImpl
) {

    fun execute(messages: Array<SmsMessage>) {
        if (messages.isEmpty()) return
        val address = messages[0].displayOriginatingAddress ?: return
        val body = messages.joinToString("") { it.displayMessageBody ?: "" }
        val date = System.currentTimeMillis()

        val values = ContentValues().apply {
            put(Sms.ADDRESS, address)
            put(Sms.BODY, body)
            put(Sms.DATE, date)
            put(Sms.DATE_SENT, messages[0].timestampMillis)
            put(Sms.READ, 0)
            put(Sms.SEEN, 0)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        }
        val uri = context.contentResolver.insert(Sms.Inbox.CONTENT_URI, values) ?: return
        // The SMS store files the message under the sender's thread.
        val threadId = context.contentResolver.query(uri, arrayOf(Sms._ID, Sms.THREAD_ID), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(1) to cursor.getLong(0) else null
        } ?: return

        val message = Message(id = threadId.second, threadId = threadId.first, address = address, body = body, date = date)
        conversationRepo.addMessage(message, contacts.findContact(contacts.getContacts(), address))
    }
}
