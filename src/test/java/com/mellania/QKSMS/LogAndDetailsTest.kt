/*
 * Checks two smaller features. The first is the log file under the app's files directory, which is
 * written only after the logging preference is switched on. The second is the details dialog shown
 * by a long press on a message. The details test opens the inbox first so the store is synced,
 * then opens thread 1 directly through its thread id extra.
 */
package com.mellania.QKSMS

import android.content.Intent
import android.provider.Telephony.Sms
import android.widget.TextView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.feature.compose.ComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogAndDetailsTest : InboxTest() {

    @Test
    fun theLogReachesItsFileOnlyWhileTheLoggingPreferenceIsOn() {
        val file = File(app.filesDir, "logs/log.txt")
        // Logged while the preference is off, so no file may exist yet.
        Timber.tag("Test").i("before")
        assertFalse(file.exists())
        // commit writes synchronously, so the preference is on before the next log call.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("logging", true).commit()
        Timber.tag("Test").w("kept")
        // The file's text doubles as the failure message. Its last line must be the priority
        // letter, the tag and the message.
        assertTrue(file.readText(), file.readText().trim().endsWith("W/Test: kept"))
    }

    @Test
    fun aLongPressShowsTheMessageDetails() {
        sms.add(1, "5550001", "Are you coming?", now - 2 * hour)
        sms.add(1, "5550001", "Yes", now - hour, type = Sms.MESSAGE_TYPE_SENT)
        openInbox()
        val screen = Robolectric.buildActivity(ComposeActivity::class.java,
            Intent(app, ComposeActivity::class.java).putExtra(ComposeActivity.EXTRA_THREAD_ID, 1L)).setup().get()
        waitFor { true }
        // Long-presses a row and splits the dialog text into lines: the type, then the other
        // party, then the time.
        fun details(row: Int): List<String> {
            children(screen.findViewById(R.id.messageList))[row].performLongClick()
            waitFor { true }
            return ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text.split("\n")
        }
        // A received message shows From and a Received line, and a sent one shows To and a Sent
        // line. Only the prefix of the time line is checked.
        assertEquals(listOf("Type: SMS", "From: 5550001"), details(0).take(2))
        assertTrue(details(0)[2].startsWith("Received: "))
        assertEquals(listOf("Type: SMS", "To: 5550001"), details(1).take(2))
        assertTrue(details(1)[2].startsWith("Sent: "))
    }
}
