package com.mellania.QKSMS.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One thread of the phone's SMS store, with what the conversation list shows of it.
 */
open class Conversation(
    @PrimaryKey var id: Long = 0,
    var archived: Boolean = false,
    var blocked: Boolean = false,
    var pinned: Boolean = false,
    var locked: Boolean = false,
    var recipients: RealmList<Recipient> = RealmList(),
    var date: Long = 0,
    var snippet: String? = null,
    var me: Boolean = false,
    var unread: Boolean = false,
    var draft: String = "",
    var name: String = ""
) : RealmObject() {

    /** The conversation's own name, else its recipients' names or numbers. */
    fun getTitle(): String = name.takeIf { it.isNotBlank() }
        ?: recipients.joinToString { recipient -> recipient.getDisplayName() }
}
