/*
 * Shows the conversation list with native ads mixed in: while ads are loaded, every fourth row
 * starting at row 0 is an ad slot, and every other row maps back to a conversation by subtracting
 * the ad slots before it. getItemViewType, getItemId and onBindViewHolder share that mapping, and
 * getItemCount must agree with it, so they have to change together. View type 2 is an ad, 1 an
 * unread (or missing) conversation and 0 a read one. onCreateViewHolder styles unread rows once
 * per holder, and onBindViewHolder fills in each row's data.
 */
package com.mellania.QKSMS.feature.conversations

import android.content.Context
import android.graphics.Outline
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkRealmAdapterNoAutoUpdate
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor
import com.mellania.QKSMS.common.util.extensions.setTint
import com.mellania.QKSMS.databinding.ConversationListItemBinding
import com.mellania.QKSMS.feature.newb.ThemeManager
import com.mellania.QKSMS.model.Conversation
import javax.inject.Inject
import kotlin.math.min

class ConversationsAdapter @Inject constructor(
    private val colors: Colors,
    private val context: Context,
    private val dateFormatter: DateFormatter,
    private val navigator: Navigator,
    private val themeManager: ThemeManager
) : QkRealmAdapterNoAutoUpdate<Conversation>() {


    init {
        // Stable ids depend on getItemId, which gives ad slots ids from a fixed base plus the slot
        // number and gives conversations their own id.
        setHasStableIds(true)
    }

    /**
     * Ads are kept in arrival order; the ad slot at row 4n shows nativeAds[n].
     */
    var nativeAds =  mutableListOf<NativeAd>()

    fun onAdLoaded(nativeAd: NativeAd) {
        nativeAds.add(nativeAd)
        // The whole list is rebound because one more ad shifts every later conversation down by a
        // row.
        notifyDataSetChanged()
    }
    fun removeAd() {

        // Clears and refreshes only when at least one ad is held, so calling it with no ads causes
        // no redraw.
        if(nativeAds.size != 0) {
            nativeAds.clear()
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QkViewHolder {
        // Types 0 and 1 share the conversation layout; any other type, which is only 2 here, gets
        // an empty ad container that is filled at bind time.
        if(viewType == 0 || viewType == 1) {
            return QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.conversation_list_item, parent, false)
                    .apply {
                        if (viewType == 1) {
                            with(ConversationListItemBinding.bind(this)) {
                                // Unread conversations are shown in bold
                                title.setTypeface(title.typeface, Typeface.BOLD)
                                snippet.setTypeface(snippet.typeface, Typeface.BOLD)
                                val textPrimary = parent.context.resolveThemeColor(android.R.attr.textColorPrimary)
                                snippet.setTextColor(textPrimary)
                                // Only unread holders set a five-line snippet limit here; read
                                // holders keep the limit from the layout.
                                snippet.setMaxLines(5)
                                unread.visibility = View.VISIBLE
                                date.setTypeface(date.typeface, Typeface.BOLD);
                                date.setTextColor(textPrimary);
                            }
                        }
                    })
        }
        // Google Ad
        return QkViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.conversation_list_ad_container, parent, false))

    }

    override fun onBindViewHolder(viewHolder: QkViewHolder, index: Int) {


        if (getItemViewType(index) == 2) {

            // getItemViewType returns 2 only when index / 4 is below nativeAds.size, so this
            // lookup stays in range.
            val nativeAdView = getUnifiedNativeAdView(nativeAds[index / 4], viewHolder.itemView)
            // Remove previously added.
            (viewHolder.itemView as ViewGroup).removeAllViews()
            (viewHolder.itemView as ViewGroup).addView(nativeAdView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The tag records the row kind last bound to this holder: 2 for an ad and 0 for a
            // conversation.
            viewHolder.itemView.tag = 2
            return
        }

        // Subtracts the ad slots at or before this row, capped by the ads loaded. With 2 ads, row
        // 5 maps to 5 - min(2, 2) = 3 and row 8, past the last ad, maps to 8 - min(2, 3) = 6. A
        // null item leaves the row unbound.
        val item = getItem(index - min((nativeAds.size), (index/ 4) + 1)) ?: return
        val id = item.id


        with(ConversationListItemBinding.bind(viewHolder.itemView)) {
            title.setTextColor(root.context.resolveThemeColor(R.attr.listItemTitleColor,  root.context.resolveThemeColor(android.R.attr.textColorPrimary)))
            if (!item.unread) { // unread rows keep the primary colour onCreateViewHolder gave them
            snippet.setTextColor(root.context.resolveThemeColor(R.attr.listItemContentColor,  root.context.resolveThemeColor(android.R.attr.textColorSecondary)))
            date.setTextColor(root.context.resolveThemeColor(R.attr.listItemTimeColor,  root.context.resolveThemeColor(android.R.attr.textColorTertiary)))
            }
            root.setOnClickListener {
                try {
                // When toggleSelection(id, false) returns false the conversation opens; otherwise
                // the row's activated state is refreshed from isSelected. Any exception thrown
                // here is dropped.
                if (!toggleSelection(id, false)) {
                    navigator.showConversation(id)
                } else {
                    root.isActivated = isSelected(id)
                }
                } catch (e: Exception) {
                }
            }

            // A long press toggles selection and returns true to consume the event, so no click
            // follows.
            root.setOnLongClickListener {
                toggleSelection(id)
                root.isActivated = isSelected(id)
                true
            }

            root.isActivated = isSelected(id)
            avatars.contacts = item.recipients
            title.collapseEnabled = item.recipients.size > 1
            title.text = item.getTitle()
            // A date of zero or less leaves the date text empty instead of formatting it.
            date.text = item.date.takeIf { it > 0 }?.let(dateFormatter::getConversationTimestamp)
            snippet.text = when (item.me) {
                true -> context.getString(R.string.main_sender_you, item.snippet)
                false -> item.snippet
            }
            // A non-empty draft replaces the snippet, including any "you" sender prefix set just
            // above.
            if (!TextUtils.isEmpty(item.draft)) {
                snippet.text = "Draft: " + item.draft;
            }
            locked.visibility = if (item.locked) View.VISIBLE else View.GONE
            pinned.visibility = if (item.pinned) View.VISIBLE else View.GONE
            viewHolder.itemView.tag = 0;
            avatars.clipToOutline = true
            // The corner radius equals the view width, so a square avatar is clipped to a circle.
            avatars.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width.toFloat());
                }
            }

        }
    }

    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Asset views are registered with the NativeAdView before their content is set.
        adView.headlineView = adView.findViewById(R.id.title)
        adView.bodyView = adView.findViewById(R.id.snippet)
        adView.callToActionView = adView.findViewById(R.id.cta)
        adView.iconView = adView.findViewById(R.id.banner_icon_image_mopub)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.headlineView as TextView).setTextColor(adView.context.resolveThemeColor(R.attr.listItemTitleColor,  adView.context.resolveThemeColor(android.R.attr.textColorPrimary)))
        (adView.bodyView as TextView).setTextColor(adView.context.resolveThemeColor(R.attr.listItemContentColor,  adView.context.resolveThemeColor(android.R.attr.textColorSecondary)))
        (adView.callToActionView  as Button).setTextColor(adView.context.resolveThemeColor(R.attr.listItemTitleColor,  adView.context.resolveThemeColor(android.R.attr.textColorPrimary)))

        adView.findViewById<ImageView>(R.id.ic_ad).setTint(adView.context.resolveThemeColor(R.attr.listItemTitleColor,  adView.context.resolveThemeColor(android.R.attr.textColorPrimary)))

        // A missing body or call to action is made INVISIBLE and keeps its space, while a missing
        // icon is made GONE and gives up its space.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon?.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Runs last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd)


    }

    private fun getUnifiedNativeAdView(nativeAd: NativeAd, parent: View): NativeAdView {
        // The view is inflated with the parent's layout params but not attached; onBindViewHolder
        // clears the container and adds it.
        val adView: NativeAdView = LayoutInflater.from(parent.context)
                .inflate(R.layout.conversation_list_ad, parent as ViewGroup, false) as NativeAdView
        populateUnifiedNativeAdView(nativeAd, adView)
        return adView
    }

    override fun getItemId(index: Int) =
            when ((index % 4 == 0) && ((index / 4) < nativeAds.size)) {
                // Ad slot n gets a fixed base plus n, so each slot keeps the same id across
                // rebinds.
                true -> 32323411118989223L + (index / 4)
                // The !! throws if no conversation exists at the mapped position.
                false -> getItem(index - min((nativeAds.size), (index/ 4) + 1))!!.id
            }
    override fun getItemCount(): Int {
        // Each ad slot is followed by three conversations, so one slot per started run of three,
        // capped by the ads loaded. With 10 conversations and 5 ads, 10 + min(5, 4) = 14 rows.
        return super.getItemCount() + min(nativeAds.size, super.getItemCount()/3 + 1)
    }

    override fun getItemViewType(index: Int): Int {
        return when ((index % 4 == 0) && ((index / 4) < nativeAds.size)) {
            true -> 2
            false -> {
                val item = getItem(index - min((nativeAds.size), (index/ 4) + 1))
                // A missing item gives type 1, so it is styled as unread; a read item gives 0.
                when { item?.unread != false -> 1 else -> 0 }
            }
        }
    }

}
