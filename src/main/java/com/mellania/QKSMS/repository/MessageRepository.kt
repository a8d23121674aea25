package com.mellania.QKSMS.repository

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import com.mellania.QKSMS.model.Message
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import javax.inject.Inject

class MessageRepository @Inject constructor(
    private val context: Context,
    private val conversationRepo: ConversationRepository,
    private val contacts: ContactRepositoryImpl
) {

    /** A conversation's messages, oldest first. */
    fun getMessages(threadId: Long): RealmResults<Message> = Realm.getDefaultInstance()
        .where(Message::class.java)
        .equalTo("threadId", threadId)
        .sort("date", Sort.ASCENDING)
        .findAll()

    /**
     * Sends [body] to [address] as an SMS and keeps it as a sent message in the phone's SMS store and the app's
     * store. Returns the thread the SMS store filed it under.
     */
    @Suppress("DEPRECATION")
    fun sendSms(address: String, body: String): Long {
        SmsManager.getDefault().sendTextMessage(address, null, body, null, null)

        val date = System.currentTimeMillis()
        val values = ContentValues().apply {
            put(Sms.ADDRESS, address)
            put(Sms.BODY, body)
            put(Sms.DATE, date)
            put(Sms.READ, 1)
            put(Sms.SEEN, 1)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_SENT)
        }
        val uri = context.contentResolver.insert(Sms.Sent.CONTENT_URI, values) ?: return 0
        val (threadId, id) = context.contentResolver.query(uri, arrayOf(Sms.THREAD_ID, Sms._ID), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) to cursor.getLong(1) else null
        } ?: return 0

        val message = Message(id = id, threadId = threadId, address = address, body = body, date = date,
            type = Sms.MESSAGE_TYPE_SENT, read = true)
        conversationRepo.addMessage(message, contacts.findContact(contacts.getContacts(), address))
        return threadId
    }
}
