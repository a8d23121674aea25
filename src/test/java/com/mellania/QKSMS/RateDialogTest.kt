package com.mellania.QKSMS

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.mellania.QKSMS.common.dialog.FiveStarLayout
import com.mellania.QKSMS.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun leavingTheInboxAsksForARatingOnceAndFiveStarsOpenTheStore() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)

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
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(activity.isFinishing)
    }
}
