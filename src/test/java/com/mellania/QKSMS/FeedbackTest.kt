/*
 * Follows the help entry from the inbox to the feedback screen and checks both outcomes of its
 * send button. With no message text, it sets an error on the message field and starts nothing.
 * With text, it starts an email intent whose body is the message, a blank line, then the sender's
 * address.
 */
package com.mellania.QKSMS

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.mellania.QKSMS.feature.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest : InboxTest() {

    @Test
    fun anEmptyMessageIsRefusedAndTextGoesByEmail() {
        val main = openInbox()
        main.findViewById<View>(R.id.help).performClick()
        waitFor { true }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // Drains the launches queued on the application, so later checks see only what the
        // feedback screen starts.
        while (shadowOf(app).nextStartedActivity != null) continue

        screen.findViewById<View>(R.id.feedback_send).performClick()
        // The error string is looked up by name rather than through R, and it must match the error
        // on the message field.
        assertEquals(app.getString(app.resources.getIdentifier("feedback_empty", "string", app.packageName)),
            screen.findViewById<EditText>(R.id.feedback_content).error.toString())
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.findViewById<EditText>(R.id.email_address).setText("al@home.example")
        screen.findViewById<EditText>(R.id.feedback_content).setText("The app is great")
        screen.findViewById<View>(R.id.feedback_send).performClick()
        val email = shadowOf(screen).nextStartedActivity
        // A send-to intent with a bare mailto URI. The recipient goes in the email extra instead.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(listOf("support@messages.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("The app is great\n\nal@home.example", email.getStringExtra(Intent.EXTRA_TEXT))
    }
}
