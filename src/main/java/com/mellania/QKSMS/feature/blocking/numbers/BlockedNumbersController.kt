/*
 * Acts as the view for BlockedNumbersPresenter. It exposes add clicks, entered addresses and
 * unblock taps as observables, and render pushes the presenter's state into the adapter. The
 * presenter comes from the hosting BlockingActivity and is bound once the views exist.
 */
package com.mellania.QKSMS.feature.blocking.numbers

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.clicks
import com.mellania.QKSMS.R
import com.mellania.QKSMS.feature.blocking.BlockingActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The blocked numbers: a list with an unblock button on each, and a button that adds one. */
class BlockedNumbersController : Controller(), BlockedNumbersView {

    private val adapter = BlockedNumbersAdapter()
    private val saveAddressSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Assigned in onCreateView, and addAddress reads it, so it must be set before the presenter
     * binds.
     */
    private lateinit var add: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.blocked_numbers_controller, container, false)
        add = view.findViewById(R.id.add)
        adapter.emptyView = view.findViewById(R.id.empty)
        view.findViewById<RecyclerView>(R.id.numbers).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified reference is needed because inside apply, adapter names the
            // RecyclerView's own property.
            adapter = this@BlockedNumbersController.adapter
        }
        val activity = activity as BlockingActivity
        // This comes last so that add, the adapter and the empty view are ready when the presenter
        // subscribes.
        activity.blockedNumbersPresenter.bindIntents(this, activity)
        return view
    }

    override fun render(state: BlockedNumbersState) = adapter.updateData(state.numbers)

    override fun showAddDialog() {
        val layout = LayoutInflater.from(activity).inflate(R.layout.blocked_numbers_add_dialog, null)
        // The Block button emits the typed text as it is, empty or not; Cancel only closes the
        // dialog.
        AlertDialog.Builder(activity)
            .setView(layout)
            .setPositiveButton(R.string.blocked_numbers_dialog_block) { _, _ ->
                saveAddressSubject.onNext(layout.findViewById<EditText>(R.id.input).text.toString())
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    override fun addAddress(): Observable<*> = add.clicks()
    override fun saveAddress(): Observable<String> = saveAddressSubject
    /**
     * Ids come from the adapter's unblock buttons.
     */
    override fun unblockAddress(): Observable<Long> = adapter.unblockAddress
}
