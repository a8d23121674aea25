package com.mellania.QKSMS.repository

import com.mellania.QKSMS.model.Contact
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import javax.inject.Inject

class ConversationRepository @Inject constructor() {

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
        val conversation = getConversation(message.threadId)
            ?: Conversation(id = message.threadId, recipients = RealmList(Recipient(address = message.address, contact = contact)))
        conversation.date = message.date
        conversation.snippet = message.body
        conversation.me = message.isMe()
        conversation.unread = !message.read && !message.isMe()
        realm.insertOrUpdate(conversation)
    }

    fun getConversation(threadId: Long): Conversation? =
        Realm.getDefaultInstance().where(Conversation::class.java).equalTo("id", threadId).findFirst()
}
