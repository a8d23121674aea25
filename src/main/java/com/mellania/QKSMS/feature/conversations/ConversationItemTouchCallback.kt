package com.mellania.QKSMS.feature.conversations

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.common.base.QkRealmAdapterNoAutoUpdate
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.util.Preferences
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

/** Swiping a conversation row emits its id and the swipe direction. */
class ConversationItemTouchCallback @Inject constructor(private val prefs: Preferences)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    val swipes: Subject<Pair<Long, Int>> = PublishSubject.create()

    private var adapter: QkRealmAdapterNoAutoUpdate<Conversation>? = null

    fun setAdapter(adapter: QkRealmAdapterNoAutoUpdate<Conversation>) {
        this.adapter = adapter
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    /**
     * The native ad's row (view type 2 in [ConversationsAdapter]) is no conversation: it does not swipe. A side whose
     * swipe action is None does not swipe either.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (viewHolder.itemViewType == 2) 0
        else (if (prefs.swipeRight.get() != Preferences.SWIPE_NONE) ItemTouchHelper.END else 0) or
            (if (prefs.swipeLeft.get() != Preferences.SWIPE_NONE) ItemTouchHelper.START else 0)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        swipes.onNext(Pair(viewHolder.itemId, direction))
    }
}
