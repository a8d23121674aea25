/*
 * Binds Realm `Conversation` rows into simple list items with avatars, title, date, snippet and
 * lock/pin icons. Tapping a row opens that conversation through `Navigator`, and if the row sits
 * inside a `CallerIdActivity` it also finishes that activity. `setActivity` must be called before
 * any row is bound, because binding reads colours and strings through `activity`. Row ids come
 * from conversation ids.
 */
package com.mellania.QKSMS.feature.cdo

import android.app.Activity
import android.graphics.Outline
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import com.calldorado.ui.aftercall.CallerIdActivity
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkRealmAdapterNoAutoUpdate
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.ConversationListItemSimpleBinding
import com.mellania.QKSMS.model.Conversation
import javax.inject.Inject

class SimpleConversationsAdapter @Inject constructor(
    private val dateFormatter: DateFormatter,
    private val navigator: Navigator
) : QkRealmAdapterNoAutoUpdate<Conversation>() {

    /**
     * Lateinit field: reading it before `setActivity` throws
     * `UninitializedPropertyAccessException`, so the first bind fails if it was never set.
     */
    private lateinit var activity: Activity

    init {
        // Stable ids let RecyclerView match rows across data changes. `getItemId` supplies the
        // conversation id for each row.
        setHasStableIds(true)
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QkViewHolder {
        return QkViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.conversation_list_item_simple, parent, false))
    }

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        // A position with no item returns early, so a recycled view keeps whatever it showed
        // before.
        val conversation = getItem(position) ?: return
        val binding = ConversationListItemSimpleBinding.bind(holder.itemView)

        binding.title.setTextColor(activity.resources.getColor(R.color.caller_id_text))
        binding.snippet.setTextColor(activity.resources.getColor(R.color.caller_id_text))
        binding.date.setTextColor(activity.resources.getColor(R.color.caller_id_text))

        // The listener captures the conversation from this bind. Rebinding the holder replaces it,
        // so a tap always opens the row's current conversation.
        holder.itemView.setOnClickListener {
            navigator.showConversation(conversation.id)
            // Close the after-call screen once the conversation is opened from it
            if(holder.itemView.context is CallerIdActivity) {
                (holder.itemView.context as CallerIdActivity).finish()
            }
        }

        holder.itemView.isActivated = isSelected(conversation.id)

        binding.avatars.setContacts(conversation.recipients)

        binding.title.text = conversation.getTitle()
        // A date of zero or below yields null, which leaves the date view empty instead of showing
        // a formatted timestamp.
        binding.date.text = conversation.date.takeIf { it > 0 }?.let(dateFormatter::getConversationTimestamp)
        // When `me` is true, the snippet is wrapped in the "sender you" string resource.
        binding.snippet.text = when (conversation.me) {
            true -> activity.getString(R.string.main_sender_you, conversation.snippet)
            false -> conversation.snippet
        }

        // A non-empty draft overrides both snippet forms set above. `TextUtils.isEmpty` treats a
        // null draft as empty too.
        if (!TextUtils.isEmpty(conversation.draft)) {
            binding.snippet.text = "Draft: ${conversation.draft}"
        }

        binding.locked.isVisible = conversation.locked
        binding.pinned.isVisible = conversation.pinned

        holder.itemView.tag = 0

        binding.avatars.clipToOutline = true
        // Clips the avatar to a rounded rect whose corner radius is the full view width. A new
        // provider object is created on every bind.
        binding.avatars.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width.toFloat())
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The `!!` throws `NullPointerException` if the position has no item.
        val item = getItem(position)!!
        return item.id
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item falls through and reports 1, the same as unread. `onCreateViewHolder`
        // ignores `viewType` and inflates one layout for both.
        if (item != null && !item.unread) {
            // means read
            return 0
        }
        // 1 is unread
        return 1
    }
}
