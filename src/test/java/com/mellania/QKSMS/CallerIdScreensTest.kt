package com.mellania.QKSMS

import android.app.AlertDialog
import android.content.Intent
import android.telephony.TelephonyManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.Calldorado
import com.calldorado.CalldoradoApplication
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.news.data.NewsItemKotlin
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.model.Conversation
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import unnamed.CallSettingsStore
import unnamed.NewsHeadlineHelper
import unnamed.NewsRemovalSettings
import com.calldorado.util.LegislationUtil.UsaStates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The caller-ID SDK's screens as the user meets them: the after-call screen, live news, the US-state dialog. */
@RunWith(RobolectricTestRunner::class)
class CallerIdScreensTest : InboxTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.rows(): List<View> = children(this)

    private fun call(vararg states: String, number: String = "5551234") = states.forEach {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, it)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        idle()
    }

    /** The after-call screen the last call opened, or null. */
    private fun aftercallScreen(): CallerIdActivity? = shadowOf(app).nextStartedActivity?.let {
        assertEquals(CallerIdActivity::class.java.name, it.component!!.className)
        Robolectric.buildActivity(CallerIdActivity::class.java, it).setup().get()
    }

    private fun topicSizes() = listOf("t1", "t2").associateWith { topic -> var n = 0; NewsRepositoryKotlin(app).getTopic(topic) { n = it?.items?.size ?: 0 }; n }

    @Test
    fun endedCallOpensTheAftercallScreenWithTheRecentConversations() {
        sms
        app.sendBroadcast(PhoneStores.deliverIntent("5550002", "Call me back").setPackage(app.packageName))
        waitFor { Realm.getDefaultInstance().where(Conversation::class.java).count() == 1L }
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE, number = "5559876")
        val screen = aftercallScreen()!!
        assertEquals("5559876", screen.findViewById<TextView>(com.calldorado.android.R.id.cdo_aftercall_name).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(com.calldorado.android.R.id.cdo_aftercall_number).visibility)
        waitFor { true }
        val rows = children(screen.findViewById(R.id.recyclerView))
        assertEquals(listOf("5550002"), rows.map { it.text(R.id.title) })
        rows[0].performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ComposeActivity::class.java.name, opened.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCallOfAKindSwitchedOffOpensNothing() {
        CallSettingsStore.getInstance(app).setMissedCallEnabled(false)
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE)
        assertNull(shadowOf(app).nextStartedActivity)
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        assertNotNull(aftercallScreen())
    }

    @Test
    fun storedHeadlinesAreTrimmedToTheTopicLimit() {
        NewsRemovalSettings.launchSave(JSONObject("""{"ret":0,"article-settings":[{"total-num-news":20,"num-topic-news":10}]}"""), app)
        waitFor { app.getSharedPreferences("news_removal_preferences", 0).getLong("num-topic-news", 0) == 10L }
        val headlines = (1..25).map { JSONObject().put("article-id", "a$it").put("topic-id", if (it <= 15) "t1" else "t2").put("title", "Headline $it") }
        NewsHeadlineHelper.processHeadlineList(JSONObject().put("livenews-headline", JSONArray(headlines)), app)
        waitFor { topicSizes() == mapOf("t1" to 10, "t2" to 10) }
        var newest: List<String?> = emptyList()
        NewsRepositoryKotlin(app).getTopic("t1") { topic -> newest = topic!!.items!!.map { (it as NewsItemKotlin).title } }
        assertEquals((15 downTo 6).map { "Headline $it" }, newest)
    }

    @Test
    fun stateDialogListsTheStatesAndRecordsTheChoice() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answer: Boolean? = null
        Calldorado.showUSALegislationDialog(activity, activity.supportFragmentManager) { answer = it }
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = findList(dialog.window!!.decorView as android.view.ViewGroup)!!.rows()
        assertEquals(UsaStates.values().map { it.value }, rows.map { it.findViewById<TextView>(com.calldorado.android.R.id.state_name).text.toString() })

        rows.first { it.findViewById<TextView>(com.calldorado.android.R.id.state_name).text.toString() == "Texas" }.performClick()
        val config = CalldoradoApplication.getInstance(app).configs.clientConfig
        assertEquals(config.getTitleText(app, UsaStates.TEXAS), shadowOf(dialog).title.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(false, answer)
        val legislation = CalldoradoApplication.getInstance(app).configs.legislationConfig
        assertEquals(UsaStates.TEXAS, legislation.usaState)
    }

    private fun findList(group: android.view.ViewGroup): RecyclerView? =
        (0 until group.childCount).map(group::getChildAt).firstNotNullOfOrNull { it as? RecyclerView ?: (it as? android.view.ViewGroup)?.let(::findList) }
}
