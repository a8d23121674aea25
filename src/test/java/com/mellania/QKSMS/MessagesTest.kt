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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTelephony
import java.time.Duration

/** Native graphics, so that a bold typeface reads as bold. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val sms by lazy { PhoneStores.sms() }
    private val contacts by lazy { PhoneStores.contacts() }
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    @Before
    fun grantSmsApp() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS)
    }

    /** Runs the main thread until [done], giving background work the time it needs. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun openInbox(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.syncing).visibility == View.GONE && app.getSharedPreferences(app.packageName + "_preferences", 0).getLong("lastSync", 0) != 0L }
        return activity
    }

    private fun rows(activity: MainActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.bold(id: Int) = findViewById<TextView>(id).let { it.typeface?.isBold == true || it.paint.isFakeBoldText }

    @Test
    fun inboxListsThePhonesThreadsAndAReceivedSmsGoesOnTop() {
        sms.add(1, "5550001", "See you at noon", now - 3 * hour)
        sms.add(2, "5550002", "Thanks!", now - hour, type = Sms.MESSAGE_TYPE_SENT)
        sms.add(3, "5550003", "Call me", now - 2 * hour, read = false)
        contacts.add("ann", "Ann Lee", "555-0002")

        val activity = openInbox()
        val rows = rows(activity)
        assertEquals(listOf("Ann Lee", "5550003", "5550001"), rows.map { it.text(R.id.title) })
        assertEquals(listOf("You: Thanks!", "Call me", "See you at noon"), rows.map { it.text(R.id.snippet) })
        assertEquals(listOf(false, true, false), rows.map { it.bold(R.id.title) })
        assertTrue(rows.all { it.text(R.id.date).isNotEmpty() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty).visibility)

        app.sendBroadcast(PhoneStores.deliverIntent("5550999", "Hello there").setPackage(app.packageName))
        waitFor { rows(activity).size == 4 }
        val top = rows(activity)[0]
        assertEquals("5550999", top.text(R.id.title))
        assertEquals("Hello there", top.text(R.id.snippet))
        assertTrue(top.bold(R.id.title))
        sms.db.rawQuery("SELECT address, body, read FROM sms WHERE thread_id = 4", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("5550999", it.getString(0))
            assertEquals(0, it.getInt(2))
        }
    }

    @Test
    fun emptyPhoneStoreShowsTheEmptyText() {
        sms
        val activity = openInbox()
        assertEquals(0, rows(activity).size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)
        assertEquals(activity.getString(R.string.inbox_empty_text), activity.findViewById<TextView>(R.id.empty).text.toString())
    }

    @Test
    fun pinnedComeFirstAndDraftsShow() {
        sms.add(1, "5550001", "older", now - 3 * hour)
        sms.add(2, "5550002", "newer", now - hour)
        val activity = openInbox()
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.where(Conversation::class.java).equalTo("id", 1L).findFirst()!!.apply { pinned = true; draft = "half a thought" }
        }
        waitFor { rows(activity)[0].text(R.id.title) == "5550001" }
        assertEquals("Draft: half a thought", rows(activity)[0].text(R.id.snippet))
    }
}
