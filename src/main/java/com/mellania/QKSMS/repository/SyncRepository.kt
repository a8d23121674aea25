/*
 * Rebuilds the app's Realm store from the phone's SMS provider and reports progress through a
 * BehaviorSubject. syncMessages reads every SMS row into memory. Then, in one transaction, it
 * replaces all messages and conversations, building one conversation per thread from that thread's
 * messages. Afterwards it records the sync time and whether contact permission was granted.
 */
package com.mellania.QKSMS.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Telephony.Sms
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient
import com.mellania.QKSMS.util.Preferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmList
import javax.inject.Inject
import javax.inject.Singleton

/** Copies the phone's SMS store into the app's own store. */
@Singleton
class SyncRepository @Inject constructor(
    private val context: Context,
    private val contacts: ContactRepositoryImpl,
    private val prefs: Preferences
) {

    /**
     * Running starts out indeterminate, before the row count is known. After that it carries the
     * row count as max and the rows read so far as progress.
     */
    sealed class SyncProgress {
        object Idle : SyncProgress()
        data class Running(val max: Int, val progress: Int, val indeterminate: Boolean) : SyncProgress()
    }

    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so a late observer sees a
     * running sync at once.
     */
    private val progress = BehaviorSubject.createDefault<SyncProgress>(SyncProgress.Idle)
    val syncProgress: Observable<SyncProgress> = progress

    fun syncMessages() {
        synchronized(this) {
            // The check and the switch to Running happen under one lock, so a second call during a
            // sync returns at once instead of running twice.
            if (progress.value is SyncProgress.Running) return
            progress.onNext(SyncProgress.Running(0, 0, true))
        }
        // Permission is checked before reading, and the result is stored as lastSyncContacts once
        // the sync finishes.
        val withContacts = context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        val people = contacts.getContacts()
        val messages = mutableListOf<Message>()
        context.contentResolver.query(Sms.CONTENT_URI,
            arrayOf(Sms._ID, Sms.THREAD_ID, Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.TYPE, Sms.READ, Sms.STATUS), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // A null address or body becomes an empty string; the columns are read by their
                // index in the projection above.
                messages += Message(cursor.getLong(0), cursor.getLong(1), cursor.getString(2) ?: "", cursor.getString(3) ?: "",
                    cursor.getLong(4), cursor.getInt(5), cursor.getInt(6) == 1, cursor.getInt(7))
                progress.onNext(SyncProgress.Running(cursor.count, messages.size, false))
            }
        }

        Realm.getDefaultInstance().executeTransaction { realm ->
            // The user's own marks survive a new sync.
            val kept = realm.where(Conversation::class.java).findAll().associateBy { it.id }
            realm.delete(Message::class.java)
            realm.delete(Conversation::class.java)
            realm.insertOrUpdate(messages)
            // Each thread id gives one conversation. groupBy never makes an empty group, so
            // maxByOrNull always finds the latest message.
            messages.groupBy { it.threadId }.forEach { (threadId, thread) ->
                val latest = thread.maxByOrNull { it.date }!!
                val old = kept[threadId]
                // Date, snippet and me come from the newest message. Unread holds if any incoming
                // message is unread, and recipients are the thread's distinct addresses.
                realm.insertOrUpdate(Conversation(
                    id = threadId,
                    archived = old?.archived ?: false,
                    blocked = old?.blocked ?: false,
                    pinned = old?.pinned ?: false,
                    locked = old?.locked ?: false,
                    recipients = RealmList(thread.map { it.address }.distinct()
                        .map { address -> Recipient(address = address, contact = contacts.findContact(people, address)) }),
                    date = latest.date,
                    snippet = latest.body,
                    me = latest.isMe(),
                    unread = thread.any { !it.read && !it.isMe() },
                    draft = old?.draft ?: ""))
            }
        }
        prefs.lastSync.set(System.currentTimeMillis())
        prefs.lastSyncContacts.set(withContacts)
        progress.onNext(SyncProgress.Idle)
    }
}
