/*
 * RecyclerView adapter base that holds a Realm collection set by hand, shows or hides an empty
 * view by item count, and publishes the selected ids through a BehaviorSubject.
 */
package com.mellania.QKSMS.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.realm.OrderedRealmCollection

/**
 * A list adapter over stored objects that changes only through [updateData] (no store listener), with a
 * selection of item ids and an optional view shown while the list is empty.
 */
abstract class QkRealmAdapterNoAutoUpdate<T> : RecyclerView.Adapter<QkViewHolder>() {

    private var data: OrderedRealmCollection<T>? = null

    var emptyView: View? = null
        set(value) {
            field = value
            // Assigning a view updates it at once, so it matches the current count even when set
            // after the data.
            updateEmptyView()
        }

    private var selection = listOf<Long>()
    /**
     * A new subscriber gets the current selection first, starting from an empty list.
     */
    private val selectionSubject = BehaviorSubject.createDefault(listOf<Long>())
    val selectionChanges: Observable<List<Long>> = selectionSubject

    /**
     * Null for a position outside the data, or while no data is set.
     */
    fun getItem(position: Int): T? = data?.getOrNull(position)

    override fun getItemCount(): Int = data?.size ?: 0

    fun updateData(data: OrderedRealmCollection<T>?) {
        this.data = data
        notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * Adds or removes [id]. Outside selection mode, and without [force], nothing changes and the result is
     * false, so a tap can open the item instead.
     */
    fun toggleSelection(id: Long, force: Boolean = true): Boolean {
        if (!force && selection.isEmpty()) return false
        // Each toggle builds a new list, so a list already handed to subscribers never changes;
        // toggling 3 on [1, 3] gives [1].
        selection = if (id in selection) selection - id else selection + id
        selectionSubject.onNext(selection)
        return true
    }

    fun isSelected(id: Long): Boolean = id in selection

    fun clearSelection() {
        selection = listOf()
        selectionSubject.onNext(selection)
        notifyDataSetChanged()
    }

    private fun updateEmptyView() {
        emptyView?.visibility = if (getItemCount() == 0) View.VISIBLE else View.GONE
    }
}
