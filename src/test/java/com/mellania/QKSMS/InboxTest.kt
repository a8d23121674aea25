/*
 * Provides the shared base for the screen tests. It makes the app the default SMS app with the
 * message and contact permissions granted, exposes the fake phone stores, and offers timing and
 * list helpers. Tests usually seed messages, call openInbox, which waits for the first sync to
 * finish, then drive views and call waitFor after each action so posted and background work lands
 * before they assert.
 */
package com.mellania.QKSMS

import android.Manifest
import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.provider.Telephony.Sms
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.model.Conversation
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTelephony
import java.time.Duration

/** Native graphics, so that a bold typeface reads as bold. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class InboxTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val sms by lazy { PhoneStores.sms() }
    protected val contacts by lazy { PhoneStores.contacts() }
    /**
     * Captured once per test instance, so seeded timestamps and later checks share one reference
     * time.
     */
    protected val now = System.currentTimeMillis()
    protected val hour = 3_600_000L

    @Before
    fun grantSmsApp() {
        // JUnit runs this before any subclass setup, so every test starts as the default SMS app
        // holding these four permissions.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS)
    }

    /** Runs the main thread until [done], giving background work the time it needs. */
    protected fun waitFor(done: () -> Boolean) {
        // Runs up to 100 rounds. Each round advances the main looper by 100 ms of fake time,
        // checks done, and sleeps 20 ms of real time for background threads. waitFor { true } is
        // therefore a single round.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    protected lateinit var inbox: ActivityController<MainActivity>

    protected fun openInbox(): MainActivity {
        inbox = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = inbox.get()
        // Both conditions must hold, so the wait covers a stored nonzero sync time and not just a
        // hidden indicator.
        waitFor { activity.findViewById<View>(R.id.syncing).visibility == View.GONE && app.getSharedPreferences(app.packageName + "_preferences", 0).getLong("lastSync", 0) != 0L }
        return activity
    }

    protected fun rows(activity: MainActivity): List<View> = children(activity.findViewById(R.id.recyclerView))

    /** The list's rows, laid out on a tall screen so that all of them are there. */
    protected fun children(list: RecyclerView): List<View> {
        // Forcing a 480 by 4000 layout makes the RecyclerView bind every row at once. A list that
        // has not been laid out has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Counts either a bold typeface or fake-bold paint, so emphasis drawn either way reads as
     * bold.
     */
    protected fun View.bold(id: Int) = findViewById<TextView>(id).let { it.typeface?.isBold == true || it.paint.isFakeBoldText }
}
