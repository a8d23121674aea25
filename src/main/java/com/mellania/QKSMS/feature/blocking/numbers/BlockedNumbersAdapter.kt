/*
 * Binds BlockedNumber rows to list items and pushes the tapped row's id into unblockAddress for
 * whoever subscribes.
 */
package com.mellania.QKSMS.feature.blocking.numbers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkRealmAdapterNoAutoUpdate
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.model.BlockedNumber
import io.reactivex.subjects.PublishSubject

/** One row per blocked number, with a button that unblocks it. */
class BlockedNumbersAdapter : QkRealmAdapterNoAutoUpdate<BlockedNumber>() {

    /**
     * Emits the id of the tapped BlockedNumber. A PublishSubject delivers only to subscribers
     * present at the time.
     */
    val unblockAddress: PublishSubject<Long> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.blocked_number_list_item, parent, false))

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        // A null item leaves the recycled row as it was.
        val number = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.number).text = number.address
        // Rebinding replaces the listener, so a reused row unblocks its current number.
        holder.itemView.findViewById<View>(R.id.unblock).setOnClickListener { unblockAddress.onNext(number.id) }
    }
}
