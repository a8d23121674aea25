/*
 * Confirms blocking or unblocking. It then flags each found conversation in one Realm transaction
 * and rewrites the BlockedNumber rows for its recipients' addresses.
 */
package com.mellania.QKSMS.feature.blocking

import android.app.Activity
import android.app.AlertDialog
import com.mellania.QKSMS.R
import com.mellania.QKSMS.model.BlockedNumber
import com.mellania.QKSMS.model.Conversation
import io.realm.Realm
import javax.inject.Inject

/** Asks whether to block or unblock the people of the given conversations, then records the answer. */
class BlockingDialog @Inject constructor() {

    fun show(activity: Activity, conversations: List<Long>, block: Boolean) {
        // Cancel dismisses the dialog without changes.
        AlertDialog.Builder(activity)
            .setTitle(if (block) R.string.blocking_block_title else R.string.blocking_unblock_title)
            .setPositiveButton(if (block) R.string.info_block else R.string.info_unblock) { _, _ -> setBlocked(conversations, block) }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    /** Blocked numbers are kept as [BlockedNumber]s; their conversations leave the inbox. */
    private fun setBlocked(conversations: List<Long>, block: Boolean) = Realm.getDefaultInstance().executeTransaction { realm ->
        conversations.mapNotNull { id -> realm.where(Conversation::class.java).equalTo("id", id).findFirst() }.forEach { conversation ->
            conversation.blocked = block
            // Any rows for an address are removed first, so blocking twice leaves one row and
            // unblocking removes them all.
            conversation.recipients.forEach { recipient ->
                realm.where(BlockedNumber::class.java).equalTo("address", recipient.address).findAll().deleteAllFromRealm()
                if (block) {
                    // The id is one past the highest stored: ids 3 and 7 give 8, and an empty
                    // table gives 1. Rows inserted earlier in the same transaction count, so two
                    // recipients get 8 and 9.
                    val nextId = (realm.where(BlockedNumber::class.java).findAll().maxOfOrNull { it.id } ?: 0) + 1
                    realm.insertOrUpdate(BlockedNumber(nextId, recipient.address))
                }
            }
        }
    }
}
