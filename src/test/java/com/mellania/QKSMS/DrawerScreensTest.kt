/*
 * Exercises the three drawer screens end to end against the fake SMS store: backup and restore,
 * scheduled messages, and number blocking. Each test seeds its own threads, opens the inbox, then
 * uses the drawer helper to tap an item and build whichever activity that tap launched. The inbox
 * and the new screen both stay alive, so a change made on one can be checked on the other. Dialogs
 * are reached through Robolectric's record of the latest dialog. Outgoing texts are read from the
 * default SmsManager's shadow, whose last recorded send is compared by identity to detect a new
 * one.
 */
package com.mellania.QKSMS

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.widget.PreferenceView
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The backup, scheduled and blocking screens, each opened from the drawer. */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest : InboxTest() {

    /**
     * Conversation titles, top to bottom.
     */
    private fun titles(main: MainActivity) = rows(main).map { it.text(R.id.title) }

    /** Taps [item] in the drawer of [main] and opens the screen it starts. */
    private fun drawer(main: MainActivity, item: Int): Activity {
        main.findViewById<View>(item).performClick()
        waitFor { true }
        // Read from the inbox's own shadow, because the drawer starts the screen from the main
        // activity.
        val intent = shadowOf(main).nextStartedActivity
        // The class comes from the launched intent, so one helper serves every drawer item. The
        // cast is unchecked because Class.forName gives an untyped class.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { waitFor { true } }
    }

    /**
     * The parameters of the last text given to the default SmsManager. A new send replaces this
     * object, so an identity comparison tells whether anything went out.
     */
    private val sent get() = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams

    /**
     * Cast to AlertDialog so that its buttons and inner views can be reached.
     */
    private fun latestAlertDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun positive(dialog: AlertDialog) {
        // Confirms the dialog, then idles once so the confirmed action runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    @Test
    fun backupThenDeleteThenRestoreBringsBothConversationsBack() {
        sms.add(1, "5550001", "Lunch at noon?", now - 2 * hour)
        sms.add(2, "5550002", "The parcel arrived", now - hour)
        val main = openInbox()
        val screen = drawer(main, R.id.backup)
        val backup = screen.findViewById<PreferenceView>(R.id.backup)
        // Before any backup, the summary shows the never-backed-up text.
        assertEquals(screen.getString(R.string.backup_never), backup.summary)

        // Restoring with no backup shows a dialog whose empty view is visible with the no-backups
        // text.
        screen.findViewById<View>(R.id.restore).performClick()
        val none = latestAlertDialog()
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.empty).visibility)
        assertEquals("No backups found", none.findViewById<TextView>(R.id.empty).text.toString())
        none.dismiss()

        // The progress view appears at once and hides when the backup ends. The summary then no
        // longer shows the never text.
        backup.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progress).visibility)
        waitFor { screen.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertTrue(backup.summary != screen.getString(R.string.backup_never))

        // Selecting both rows and deleting them empties the inbox, so the restore has something to
        // bring back.
        rows(main).forEach { it.performLongClick() }
        shadowOf(main).clickMenuItem(R.id.delete)
        positive(latestAlertDialog())
        waitFor { rows(main).isEmpty() }

        screen.findViewById<View>(R.id.restore).performClick()
        // Exactly one backup file is listed, and its count line is the plural text for two
        // messages.
        val files = children(latestAlertDialog().findViewById(R.id.files))
        assertEquals(screen.resources.getQuantityString(R.plurals.backup_message_count, 2, 2), files.single().text(R.id.messages))
        files.single().performClick()
        // After the restore both threads return, newest first.
        waitFor { titles(main) == listOf("5550002", "5550001") }

        // Restoring again adds none of the messages that are there already.
        screen.findViewById<View>(R.id.restore).performClick()
        children(latestAlertDialog().findViewById(R.id.files)).single().performClick()
        waitFor { screen.findViewById<View>(R.id.progress).visibility == View.GONE }
        // Counted in the store itself, since the inbox would show the same two threads whether or
        // not rows were duplicated.
        sms.db.rawQuery("SELECT COUNT(*) FROM sms", null).use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
    }

    @Test
    fun aMessageScheduledAMinuteAheadIsSentWhenItsAlarmFires() {
        sms.add(1, "5550001", "Are you coming?", now - hour)
        val main = openInbox()
        rows(main)[0].performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        compose.findViewById<View>(R.id.schedule).performClick()
        // One minute from now. Both pickers are set from this calendar, so the alarm should fire
        // at that minute.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
        // The time picker opens only after the date is confirmed, so the test waits for it.
        waitFor { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
            getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        }
        // The scheduled-time label appears once both pickers are confirmed.
        waitFor { compose.findViewById<View>(R.id.scheduledTime).visibility == View.VISIBLE }
        // Snapshot of the last send, used to show that pressing send with a time set queues the
        // message instead of sending it.
        val before = sent
        compose.findViewById<EditText>(R.id.message).setText("See you soon")
        compose.findViewById<View>(R.id.send).performClick()
        // The label hides after send, and the last send is still the same object, so nothing was
        // sent yet.
        waitFor { compose.findViewById<View>(R.id.scheduledTime).visibility == View.GONE }
        assertTrue(before === sent)

        val scheduled = drawer(main, R.id.scheduled)
        // The scheduled screen lists the queued body and hides its empty view. Its compose button
        // starts the compose screen.
        assertEquals(listOf("See you soon"), children(scheduled.findViewById(R.id.messages)).map { it.text(R.id.body) })
        assertEquals(View.GONE, scheduled.findViewById<View>(R.id.empty).visibility)
        scheduled.findViewById<View>(R.id.compose).performClick()
        assertEquals(ComposeActivity::class.java.name, shadowOf(scheduled).nextStartedActivity.component!!.className)

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The pickers carry no seconds, so the expected trigger time is the picked minute with
        // seconds and milliseconds zeroed.
        assertEquals(at.apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis, alarm.triggerAtMs)
        // Firing the alarm's pending operation by hand sends the text to the thread's number,
        // removes it from the scheduled list and stores it in thread 1 as sent.
        alarm.operation!!.send()
        waitFor { before !== sent }
        assertEquals("5550001", sent.destinationAddress)
        waitFor { children(scheduled.findViewById(R.id.messages)).isEmpty() }
        assertEquals(View.VISIBLE, scheduled.findViewById<View>(R.id.empty).visibility)
        sms.db.rawQuery("SELECT type FROM sms WHERE body = 'See you soon' AND thread_id = 1", null).use {
            assertTrue(it.moveToFirst()); assertEquals(Sms.MESSAGE_TYPE_SENT, it.getInt(0))
        }
    }

    @Test
    fun aBlockedNumberIsListedKeptOutOfTheInboxAndUnblocked() {
        sms.add(1, "5550001", "Hello", now - hour)
        val main = openInbox()
        val screen = drawer(main, R.id.blocking)
        // Re-reads the list on each call, because the screen rebuilds its rows after changes.
        val numbers = { children(screen.findViewById(R.id.numbers)).map { it.text(R.id.number) } }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty).visibility)

        screen.findViewById<View>(R.id.add).performClick()
        val dialog = latestAlertDialog()
        // The add dialog takes the number from its input field. Confirming lists the number and
        // hides the empty view.
        dialog.findViewById<EditText>(R.id.input).setText("5550099")
        positive(dialog)
        assertEquals(listOf("5550099"), numbers())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty).visibility)

        // A delivered text from the blocked number, aimed at the app's package. It is still
        // written to the store, which the next line waits for.
        app.sendBroadcast(PhoneStores.deliverIntent("5550099", "Buy now").setPackage(app.packageName))
        waitFor { sms.db.rawQuery("SELECT COUNT(*) FROM sms WHERE address = '5550099'", null).use { it.moveToFirst(); it.getInt(0) } == 1 }
        // One more idle round gives the inbox a chance to update before the test asserts that it
        // still shows only the first thread.
        waitFor { true }
        assertEquals(listOf("5550001"), titles(main))

        // Unblocking empties the list and brings the blocked sender's thread into the inbox, ahead
        // of the older one.
        children(screen.findViewById(R.id.numbers))[0].findViewById<View>(R.id.unblock).performClick()
        waitFor { numbers().isEmpty() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty).visibility)
        waitFor { titles(main) == listOf("5550099", "5550001") }
    }
}
