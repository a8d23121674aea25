/*
 * Lets the user pick what a right swipe and a left swipe do to a conversation. onCreateView takes
 * the two integer preferences from SettingsActivity and passes each, with its row and label, to
 * side. side shows the stored choice and opens a single-choice dialog on tap. The preference holds
 * an index into the settings_swipe_actions string array, not the text.
 */
package com.mellania.QKSMS.feature.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.f2prateek.rx.preferences2.Preference
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.widget.QkTextView
import com.mellania.QKSMS.databinding.SwipeActionsControllerBinding

/** What a swipe to the right and to the left does to a conversation, each chosen from settings_swipe_actions. */
class SwipeActionsController : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = SwipeActionsControllerBinding.inflate(inflater, container, false)
        val prefs = (activity as SettingsActivity).prefs
        // Each side keeps its own preference, so changing one never touches the other.
        side(binding.right, binding.rightLabel, prefs.swipeRight)
        side(binding.left, binding.leftLabel, prefs.swipeLeft)
        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        activity?.setTitle(R.string.settings_swipe_actions)
    }

    /**
     * Shared by both rows: reads the array once, shows the current entry, and on tap stores the
     * tapped index and updates the label.
     */
    private fun side(row: View, label: QkTextView, pref: Preference<Int>) {
        val actions = row.resources.getStringArray(R.array.settings_swipe_actions)
        // pref.get() must be a valid index into the array, or this lookup throws.
        label.text = actions[pref.get()]
        row.setOnClickListener {
            AlertDialog.Builder(row.context)
                .setTitle(R.string.settings_swipe_actions)
                .setSingleChoiceItems(actions, pref.get()) { dialog, which ->
                    pref.set(which)
                    // Updated right away so the row shows the new choice without waiting to be
                    // rebuilt.
                    label.text = actions[which]
                    dialog.dismiss()
                }
                .show()
        }
    }
}
