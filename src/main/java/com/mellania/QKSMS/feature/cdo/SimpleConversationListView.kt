/*
 * Embeds SimpleConversationListFragment inside a plain FrameLayout. It adds the fragment to the
 * hosting FragmentActivity when the view joins a window and removes it when the view leaves. Both
 * paths bail out when the context is not a FragmentActivity or the activity is finishing or
 * destroyed. Attachment retries after saved state via post, but detachment simply skips in that
 * case.
 */
package com.mellania.QKSMS.feature.cdo

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.mellania.QKSMS.R

class SimpleConversationListView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    /**
     * hashCode makes the tag differ for each view instance, so each view finds only the fragment
     * it added.
     */
    private val fragmentTag =
        "SimpleConversationListFragment_${hashCode()}"

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.simple_conversation_list_container,
                this,
                true
            )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachFragmentIfPossible()
    }

    override fun onDetachedFromWindow() {
        detachFragmentIfPossible()
        super.onDetachedFromWindow()
    }

    // -------------------------
    // Fragment lifecycle helpers
    // -------------------------

    private fun attachFragmentIfPossible() {
        val activity = context as? FragmentActivity ?: run {
            Log.w(
                "SimpleConversationListView",
                "Context is not FragmentActivity, skip fragment attach."
            )
            return
        }

        if (activity.isFinishing || activity.isDestroyed) return

        val container = findViewById<View>(R.id.s_c_container)
        if (container == null) {
            Log.w(
                "SimpleConversationListView",
                "Container not found when attaching fragment."
            )
            return
        }

        val fm = activity.supportFragmentManager

        // Committing after state save would throw; post reruns this check on a later main-thread
        // pass until state is restored or another bail-out applies.
        if (fm.isStateSaved) {
            // Defer until the state is no longer saved
            post { attachFragmentIfPossible() }
            return
        }

        val existing = fm.findFragmentByTag(fragmentTag)
        // Skipping when the tag already exists stops a reattach from adding a second fragment.
        if (existing == null) {
            try {
                // commitNow runs synchronously, so a detach right after this sees the fragment
                // under its tag.
                fm.beginTransaction()
                    .replace(
                        R.id.s_c_container,
                        SimpleConversationListFragment(),
                        fragmentTag
                    )
                    .commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Log.w(
                    "SimpleConversationListView",
                    "Could not attach fragment",
                    e
                )
            }
        }
    }

    private fun detachFragmentIfPossible() {
        val activity = context as? FragmentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val fm = activity.supportFragmentManager
        if (fm.isStateSaved) return

        // There is nothing to remove if attach never committed, for example while it was still
        // waiting on a posted retry.
        val fragment =
            fm.findFragmentByTag(fragmentTag) ?: return

        try {
            fm.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.w(
                "SimpleConversationListView",
                "Could not detach fragment",
                e
            )
        }
    }
}
