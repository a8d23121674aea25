/*
 * Robolectric tests that change settings through the real SettingsActivity and check their effect
 * on other screens. They cover the MainActivity theme, the signature added to a sent SMS, and a
 * swipe action that deletes a thread. Every test starts with two threads in the SMS store, opens
 * settings by tapping the drawer item, and answers dialogs through the latest AlertDialog. The
 * settings controller is kept in a field so a test can reach the activity again after a theme
 * change recreates it.
 */
package com.mellania.QKSMS

import android.app.Activity
import android.app.AlertDialog
import android.telephony.SmsManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : InboxTest() {

    @Before
    fun twoThreads() {
        // Thread 1 is the older and thread 2 the newer; the swipe test later removes thread 2 by
        // its address.
        sms.add(1, "5550001", "Are you coming?", now - 2 * hour)
        sms.add(2, "5550002", "Ping", now - hour)
    }

    private lateinit var settingsScreen: ActivityController<SettingsActivity>

    /** The drawer's Settings item, as the user taps it. */
    private fun openSettings(main: MainActivity): SettingsActivity {
        main.findViewById<View>(R.id.settings).performClick()
        waitFor { true }
        val intent = shadowOf(app).nextStartedActivity
        // The tap must start SettingsActivity, and its intent is then built into a real activity
        // by hand.
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        settingsScreen = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        return settingsScreen.get().also { waitFor { true } }
    }

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * Clicks the item at position index in the latest dialog's list. getChildAt returns a laid-out
     * child, so index matches the position only while the list starts at its first item.
     */
    private fun choose(index: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.getChildAt(index), index, index.toLong())
        waitFor { true }
    }

    /**
     * Finds the first EditText in a depth-first walk. A leaf that is neither an EditText nor a
     * ViewGroup throws on the cast, and a group with no EditText throws from firstNotNullOf.
     * runCatching turns both into null so the search moves on, and the outermost call throws when
     * the tree holds no EditText at all.
     */
    private fun field(view: View): EditText = view as? EditText
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { field(view.getChildAt(it)) }.getOrNull() }

    @Test
    fun nightModeOnReThemesTheMainScreenAndEachSwitchKeepsItsValue() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val before = main.get()
        waitFor { true }
        // Before the change, the toolbar background resolves to the light color.
        assertEquals(app.getColor(R.color.toolbarLight), before.resolveThemeColor(R.attr.toolbarBg))
        val settings = openSettings(before)
        tap(settings, R.id.autoEmoji)
        tap(settings, R.id.night)
        // Choosing item 1 of the night dialog must recreate both the main and settings activities,
        // and the controllers then hold the new instances.
        choose(1)
        waitFor { main.get() !== before && settingsScreen.get() !== settings }
        assertNotSame(before, main.get())
        assertEquals(app.getColor(R.color.toolbarDark), main.get().resolveThemeColor(R.attr.toolbarBg))
        // The default shared preferences file is named after the package plus _preferences.
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        // Only black and autoEmoji are read from storage. The other switches are expected at fixed
        // values, with caller_id on and the rest off. autoEmoji was tapped once, so it must read
        // false.
        val stored = mapOf(R.id.black to prefs.getBoolean("black", false), R.id.autoEmoji to prefs.getBoolean("autoEmoji", true),
            R.id.delivery to false, R.id.systemFont to false, R.id.unicode to false, R.id.mobileOnly to false, R.id.caller_id to true)
        assertEquals(false, stored[R.id.autoEmoji])
        // Every switch in the recreated settings screen must match the map, checked through the
        // checkbox inside each item.
        assertEquals(stored, stored.mapValues { (id, _) -> settingsScreen.get().findViewById<View>(id).findViewById<CompoundButton>(R.id.checkbox).isChecked })
    }

    @Test
    fun theSignatureEndsTheNextReply() {
        val settings = openSettings(openInbox())
        tap(settings, R.id.signature)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The signature dialog's text field is found by walking its window's view tree.
        field(dialog.window!!.decorView).setText("-- Al")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }

        // The compose screen opens straight on thread 1.
        val screen = Robolectric.buildActivity(ComposeActivity::class.java,
            android.content.Intent(app, ComposeActivity::class.java).putExtra(ComposeActivity.EXTRA_THREAD_ID, 1L)).setup().get()
        screen.findViewById<EditText>(R.id.message).setText("hello")
        tap(screen, R.id.send)
        // The sent text is the typed message, then a newline, then the signature.
        assertEquals("hello\n-- Al", shadowOf(SmsManager.getDefault()).lastSentTextMessageParams.text)
    }

    @Test
    fun aSwipeSetToDeleteDeletes() {
        val main = openInbox()
        val settings = openSettings(main)
        tap(settings, R.id.swipeActions)
        tap(settings, R.id.right)
        // Item 2 of the right-swipe list is the action the test name calls delete, and the checks
        // below rely on that.
        choose(2)

        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The callback is called directly with END on the row titled 5550002, instead of
        // simulating a drag gesture.
        main.itemTouchCallback.onSwiped(list.getChildViewHolder(rows(main).first { it.text(R.id.title) == "5550002" }), ItemTouchHelper.END)
        waitFor { rows(main).map { it.text(R.id.title) } == listOf("5550001") }
        // The swipe must remove thread 2's messages from the SMS store itself, not just hide the
        // row.
        sms.db.rawQuery("SELECT COUNT(*) FROM sms WHERE thread_id = 2", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }
}
