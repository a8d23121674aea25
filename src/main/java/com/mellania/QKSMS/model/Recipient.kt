/*
 * Realm record of one recipient, with its contact when one is known.
 */
package com.mellania.QKSMS.model

import io.realm.RealmObject

open class Recipient(
    var id: Long = 0,
    var address: String = "",
    var contact: Contact? = null
) : RealmObject() {

    /**
     * A contact with no name or a blank name falls back to the raw address.
     */
    fun getDisplayName(): String = contact?.name?.takeIf { it.isNotBlank() } ?: address
}
