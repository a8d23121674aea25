/*
 * Realm record of one blocked address, keyed by id.
 */
package com.mellania.QKSMS.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class BlockedNumber(@PrimaryKey var id: Long = 0, var address: String = "") : RealmObject()
