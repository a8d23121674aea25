/*
 * A Robolectric test of what Back does on the inbox. While a search, a selection or the Archived
 * view is active, Back only undoes that; on the plain inbox it shows a rating dialog instead of
 * leaving. Five stars and the positive button open a store link for the app's own package. The
 * next Back then finishes the activity without a second dialog. The main looper is idled after
 * each Back so that posted work and dialogs appear before the checks.
 */
package com.mellania.QKSMS

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.dialog.FiveStarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateDialogTest : InboxTest() {
    /**
     * Runs every task queued on the main looper, so work posted by clicks is done before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlyLeavingTheInboxAsksForARatingOnceAndFiveStarsOpenTheStore() {
        sms.add(1, "5550001", "Lunch at noon?", now - hour)
        val activity = openInbox()
        val title = activity.findViewById<TextView>(R.id.toolbarTitle)
        fun back() = activity.onBackPressed().also { waitFor { true } }

        // Back first does the screen's own job: leave the search, clear the selection, return from Archived.
        val search = activity.findViewById<EditText>(R.id.toolbarSearch)
        search.setText("lunch")
        // Typing swaps in the search adapter; Back must clear the field and restore the
        // conversations adapter.
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter === activity.searchAdapter }
        back()
        assertEquals("", search.text.toString())
        assertSame(activity.conversationsAdapter, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter)
        // A long press selects the row, and the toolbar title then reports a count of 1.
        rows(activity)[0].performLongClick()
        waitFor { title.text.toString() == activity.getString(R.string.main_title_selected, 1) }
        back()
        assertEquals("Messages", title.text.toString())
        activity.findViewById<View>(R.id.archived).performClick()
        waitFor { title.text.toString() == activity.getString(R.string.title_archived) }
        back()
        assertEquals("Messages", title.text.toString())
        // None of the three Backs above may have shown the dialog.
        assertNull(ShadowDialog.getLatestDialog())

        // The first Back on the plain inbox must show the dialog and keep the activity open.
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)

        // Child 4 of the rating area is the fifth star.
        dialog.findViewById<FiveStarLayout>(R.id.rate_area).getChildAt(4).performClick()
        assertEquals(activity.getString(R.string.message_five_star_five_text),
            dialog.findViewById<TextView>(R.id.star_desc).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertFalse(dialog.isShowing)

        activity.onBackPressed()
        idle()
        // The latest dialog is still the earlier one, so no second dialog was made, and this Back
        // finishes the activity.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(activity.isFinishing)
    }
}
