/*
 * Tests the inbox list with three seeded threads, one of them unread: search, archive, delete,
 * pin, read state, block, swipe with undo, and the native ad rows. Each action is a long press to
 * select rows, then a menu item or a dialog's positive button, followed by one idle round. The ad
 * tests zero the stored install time before opening the inbox, after which an ad row appears at
 * the top. The After hook turns premium off again because the billing manager is a single shared
 * instance.
 */
package com.mellania.QKSMS

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.CalldoradoApplication
import com.google.android.gms.ads.nativead.NativeAdView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.plus.BillingMgr
import com.mellania.QKSMS.model.BlockedNumber
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : InboxTest() {

    @Before
    fun threeThreads() {
        // Newest first, the list order is 5550003, 5550002, 5550001. Thread 2 is the only unread
        // one.
        sms.add(1, "5550001", "Lunch at noon?", now - 3 * hour)
        sms.add(2, "5550002", "The parcel arrived", now - 2 * hour, read = false)
        sms.add(3, "5550003", "Good night", now - hour)
    }

    @After
    fun notPremium() = BillingMgr.getInstance().onPremiumChanged(false)

    private fun titles(activity: MainActivity) = rows(activity).map { it.text(R.id.title) }

    private fun longPress(activity: MainActivity, title: String) {
        // Finds the row by title, so the press hits the right thread whatever the current order
        // is.
        rows(activity).first { it.text(R.id.title) == title }.performLongClick()
        waitFor { true }
    }

    private fun menu(activity: MainActivity, id: Int) {
        shadowOf(activity).clickMenuItem(id)
        waitFor { true }
    }

    private fun confirm() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    @Test
    fun searchFindsAConversationByAWordOfItsMessages() {
        val activity = openInbox()
        val search = activity.findViewById<EditText>(R.id.toolbarSearch)
        search.setText("parcel")
        // A word from one message matches only its thread. A phrase with no match empties the list
        // and shows the search empty text, and clearing the field brings back all three threads.
        waitFor { titles(activity) == listOf("5550002") }
        search.setText("nothing like it")
        waitFor { rows(activity).isEmpty() }
        assertEquals(activity.getString(R.string.inbox_search_empty_text), activity.findViewById<TextView>(R.id.empty).text.toString())
        search.setText("")
        waitFor { titles(activity) == listOf("5550003", "5550002", "5550001") }
    }

    @Test
    fun selectedConversationsAreArchivedAndUnarchived() {
        val activity = openInbox()
        longPress(activity, "5550001")
        longPress(activity, "5550003")
        // Two selected rows put the count into the toolbar title. Archiving clears the selection,
        // and the plain title returns.
        assertEquals(activity.getString(R.string.main_title_selected, 2), activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        menu(activity, R.id.archive)
        assertEquals(listOf("5550002"), titles(activity))
        assertEquals("Messages", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        activity.findViewById<View>(R.id.archived).performClick()
        // The archived view lists both archived threads newest first. Unarchiving one leaves only
        // the other there and returns it to the inbox.
        waitFor { titles(activity) == listOf("5550003", "5550001") }
        assertEquals(activity.getString(R.string.title_archived), activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        longPress(activity, "5550001")
        menu(activity, R.id.unarchive)
        assertEquals(listOf("5550003"), titles(activity))

        activity.findViewById<View>(R.id.inbox).performClick()
        waitFor { titles(activity) == listOf("5550002", "5550001") }
    }

    @Test
    fun deleteAsksThenRemovesFromBothStores() {
        val activity = openInbox()
        longPress(activity, "5550002")
        menu(activity, R.id.delete)
        // The delete item only asks. All three rows stay until the dialog is confirmed.
        assertEquals(3, titles(activity).size)
        confirm()
        assertEquals(listOf("5550003", "5550001"), titles(activity))
        // Deletion reaches the SMS store too, not just the list.
        sms.db.rawQuery("SELECT COUNT(*) FROM sms WHERE thread_id = 2", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun pinReadAndBlockChangeTheRows() {
        val activity = openInbox()
        longPress(activity, "5550001")
        menu(activity, R.id.pin)
        // The pinned thread moves to the top even though it is the oldest.
        assertEquals(listOf("5550001", "5550003", "5550002"), titles(activity))

        longPress(activity, "5550002")
        menu(activity, R.id.read)
        // Marking thread 2, now third, as read clears its bold title. Marking 5550003 unread makes
        // its title bold.
        assertFalse(rows(activity)[2].bold(R.id.title))
        longPress(activity, "5550003")
        menu(activity, R.id.unread)
        assertTrue(rows(activity)[1].bold(R.id.title))

        longPress(activity, "5550003")
        menu(activity, R.id.block)
        confirm()
        // Confirming the block records the address in Realm and drops that thread from the inbox.
        assertEquals(listOf("5550003"), Realm.getDefaultInstance().where(BlockedNumber::class.java).findAll().map { it.address })
        assertEquals(listOf("5550001", "5550002"), titles(activity))
    }

    /** A finger drags [row] from its right edge to its left. */
    private fun swipe(activity: MainActivity, row: View) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The vertical centre of the row within the list.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = list.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.width - 10f, 0)
        // Ten moves over 200 ms carry the finger from 10 px inside the right edge to x = 0, a
        // leftward drag across the whole row.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, (row.width - 10f) * (10 - step) / 10, 20L * step)
        touch(MotionEvent.ACTION_UP, 0f, 220)
        waitFor { true }
    }

    @Test
    fun swipeArchivesAndUndoRestoresButTheAdRowStays() {
        // With the install time at zero, an ad row shows, giving four rows in all.
        Preferences.getDefault().putLong("preferences_index_install_time", 0)
        val activity = openInbox()
        waitFor { rows(activity).size == 4 }
        // The top row is the ad. Swiping it changes nothing and offers no undo.
        swipe(activity, rows(activity)[0])
        assertEquals(4, rows(activity).size)
        assertEquals(null, activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action))

        // Swiping a conversation removes it and offers undo in a snackbar. Undo puts it back below
        // the ad.
        swipe(activity, rows(activity).first { it.text(R.id.title) == "5550003" })
        waitFor { titles(activity).drop(1) == listOf("5550002", "5550001") }
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { titles(activity).drop(1) == listOf("5550003", "5550002", "5550001") }
    }

    @Test
    fun nativeAdShowsInTheListUntilPremium() {
        Preferences.getDefault().putLong("preferences_index_install_time", 0)
        val activity = openInbox()
        waitFor { rows(activity).size == 4 }
        // The top row wraps a NativeAdView.
        assertTrue(rows(activity)[0] is android.view.ViewGroup && (rows(activity)[0] as android.view.ViewGroup).getChildAt(0) is NativeAdView)

        // Going premium removes the ad row, leaves the three threads, and passes premium on to the
        // ad configuration.
        BillingMgr.getInstance().onPremiumChanged(true)
        waitFor { rows(activity).size == 3 }
        assertEquals(listOf("5550003", "5550002", "5550001"), titles(activity))
        assertTrue(CalldoradoApplication.getInstance(app).getConfigs().getAdConfig().isPremium())
    }

    @Test
    fun everyConversationKeepsARowBetweenSeveralAds() {
        // Threads 4 to 7 are all older than the three seeded ones, so the list holds seven threads
        // plus one ad, eight rows in all.
        for (thread in 4L..7L) sms.add(thread, "555000$thread", "Hello", now - (thread + 1) * hour)
        Preferences.getDefault().putLong("preferences_index_install_time", 0)
        val activity = openInbox()
        waitFor { rows(activity).size == 8 }
        // Two more loads of the current ad add two ad rows. Ads land at positions 0, 4 and 8, so
        // three threads sit between ads, and all seven threads still appear.
        repeat(2) { activity.conversationsAdapter.onAdLoaded(activity.currentNativeAd!!) }
        waitFor { rows(activity).size == 10 }
        val ads = rows(activity).filter { it is android.view.ViewGroup && it.getChildAt(0) is NativeAdView }
        assertEquals(listOf(0, 4, 8), ads.map(rows(activity)::indexOf))
        assertEquals((1..7).map { "555000$it" }.toSet(), (rows(activity) - ads.toSet()).map { it.text(R.id.title) }.toSet())
    }
}
