/*
 * Immutable state carrying blocked-number Realm results, or null, for rendering.
 */
package com.mellania.QKSMS.feature.blocking.numbers

import com.mellania.QKSMS.model.BlockedNumber
import io.realm.RealmResults

data class BlockedNumbersState(
        val numbers: RealmResults<BlockedNumber>?
)
