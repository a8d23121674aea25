package com.mellania.QKSMS

import android.Manifest
import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.provider.Telephony.Sms
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.PhoneStores.add
import com.mellania.QKSMS.databinding.GalleryImagePageBinding
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.model.Conversation
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

@RunWith(RobolectricTestRunner::class)
class MessagesTest : InboxTest() {

    @Test
    fun inboxListsThePhonesThreadsAndAReceivedSmsGoesOnTop() {
        // Times are offsets from now, so the expected order depends only on them: thread 2 is
        // newest at one hour ago, then thread 3 at two hours, then thread 1 at three.
        sms.add(1, "5550001", "See you at noon", now - 3 * hour)
        sms.add(2, "5550002", "Thanks!", now - hour, type = Sms.MESSAGE_TYPE_SENT)
        sms.add(3, "5550003", "Call me", now - 2 * hour, read = false)
        // The contact's number carries a dash while thread 2's address has none, yet the first row
        // is expected to show the contact's name for it.
        contacts.add("ann", "Ann Lee", "555-0002")

        val activity = openInbox()
        val rows = rows(activity)
        // Rows come newest first: Ann Lee for thread 2, then 5550003, then 5550001. Each row is
        // titled by the contact name when one matches and by the address otherwise.
        assertEquals(listOf("Ann Lee", "5550003", "5550001"), rows.map { it.text(R.id.title) })
        // A sent message's snippet gets the You: prefix, while received ones show the body as it
        // is.
        assertEquals(listOf("You: Thanks!", "Call me", "See you at noon"), rows.map { it.text(R.id.snippet) })
        // Only thread 3 was stored with read = false, so only its title is bold.
        assertEquals(listOf(false, true, false), rows.map { it.bold(R.id.title) })
        assertTrue(rows.all { it.text(R.id.date).isNotEmpty() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty).visibility)

        // setPackage keeps the broadcast to this app's own receivers. The PDU's address is new, so
        // the provider files it under thread 4, one past the highest existing thread.
        app.sendBroadcast(PhoneStores.deliverIntent("5550999", "Hello there").setPackage(app.packageName))
        // The new thread reaches the list asynchronously, so the test waits for a fourth row
        // instead of checking at once.
        waitFor { rows(activity).size == 4 }
        val top = rows(activity)[0]
        assertEquals("5550999", top.text(R.id.title))
        assertEquals("Hello there", top.text(R.id.snippet))
        assertTrue(top.bold(R.id.title))
        // The message the app stored from the broadcast must sit in thread 4 with read = 0,
        // matching the bold title above.
        sms.db.rawQuery("SELECT address, body, read FROM sms WHERE thread_id = 4", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("5550999", it.getString(0))
            assertEquals(0, it.getInt(2))
        }
    }

    @Test
    fun namesComeInWhenContactsIsGrantedLaterWithTheAppClosed() {
        // Contacts are refused before the inbox opens, so the first screen can only show raw
        // addresses and the permission snackbar.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        sms.add(1, "5550002", "Thanks!", now - hour)
        contacts.add("ann", "Ann Lee", "555-0002")
        val refused = openInbox()
        assertEquals("5550002", rows(refused)[0].text(R.id.title))
        assertEquals(refused.getString(R.string.main_permission_contacts), refused.findViewById<TextView>(R.id.snackbarMessage).text.toString())

        // Tapping the snackbar's button must ask for READ_CONTACTS again.
        refused.findViewById<View>(R.id.snackbarButton).performClick()
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(refused).lastRequestedPermission.requestedPermissions)
        // The first activity is fully torn down before the grant. The names must therefore come
        // from a fresh start, not from the running screen reacting to a permission result.
        inbox.pause().stop().destroy()
        // Allowed in the system settings; the app opens again
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // A new MainActivity stands for reopening the app; with the permission now held, the
        // snackbar must be gone.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { rows(activity)[0].text(R.id.title) == "Ann Lee" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.snackbar).visibility)
    }

    @Test
    fun aGalleryPageIsItsImage() {
        // The binding's root and its image field being one object means the page layout is a
        // single view with the image id and no wrapper.
        val page = GalleryImagePageBinding.inflate(LayoutInflater.from(app))
        assertEquals(R.id.image, page.image.id)
        assertSame(page.root, page.image)
    }

    @Test
    fun emptyPhoneStoreShowsTheEmptyText() {
        // The bare read of sms runs its getter and adds no rows, so the inbox opens on an empty
        // store.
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
        // The conversation is edited after the inbox opened, so thread 1 must already be in Realm;
        // findFirst()!! throws otherwise. Pinning moves the older thread 1 above the newer thread
        // 2, and its snippet becomes the draft with a Draft: prefix.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.where(Conversation::class.java).equalTo("id", 1L).findFirst()!!.apply { pinned = true; draft = "half a thought" }
        }
        waitFor { rows(activity)[0].text(R.id.title) == "5550001" }
        assertEquals("Draft: half a thought", rows(activity)[0].text(R.id.snippet))
    }
}
