/*
 * A Robolectric test of the upgrade path for a user with no billing store. The inbox's plus button
 * opens PlusActivity, its upgrade button opens BillingActivity, and a purchase attempt there fails
 * and leaves the user free. Each started activity is taken from the shadow application's started
 * intents and built by hand. Premium status lives in the BillingMgr singleton, which the test
 * flips directly so that both the plus screen and the inbox list can be seen reacting.
 */
package com.mellania.QKSMS

import android.view.View
import android.widget.TextView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.feature.plus.BillingActivity
import com.mellania.QKSMS.feature.plus.BillingMgr
import com.mellania.QKSMS.feature.plus.PlusActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlusTest : InboxTest() {

    /**
     * BillingMgr outlives each test, so premium is switched off after every one.
     */
    @After
    fun notPremium() = BillingMgr.getInstance().onPremiumChanged(false)

    @Test
    fun buyingWithNoStoreLeavesTheUserFreeAndSaysSo() {
        // The app's start asked Play Billing for what was bought before; with no store here the user stays free
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("com.android.vending.billing.PURCHASES_UPDATED") })
        assertFalse(BillingMgr.getInstance().isPremium)
        sms.add(1, "5550001", "Hi", now - hour)
        // The install time is set to 0 before the inbox opens; with it, the free user's list is
        // expected to show two rows for the one thread.
        Preferences.getDefault().putLong("preferences_index_install_time", 0)
        val main = openInbox()
        main.findViewById<View>(R.id.plus).performClick()
        waitFor { true }
        val plusIntent = shadowOf(app).nextStartedActivity
        assertEquals(PlusActivity::class.java.name, plusIntent.component!!.className)
        val plus = Robolectric.buildActivity(PlusActivity::class.java, plusIntent).setup().get()
        assertEquals(View.VISIBLE, plus.findViewById<View>(R.id.toUpgrade).visibility)
        assertEquals(View.GONE, plus.findViewById<View>(R.id.upgraded).visibility)

        plus.findViewById<View>(R.id.upgrade).performClick()
        // The upgrade click only records its intent under Robolectric, so that intent is built
        // into a real BillingActivity here.
        val billing = Robolectric.buildActivity(BillingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        billing.findViewById<View>(R.id.purchase_text_view).performClick()
        waitFor { true }
        // The message is looked up by resource name, and the screen must stay open so the user can
        // read it.
        assertEquals(app.getString(app.resources.getIdentifier("billing_not_completed", "string", app.packageName)),
            billing.findViewById<TextView>(R.id.purchase_description).text.toString())
        assertFalse(BillingMgr.getInstance().isPremium)
        assertFalse(billing.isFinishing)
        // While the user is free, the list still shows two rows.
        assertEquals(2, rows(main).size)

        // Only the test itself stands in for a purchase that the billing service reports
        BillingMgr.getInstance().onPremiumChanged(true)
        waitFor { plus.findViewById<View>(R.id.upgraded).visibility == View.VISIBLE }
        assertEquals(View.GONE, plus.findViewById<View>(R.id.toUpgrade).visibility)
        // Once premium is on, the list drops to one row for the one thread.
        waitFor { rows(main).size == 1 }
    }
}
