/*
 * Binds search results into rows that show a conversation's avatars, title, last-message time and
 * snippet, and opens that conversation on tap. Results arrive whole through data, and every row is
 * rebuilt from them.
 */
package com.mellania.QKSMS.feature.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.SearchListItemBinding
import com.mellania.QKSMS.model.SearchResult
import javax.inject.Inject

/** The conversations a search found, each opening its conversation. */
class SearchAdapter @Inject constructor(
    private val context: Context,
    private val dateFormatter: DateFormatter,
    private val navigator: Navigator
) : RecyclerView.Adapter<QkViewHolder>() {

    /**
     * Replacing the list redraws every row at once with no per-item diff, so an empty list simply
     * clears the view.
     */
    var data: List<SearchResult> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QkViewHolder =
        QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_list_item, parent, false))

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val result = data[position]
        val conversation = result.conversation
        // The binding is made over the recycled row view on each bind rather than kept in the
        // holder.
        with(SearchListItemBinding.bind(holder.itemView)) {
            // The item layout carries a header that this list never uses.
            resultsHeader.visibility = View.GONE
            avatars.contacts = conversation.recipients
            title.text = conversation.getTitle()
            date.text = dateFormatter.getConversationTimestamp(conversation.date)
            snippet.text = conversation.snippet
            // The listener is set anew on each bind, so a recycled row opens the conversation it
            // now shows.
            root.setOnClickListener { navigator.showConversation(conversation.id) }
        }
    }

    override fun getItemCount(): Int = data.size
}
