/*
 * Keeps the app's Realm store of conversations in step with new messages and user actions, and
 * mirrors read state and deletions into the phone's SMS provider. Queries open the default Realm.
 * The writers change rows inside executeTransaction, where getConversation returns managed objects
 * that are edited in place. setRead and deleteConversations commit the Realm transaction first and
 * only then update the SMS provider, with one call per thread id.
 */
package com.mellania.QKSMS.repository

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import com.mellania.QKSMS.model.BlockedNumber
import com.mellania.QKSMS.model.Contact
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient
import com.mellania.QKSMS.model.SearchResult
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import javax.inject.Inject

class ConversationRepository @Inject constructor(private val context: Context) {

    /** The inbox (or the archive): pinned conversations first, then the newest. */
    fun getConversations(archived: Boolean = false): RealmResults<Conversation> = Realm.getDefaultInstance()
        .where(Conversation::class.java)
        .equalTo("archived", archived)
        .equalTo("blocked", false)
        .sort(arrayOf("pinned", "date"), arrayOf(Sort.DESCENDING, Sort.DESCENDING))
        .findAll()

    /** Stores [message] and brings its conversation up to date, creating it for a new thread. */
    fun addMessage(message: Message, contact: Contact?) = Realm.getDefaultInstance().executeTransaction { realm ->
        realm.insertOrUpdate(message)
        // An unknown thread gets a new conversation whose only recipient is the message's address,
        // with the given contact, which may be null.
        val conversation = getConversation(message.threadId)
            ?: Conversation(id = message.threadId, recipients = RealmList(Recipient(address = message.address, contact = contact)))
        conversation.date = message.date
        conversation.snippet = message.body
        conversation.me = message.isMe()
        // Unread follows this message alone: an incoming unread message sets it, while a sent or
        // already read message clears it, even if older messages are still unread.
        conversation.unread = !message.read && !message.isMe()
        // A message from a blocked number keeps its conversation out of the inbox.
        if (!message.isMe() && realm.where(BlockedNumber::class.java).equalTo("address", message.address).count() > 0) conversation.blocked = true
        realm.insertOrUpdate(conversation)
    }

    /**
     * Null when no conversation has this thread id; inside a transaction the result can be changed
     * in place.
     */
    fun getConversation(threadId: Long): Conversation? =
        Realm.getDefaultInstance().where(Conversation::class.java).equalTo("id", threadId).findFirst()

    /** Conversations whose title or any of whose messages holds [query], ignoring case. */
    fun searchConversations(query: String): List<SearchResult> {
        val realm = Realm.getDefaultInstance()
        // Only conversations that are neither archived nor blocked are searched, because
        // getConversations is called with its default.
        return getConversations().mapNotNull { conversation ->
            val matches = realm.where(Message::class.java).equalTo("threadId", conversation.id).findAll()
                .count { it.body.contains(query, ignoreCase = true) }
            // A title hit alone still gives a result, with a count of 0. The query "pay" against
            // the bodies "Payday" and "repay" counts 2, whatever the title.
            if (matches > 0 || conversation.getTitle().contains(query, ignoreCase = true)) {
                SearchResult(query, conversation, matches)
            } else null
        }
    }

    /** Changes the given conversations in one transaction. */
    private fun update(threadIds: List<Long>, change: Conversation.() -> Unit) =
        Realm.getDefaultInstance().executeTransaction { threadIds.forEach { id -> getConversation(id)?.change() } }

    /**
     * Through update, ids without a stored conversation are skipped, here and in the two setters
     * below.
     */
    fun setArchived(threadIds: List<Long>, archived: Boolean) = update(threadIds) { this.archived = archived }

    fun setPinned(threadIds: List<Long>, pinned: Boolean) = update(threadIds) { this.pinned = pinned }

    fun setLocked(threadIds: List<Long>, locked: Boolean) = update(threadIds) { this.locked = locked }

    /** Marks the conversations, and their messages in both stores, read or unread. */
    fun setRead(threadIds: List<Long>, read: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            threadIds.forEach { id ->
                getConversation(id)?.unread = !read
                realm.where(Message::class.java).equalTo("threadId", id).findAll().forEach { it.read = read }
            }
        }
        // Runs after the Realm commit, with one provider update per thread id.
        threadIds.forEach { id ->
            context.contentResolver.update(Sms.CONTENT_URI, ContentValues().apply { put(Sms.READ, if (read) 1 else 0) },
                "${Sms.THREAD_ID} = ?", arrayOf(id.toString()))
        }
    }

    /** Removes the conversations and their messages from both stores. */
    fun deleteConversations(threadIds: List<Long>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            threadIds.forEach { id ->
                realm.where(Message::class.java).equalTo("threadId", id).findAll().deleteAllFromRealm()
                // Messages go before the conversation row; an id with no rows deletes nothing.
                realm.where(Conversation::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
            }
        }
        // This also runs after the commit, so the app's store is already emptied whatever the
        // provider does.
        threadIds.forEach { id -> context.contentResolver.delete(Sms.CONTENT_URI, "${Sms.THREAD_ID} = ?", arrayOf(id.toString())) }
    }
}
