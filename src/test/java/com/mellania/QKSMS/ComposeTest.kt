/*
 * Robolectric tests of the conversation screen, built on InboxTest. Each test starts with two
 * threads in the SMS store and opens the inbox or ComposeActivity. It then checks the messages
 * shown, what SmsManager was asked to send and what was written back to the store. The ad test
 * also moves the stored install time and sets premium, and premium is turned off again after each
 * test.
 */
package com.mellania.QKSMS

import android.content.Intent
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.plus.BillingMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComposeTest : InboxTest() {

    @Before
    fun twoThreads() {
        // Thread 1 holds 5550001's received and sent messages. Thread 2 holds one unread message
        // from 5550002, which is the newest at an hour old.
        sms.add(1, "5550001", "Are you coming?", now - 3 * hour)
        sms.add(1, "5550001", "Yes, at eight", now - 2 * hour, type = Sms.MESSAGE_TYPE_SENT)
        sms.add(2, "5550002", "Ping", now - hour, read = false)
    }

    /**
     * BillingMgr is reached through getInstance, so one test's premium state would carry into the
     * next without this reset.
     */
    @After
    fun notPremium() = BillingMgr.getInstance().onPremiumChanged(false)

    private fun open(intent: Intent): ComposeActivity =
        Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get().also { waitFor { true } }

    private fun tap(main: MainActivity, title: String): ComposeActivity {
        // This clicks the first inbox row with this title and builds the compose screen from the
        // intent the click started.
        rows(main).first { it.text(R.id.title) == title }.performClick()
        return open(shadowOf(main).nextStartedActivity)
    }

    private fun bodies(screen: ComposeActivity) = children(screen.findViewById(R.id.messageList)).map { it.text(R.id.body) }

    private fun send(screen: ComposeActivity, text: String) {
        screen.findViewById<EditText>(R.id.message).setText(text)
        screen.findViewById<View>(R.id.send).performClick()
        waitFor { true }
    }

    /**
     * These are the parameters of the last text SmsManager sent. The tests compare them by
     * identity to see whether a new send took place.
     */
    private val sent get() = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams

    @Test
    fun openAConversationAndReply() {
        val main = openInbox()
        val screen = tap(main, "5550001")
        assertEquals("5550001", screen.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals(listOf("Are you coming?", "Yes, at eight"), bodies(screen))

        send(screen, "hello")
        assertEquals("5550001", sent.destinationAddress)
        assertEquals("hello", sent.text)
        assertEquals(listOf("Are you coming?", "Yes, at eight", "hello"), bodies(screen))
        // After a send the input box is empty, and the inbox snippet shows the text with a "You: "
        // prefix.
        assertEquals("", screen.findViewById<EditText>(R.id.message).text.toString())
        waitFor { rows(main)[0].text(R.id.snippet) == "You: hello" }
        // The reply is stored in thread 1 with the sent type.
        sms.db.rawQuery("SELECT type FROM sms WHERE body = 'hello' AND thread_id = 1", null).use {
            assertTrue(it.moveToFirst()); assertEquals(Sms.MESSAGE_TYPE_SENT, it.getInt(0))
        }
    }

    @Test
    fun openingMarksReadAndAnEmptyMessageIsNotSent() {
        val main = openInbox()
        val screen = tap(main, "5550002")
        // Opening the unread thread marks it read, which the inbox shows by no longer drawing its
        // title in bold.
        waitFor { !rows(main).first { it.text(R.id.title) == "5550002" }.bold(R.id.title) }
        val before = sent
        send(screen, "   ")
        // The same object means that text of spaces only was not sent, and the store still holds
        // only the three messages from setup.
        assertTrue(before === sent)
        sms.db.rawQuery("SELECT COUNT(*) FROM sms", null).use { it.moveToFirst(); assertEquals(3, it.getInt(0)) }
    }

    @Test
    fun newMessageCreatesAConversation() {
        val main = openInbox()
        main.findViewById<View>(R.id.compose).performClick()
        val screen = open(shadowOf(main).nextStartedActivity)
        children(screen.findViewById(R.id.chips))[0].findViewById<EditText>(R.id.input).setText("5551234")
        send(screen, "Hi there")
        assertEquals("5551234", sent.destinationAddress)
        assertEquals(listOf("Hi there"), bodies(screen))
        // The new thread is listed first, above the two older threads.
        waitFor { rows(main).map { it.text(R.id.title) } == listOf("5551234", "5550002", "5550001") }
    }

    @Test
    fun adsShowUnlessPremiumAndNotInTheFirstFiveMinutes() {
        // Right after setup the install is less than five minutes old, so there is no native ad
        // and no dialog.
        val early = open(Intent(app, ComposeActivity::class.java).putExtra("threadId", 1L))
        assertEquals(0, early.findViewById<ViewGroup>(R.id.adContainer).childCount)
        assertNull(ShadowDialog.getLatestDialog())

        // Moving the install time back six minutes lets the ads show: a native ad in the container
        // and a dialog over the screen.
        Preferences.getDefault().putLong("preferences_index_install_time", now - 6 * 60_000)
        val screen = open(Intent(app, ComposeActivity::class.java).putExtra("threadId", 1L))
        assertTrue((screen.findViewById<ViewGroup>(R.id.adContainer)).getChildAt(0) is NativeAdView)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { screen.maxInterstitialAd == null }

        // With premium set there is neither an ad nor a dialog, and the screen does not finish.
        BillingMgr.getInstance().onPremiumChanged(true)
        ShadowDialog.reset()
        val premium = open(Intent(app, ComposeActivity::class.java).putExtra("threadId", 1L))
        assertEquals(0, premium.findViewById<ViewGroup>(R.id.adContainer).childCount)
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(premium.isFinishing)
    }
}
