/*
 * Shows the repository's conversations in a RecyclerView, using injected repository and adapter
 * instances. The data is fetched once each time the view is created and handed to the adapter;
 * nothing here refreshes it afterwards.
 */
package com.mellania.QKSMS.feature.cdo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mellania.QKSMS.R
import com.mellania.QKSMS.feature.main.NpaLinearLayoutManager
import com.mellania.QKSMS.repository.ConversationRepository

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SimpleConversationListFragment : DaggerFragment() {
    @Inject
    lateinit var conversationRepo: ConversationRepository

    @Inject
    lateinit var conversationsAdapter: SimpleConversationsAdapter
    private lateinit var root: View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_simple_conversation_list, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter receives the hosting activity before it is attached, and requireActivity
        // throws if the fragment is not attached.
        conversationsAdapter.setActivity(requireActivity())
        recyclerView.adapter = conversationsAdapter
        recyclerView.isNestedScrollingEnabled = true
        // A fixed size lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = NpaLinearLayoutManager(
            requireActivity()
        )

        // Fetch conversations and update the adapter
        val conversations = conversationRepo.getConversations()
        conversationsAdapter.updateData(conversations)
        return root
    }

}
