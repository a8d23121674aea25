/*
 * Robolectric tests, built on SdkServerTest, that play phone calls as ACTION_PHONE_STATE_CHANGED
 * broadcasts and check what the caller-ID SDK opens. They cover the after-call screen with the
 * found name and recent conversations, the search limit, and the switches that stop screens
 * opening. They also cover live news cards and articles, the trimming of stored headlines, and the
 * US-state dialog. Each test fills the server with numbers, headlines or articles and counts the
 * entries in its log and requests. Background work is awaited with waitFor, and screens are laid
 * out by hand with children before their rows are read.
 */
package com.mellania.QKSMS

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.Calldorado
import com.calldorado.CalldoradoApplication
import com.calldorado.SdkServerTest
import com.calldorado.android.R.id.cdo_aftercall_name
import com.calldorado.android.R.id.cdo_aftercall_news
import com.calldorado.android.R.id.cdo_aftercall_number
import com.calldorado.android.R.id.cdo_livenews_item_more_container
import com.calldorado.android.R.id.cdo_livenews_item_title
import com.calldorado.android.R.id.paragrahp_holder
import com.calldorado.android.R.id.state_name
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.news.NewsCardLayout
import com.calldorado.ui.news.data.NewsItemKotlin
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import com.calldorado.util.LegislationUtil.UsaStates
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.settings.SettingsActivity
import com.mellania.QKSMS.model.Conversation
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.CallSettingsStore
import unnamed.NewsArticleHelper
import unnamed.NewsHeadlineHelper
import unnamed.NewsRemovalSettings

/** The caller-ID SDK's screens as the user meets them: the after-call screen, live news, the US-state dialog. */
@RunWith(RobolectricTestRunner::class)
class CallerIdScreensTest : SdkServerTest() {

