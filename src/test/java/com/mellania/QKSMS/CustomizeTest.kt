/*
 * Drives the customisation screens reached from the inbox (theme colour, theme gallery, fonts and
 * bubbles) and checks that each choice is saved to the default shared preferences or the matching
 * store and shows up on screens drawn afterwards. Every test builds on the two-message thread
 * seeded before it, and on the base class's inbox opening, list layout and looper idling. The open
 * helper taps a control, reads the launch it queued from the application shadow and builds that
 * screen from the same intent, so a test moves through the app the way a tap would.
 */
package com.mellania.QKSMS

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.provider.Telephony.Sms
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor
import com.mellania.QKSMS.feature.compose.BubbleUtils
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.newb.BubbleAct
import com.mellania.QKSMS.feature.newb.FontAct
import com.mellania.QKSMS.feature.newb.ThemeAct
import com.mellania.QKSMS.feature.settings.ThemeColorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomizeTest : InboxTest() {

    /**
     * JUnit runs the base class's setup first, so the app is already the default SMS app here.
     * Thread 1 gets one received and one sent message, and the bubble test expects exactly two
     * rows in that order.
     */
    @Before
    fun oneThread() {
        sms.add(1, "5550001", "Are you coming?", now - 3 * hour)
        sms.add(1, "5550001", "Yes, at eight", now - 2 * hour, type = Sms.MESSAGE_TYPE_SENT)
    }

    /**
     * This is the default preferences file the app writes settings into. It is opened again on
     * every read, so the value always reflects the latest commit.
     */
    private val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)

    /** Taps [id] on [from] and starts the screen it asks for, which must be [screen]. */
    private fun <T : Activity> open(from: Activity, id: Int, screen: Class<T>): T {
        from.findViewById<View>(id).performClick()
        // One idle round lets the click's posted work queue the launch before it is read.
        waitFor { true }
        val intent = shadowOf(app).nextStartedActivity
        // Fails at once if the tap started a different screen than the caller expected.
        assertEquals(screen.name, intent.component!!.className)
        // The screen is built from the recorded intent so it sees the same extras, then idled once
        // so its first load settles.
        return Robolectric.buildActivity(screen, intent).setup().get().also { waitFor { true } }
    }

    /**
     * Builds a fresh main screen from an intent, to see how settings saved elsewhere take effect
     * when the inbox is created again.
     */
    private fun start(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { waitFor { true } }

    @Test
    fun aPaletteColourBecomesTheThemeColour() {
        val main = openInbox()
        val screen = open(main, R.id.themeColor, ThemeColorActivity::class.java)
        // The swatches sit in the first row of the material colour list, and the second swatch is
        // the one picked.
        val swatches = children(screen.findViewById(R.id.materialColors))[0].findViewById<ViewGroup>(R.id.palette)
        swatches.getChildAt(1).performClick()
        waitFor { true }
        // The swatch colour is stored under the theme key and already tints the open inbox's plus
        // icon, without recreating that screen.
        assertEquals(0xFFE91E63.toInt(), prefs.getInt("theme", 0))
        assertEquals(0xFFE91E63.toInt(), main.findViewById<ImageView>(R.id.plusIcon).imageTintList!!.defaultColor)
        val picked = children(screen.findViewById(R.id.materialColors))[0].findViewById<ViewGroup>(R.id.palette)
        assertTrue(picked.getChildAt(1).isSelected)
        assertEquals("E91E63", screen.findViewById<EditText>(R.id.hex).text.toString())
        // The hex field now matches the stored theme, so the apply button stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.apply).visibility)

        // The listener counts any preference write, so zero changes proves that tapping the
        // already selected swatch is ignored.
        var changes = 0
        prefs.registerOnSharedPreferenceChangeListener { _, _ -> changes++ }
        picked.getChildAt(1).performClick()
        waitFor { true }
        assertEquals(0, changes)

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aHexCodeIsAppliedOnlyWhileItDiffersFromTheThemeColour() {
        // Built directly, without the inbox, since only the hex field and apply button are
        // exercised.
        val screen = Robolectric.buildActivity(ThemeColorActivity::class.java).setup().get()
        val apply = screen.findViewById<View>(R.id.apply)
        // This value must equal the current theme colour, which is why apply stays hidden for it.
        screen.findViewById<EditText>(R.id.hex).setText("3B77EA")
        assertEquals(View.GONE, apply.visibility)
        // Five digits are not a full colour, so apply stays hidden.
        screen.findViewById<EditText>(R.id.hex).setText("00FF0")
        assertEquals(View.GONE, apply.visibility)
        screen.findViewById<EditText>(R.id.hex).setText("00FF00")
        assertEquals(View.VISIBLE, apply.visibility)
        // Applying stores the colour with full alpha. The field then matches the theme again and
        // the button hides.
        apply.performClick()
        assertEquals(0xFF00FF00.toInt(), prefs.getInt("theme", 0))
        assertEquals(View.GONE, apply.visibility)
    }

    @Test
    fun anAppliedThemeDrawsTheMainScreen() {
        val main = openInbox()
        open(main, R.id.themes, ThemeAct::class.java)
        // The gallery used below is the one launched from the toolbar button of the main screen,
        // not the one opened from the drawer entry.
        val gallery = open(main, R.id.toolbar_theme, ThemeAct::class.java)
        // The second theme's action button applies it, and the manager then reports that theme by
        // name and as applied.
        children(gallery.findViewById(R.id.theme_list))[1].findViewById<View>(R.id.action_btn).performClick()
        assertEquals("daisy", gallery.themeManager.getCurrentThemeName())
        assertTrue(gallery.themeManager.isThemeApplied)

        // Applying a theme queues a main screen launch. Building it shows that the theme colour
        // attribute now resolves to the new theme's colour.
        val redrawn = start(shadowOf(app).nextStartedActivity)
        assertEquals(0xFFF9A825.toInt(), redrawn.resolveThemeColor(R.attr.themeColor))
        // In a freshly built gallery, the first visible marker icon is on the second row, the
        // theme just applied.
        val again = Robolectric.buildActivity(ThemeAct::class.java).setup().get()
        val applied = children(again.findViewById(R.id.theme_list)).map { it.findViewById<View>(R.id.theme_icon).visibility }
        assertEquals(1, applied.indexOf(View.VISIBLE))
    }

    @Test
    fun aChosenFontTakesThePreviewAndTheAppsText() {
        val main = openInbox()
        val screen = open(main, R.id.fonts, FontAct::class.java)
        // Picking the second font row saves the serif family and restyles the preview's incoming
        // message at once.
        children(screen.findViewById(R.id.font_list))[1].performClick()
        assertEquals("serif", prefs.getString("fontFamily", ""))
        val serif = Typeface.create("serif", Typeface.NORMAL)
        assertEquals(serif, screen.findViewById<TextView>(R.id.message_in).typeface)

        // A new main screen reads the saved family and draws its toolbar title in the bold style
        // of that family.
        val next = start(Intent(app, MainActivity::class.java))
        assertEquals(Typeface.create(serif, Typeface.BOLD), next.findViewById<TextView>(R.id.toolbarTitle).typeface)
    }

    @Test
    fun aChosenBubbleColoursTheConversation() {
        val main = openInbox()
        val screen = open(main, R.id.bubble, BubbleAct::class.java)
        // Picking the second bubble style records its name with the bubble utilities and tints the
        // preview's incoming bubble.
        children(screen.findViewById(R.id.bubble_list))[1].performClick()
        assertEquals("mint", BubbleUtils.getCustomBubbleName())
        assertEquals(0xFFE0F2F1.toInt(), screen.findViewById<TextView>(R.id.message_in).backgroundTintList!!.defaultColor)

        // In the seeded thread, the received message takes the chosen incoming colour and the sent
        // one a second colour, in message order.
        rows(main)[0].performClick()
        val conversation = Robolectric.buildActivity(ComposeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { true }
        val bubbles = children(conversation.findViewById(R.id.messageList)).map { it.findViewById<View>(R.id.body).backgroundTintList!!.defaultColor }
        assertEquals(listOf(0xFFE0F2F1.toInt(), 0xFFA5D6A7.toInt()), bubbles)
    }
}
