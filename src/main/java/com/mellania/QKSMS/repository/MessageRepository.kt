/*
 * Sends SMS and files messages in both the phone's SMS provider and the app's Realm store. sendSms
 * shapes the text from the settings, hands it to SmsManager and then calls addSms. addSms inserts
 * the row into the provider, reads it back for its id and thread, and passes a Message to
 * ConversationRepository.addMessage. Both methods return that thread id, or 0 when filing fails.
 */
package com.mellania.QKSMS.repository

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.util.Preferences
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.text.Normalizer
import javax.inject.Inject

class MessageRepository @Inject constructor(
    private val context: Context,
    private val conversationRepo: ConversationRepository,
    private val contacts: ContactRepositoryImpl,
    private val prefs: Preferences
) {

    /** A conversation's messages, oldest first. */
    fun getMessages(threadId: Long): RealmResults<Message> = Realm.getDefaultInstance()
        .where(Message::class.java)
        .equalTo("threadId", threadId)
        .sort("date", Sort.ASCENDING)
        .findAll()

    /**
     * Sends [text] to [address] as an SMS and keeps it as a sent message. Returns its thread, or 0. The settings add the
     * signature, strip accents and ask for a delivery report.
     */
    @Suppress("DEPRECATION")
    fun sendSms(address: String, text: String): Long {
        // An empty signature leaves the text alone; otherwise "Hi" with the signature "S" becomes
        // "Hi\nS".
        val signed = prefs.signature.get().let { if (it.isEmpty()) text else "$text\n$it" }
        // NFD splits an accented letter into its base letter and combining marks, and the regex
        // drops the marks: "café" becomes "cafe".
        val body = if (prefs.unicode.get()) Normalizer.normalize(signed, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "") else signed
        // The same request code and the same intent are used for every send, so all sends share
        // one PendingIntent for their delivery broadcast.
        val delivery = if (!prefs.delivery.get()) null else PendingIntent.getBroadcast(context, 0,
            Intent(ACTION_DELIVERED).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
        SmsManager.getDefault().sendTextMessage(address, null, body, null, delivery)
        // The stored body is the signed and stripped text that was actually sent, marked read and
        // seen.
        return addSms(Sms.Sent.CONTENT_URI, ContentValues().apply {
            put(Sms.ADDRESS, address)
            put(Sms.BODY, body)
            put(Sms.DATE, System.currentTimeMillis())
            put(Sms.READ, 1)
            put(Sms.SEEN, 1)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_SENT)
        })
    }

    /**
     * Files an SMS (address, body, date, type and read in [values]) in the phone's SMS store under [box], then in the
     * app's store. Returns the thread the SMS store filed it under, or 0 when the store refused it.
     */
    fun addSms(box: Uri, values: ContentValues): Long {
        val uri = context.contentResolver.insert(box, values) ?: return 0
        // Reads the row back for the thread and id the provider assigned. If no row comes back,
        // the method returns 0 and writes nothing to Realm.
        val (threadId, id) = context.contentResolver.query(uri, arrayOf(Sms.THREAD_ID, Sms._ID), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) to cursor.getLong(1) else null
        } ?: return 0

        val address = values.getAsString(Sms.ADDRESS)
        val message = Message(id = id, threadId = threadId, address = address, body = values.getAsString(Sms.BODY),
            date = values.getAsLong(Sms.DATE), type = values.getAsInteger(Sms.TYPE), read = values.getAsInteger(Sms.READ) == 1)
        conversationRepo.addMessage(message, contacts.findContact(contacts.getContacts(), address))
        return threadId
    }

    companion object {
        const val ACTION_DELIVERED = "com.mellania.QKSMS.SMS_DELIVERED"
    }
}