    /** The phone sends each state twice, once with the number and once without. */
    private fun call(number: String, vararg states: String) = states.forEach {
        // The looper is idled after each broadcast, so the receiver handles each state and its
        // copy in order before the next state arrives.
        for (extra in listOf(number, null)) {
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, it)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, extra))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The after-call screen the call opens. */
    private fun aftercallScreen(): CallerIdActivity {
        // Background work starts the screen, so this polls until an activity start is recorded. It
        // then builds the activity from that same intent, so the screen gets the call's extras.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallerIdActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CallerIdActivity::class.java, intent).setup().get()
    }

    private fun children(group: ViewGroup): List<View> {
        // The group is measured and laid out at 480 by 4000 pixels, so lists create and bind their
        // rows before they are read. A RecyclerView binds only the rows that fit in that height.
        group.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        group.layout(0, 0, 480, 4000)
        return (0 until group.childCount).map(group::getChildAt)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * n is read as soon as getTopic returns, so it holds a count only if the callback has run by
     * then. Otherwise it is 0, as it is for a missing topic, and callers keep polling with
     * waitFor.
     */
    private fun topicSizes() = listOf("t1", "t2").associateWith { topic -> var n = 0; NewsRepositoryKotlin(app).getTopic(topic) { n = it?.items?.size ?: 0 }; n }

    /**
     * This builds one headline in the shape the server sends. Its article-id a<id> ties it to the
     * article added under the same id.
     */
    private fun headline(id: Int) = JSONObject().put("article-id", "a$id").put("title", "Headline $id")
        .put("description", "About $id").put("source-name", "Daily").put("date", "2026-12-15 08:00:00").put("link", "https://news.example/$id")

    @Test
    fun endedCallShowsTheFoundNameAndTheRecentConversations() {
        // The SMS received here gives the after-call screen one recent conversation to list.
        // Waiting until Realm holds it keeps the call from racing the store.
        server.addNumber("5551234", "Ada Shop")
        PhoneStores.sms()
        app.sendBroadcast(PhoneStores.deliverIntent("5550002", "Call me back").setPackage(app.packageName))
        waitFor { Realm.getDefaultInstance().where(Conversation::class.java).count() == 1L }

        call("5551234", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        val screen = aftercallScreen()
        assertEquals("Ada Shop", screen.findViewById<TextView>(cdo_aftercall_name).text.toString())
        assertEquals("5551234", screen.findViewById<TextView>(cdo_aftercall_number).text.toString())
        val rows = children(screen.findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(listOf("5550002"), rows.map { it.text(R.id.title) })
        // Tapping the row opens the compose screen and finishes the after-call screen.
        rows[0].performClick()
        assertEquals(ComposeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)

        // Four searches a minute: the fifth call is not searched, and its screen shows the number alone.
        server.addNumber("5552222", "Bo Cafe")
        repeat(3) {
            call("5551234", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
            assertEquals("Ada Shop", aftercallScreen().findViewById<TextView>(cdo_aftercall_name).text.toString())
        }
        call("5552222", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals("5552222", aftercallScreen().findViewById<TextView>(cdo_aftercall_name).text.toString())
        // The first call plus the three repeats make 1 + 3 = 4 search entries, and the call to
        // 5552222 adds none.
        assertEquals(4, server.log().count { it.startsWith("search") })
    }

    @Test
    fun unknownNumberShowsTheNumberAloneAndWhatIsSwitchedOffOpensNothing() {
        // Missed-call screens are off, so a call that rings and then goes idle opens nothing. The
        // test waits for the config request so that the SDK has handled the call before the test
        // checks that nothing started.
        CallSettingsStore.getInstance(app).setMissedCallEnabled(false)
        call("5559876", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE)
        waitFor { server.log().any { it.startsWith("config from install") } }
        assertNull(shadowOf(app).nextStartedActivity)

        call("5559876", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        val screen = aftercallScreen()
        // The server knows no name for this number, so the name line shows the number and the
        // separate number line is hidden.
        assertEquals("5559876", screen.findViewById<TextView>(cdo_aftercall_name).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(cdo_aftercall_number).visibility)

        // Caller ID switched off in Settings holds from the next call on: that call is neither searched nor shown.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The first click turns caller ID off for the call to 5559876, and the second click turns
        // it back on for the call to 5550000.
        settings.findViewById<View>(R.id.caller_id).performClick()
        call("5559876", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        settings.findViewById<View>(R.id.caller_id).performClick()
        call("5550000", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals("5550000", aftercallScreen().findViewById<TextView>(cdo_aftercall_name).text.toString())
        // There are two searches: the answered call made before Settings and the call to 5550000.
        // The missed call and the call made while caller ID was off add none.
        assertEquals(2, server.log().count { it.startsWith("search") })
        // aftercallScreen already took the 5550000 screen, so no other start is left, and in
        // particular none for the call made while caller ID was off.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun headlineCardOpensTheDetailScreenWithTheTextOfItsOwnArticle() {
        // There are two topics with three headlines each. Each headline gets an article of three
        // paragraphs, split by lines that hold only a space.
        server.setReply("livenews-topic-list", JSONObject("""{"ret":0,"livenews-topic":[{"topic-id":"t1","topic-name":"World"},{"topic-id":"t2","topic-name":"Sport"}]}"""))
        (1..6).forEach {
            server.addHeadline(if (it <= 3) "t1" else "t2", headline(it))
            server.addArticle("a$it", "First of $it. \n \nMiddle. \n \nLast of $it.")
        }
        // The SDK must have fetched and stored both topics before the call, so the after-call
        // screen has news to show.
        waitFor { topicSizes() == mapOf("t1" to 3, "t2" to 3) }

        call("5559876", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        val screen = aftercallScreen()
        val cards = children(screen.findViewById<LinearLayout>(cdo_aftercall_news)).map { it as NewsCardLayout }
        // Cards come topic by topic in server order, and within a topic in reverse of the order
        // the headlines were added: 3, 2, 1 for t1, then 6, 5, 4 for t2.
        assertEquals(listOf("Headline 3", "Headline 2", "Headline 1", "Headline 6", "Headline 5", "Headline 4"), cards.map { it.newsItem!!.title })
        fun paragraphs() = children(screen.findViewById(paragrahp_holder)).filterIsInstance<TextView>().map { it.text.toString() }
        cards[3].performClick()
        // The holder has four children once the article arrives, and three of them are the
        // TextViews that paragraphs() reads.
        waitFor { screen.findViewById<LinearLayout>(paragrahp_holder)?.childCount == 4 }
        // The click asks the server for the tapped card's article only, a6.
        assertEquals("""["a6"]""", server.requests().last().getJSONObject("livenews-article-list").getJSONArray("headlines-id").toString())
        assertEquals("Headline 6", screen.findViewById<TextView>(cdo_livenews_item_title).text.toString())
        assertEquals(listOf("First of 6.", "Middle.", "Last of 6."), paragraphs())
        // The more-news list holds the other headlines of the same topic, t2.
        val more = children(screen.findViewById(cdo_livenews_item_more_container)).map { it as NewsCardLayout }
        assertEquals(listOf("Headline 5", "Headline 4"), more.map { it.newsItem!!.title })

        // A reply with another article does not change the text on show.
        NewsArticleHelper.processArticles(JSONObject().put("livenews-article", JSONArray().put(JSONObject().put("article-id", "a1").put("content", "Other."))), app)
        // Idling runs anything the processed reply posted, so the assertion sees the screen after
        // that work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("First of 6.", "Middle.", "Last of 6."), paragraphs())

        // Tapping a more-news card replaces the text with that card's own article.
        more[0].performClick()
        waitFor { paragraphs() == listOf("First of 5.", "Middle.", "Last of 5.") }
        assertEquals("Headline 5", screen.findViewById<TextView>(cdo_livenews_item_title).text.toString())
    }

    @Test
    fun storedHeadlinesAreTrimmedToTheTopicLimit() {
        // This saves a limit of 10 headlines per topic and 20 in total, and waits until the
        // preference holds it before any headlines are stored.
        NewsRemovalSettings.launchSave(JSONObject("""{"ret":0,"article-settings":[{"total-num-news":20,"num-topic-news":10}]}"""), app)
        waitFor { app.getSharedPreferences("news_removal_preferences", 0).getLong("num-topic-news", 0) == 10L }
        // Of the 25 headlines, 1 to 15 go to t1 and 16 to 25 go to t2. Each topic is cut to 10, so
        // t1 keeps 15 down to 6 and drops the five added first.
        NewsHeadlineHelper.processHeadlineList(JSONObject().put("livenews-headline", JSONArray((1..25).map { headline(it).put("topic-id", if (it <= 15) "t1" else "t2") })), app)
        waitFor { topicSizes() == mapOf("t1" to 10, "t2" to 10) }
        var newest: List<String?> = emptyList()
        NewsRepositoryKotlin(app).getTopic("t1") { topic -> newest = topic!!.items!!.map { (it as NewsItemKotlin).title } }
        assertEquals((15 downTo 6).map { "Headline $it" }, newest)
    }

    @Test
    fun stateDialogListsTheStatesAndRecordsTheChoice() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This holds the dialog callback's last answer and stays null until the callback runs.
        var answer: Boolean? = null
        fun show(): AlertDialog {
            Calldorado.showUSALegislationDialog(activity, activity.supportFragmentManager) { answer = it }
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Allow with no state tapped stores the answer and no state.
        show().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, answer)
        assertNull(CalldoradoApplication.getInstance(app).configs.legislationConfig.usaState)

        val dialog = show()
        // The state list is the first RecyclerView that findList finds in the dialog's view tree.
        val rows = children(findList(dialog.window!!.decorView as ViewGroup)!!)
        // There is one row per UsaStates value, in enum order.
        assertEquals(UsaStates.values().map { it.value }, rows.map { it.text(state_name) })

        // Tapping a state sets the dialog title to the client config's title text for that state.
        // The negative button then answers false but still stores Texas.
        rows.first { it.text(state_name) == "Texas" }.performClick()
        val config = CalldoradoApplication.getInstance(app).configs.clientConfig
        assertEquals(config.getTitleText(app, UsaStates.TEXAS), shadowOf(dialog).title.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, answer)
        assertEquals(UsaStates.TEXAS, CalldoradoApplication.getInstance(app).configs.legislationConfig.usaState)
    }

    /**
     * Depth-first, this returns the first child that is a RecyclerView, or else the first one
     * found inside a child group, or null when there is none.
     */
    private fun findList(group: ViewGroup): RecyclerView? =
        (0 until group.childCount).map(group::getChildAt).firstNotNullOfOrNull { it as? RecyclerView ?: (it as? ViewGroup)?.let(::findList) }
}
