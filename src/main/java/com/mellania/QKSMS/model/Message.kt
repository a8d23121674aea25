/*
 * Realm record of one SMS. isMe decides direction from the Telephony type.
 */
package com.mellania.QKSMS.model

import android.provider.Telephony
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An SMS of the phone's store; [type] and [deliveryStatus] hold Telephony.Sms's MESSAGE_TYPE_* and STATUS_* values. */
open class Message(
    @PrimaryKey var id: Long = 0,
    var threadId: Long = 0,
    var address: String = "",
    var body: String = "",
    var date: Long = 0,
    var type: Int = Telephony.Sms.MESSAGE_TYPE_INBOX,
    var read: Boolean = false,
    var deliveryStatus: Int = Telephony.Sms.STATUS_NONE
) : RealmObject() {

    /**
     * Every type other than inbox counts as from the user, so sent, outbox, draft, failed and
     * queued all return true.
     */
    fun isMe(): Boolean = type != Telephony.Sms.MESSAGE_TYPE_INBOX
}
