package com.mellania.QKSMS

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.stats.requests.ConfigRequestState
import app.stats.requests.HttpRequestBuilder
import app.stats.sync.CanceledEventsCleaner
import app.stats.sync.IapEventRecorder
import com.android.billingclient.api.Purchase
import com.calldorado.CalldoradoApplication
import com.calldorado.SdkServerTest
import com.calldorado.android.R
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.util.IntentUtil
import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.billing.BillingAction
import com.pelririx.android.stats.billing.BillingProvider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import statsserver.StatsServer
import unnamed.NewsHeadlineHelper
import java.util.Calendar

/** The caller-ID SDK's stand-in server gives the clid; the stats server stand-in gets the stats. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"])
class StatsTest : SdkServerTest() {
    private val statsServer = StatsServer().also { HttpRequestBuilder.serverOverride = it.url }
    private val clid get() = configs.clientConfig.guid

    @After
    fun stopStatsServer() {
        HttpRequestBuilder.serverOverride = null
        statsServer.close()
    }

    /** A new process: the SDKs' state starts over and the Application starts again. */
    private fun startApp() {
        // Both values are static and would otherwise carry the previous start's state into the
        // next onCreate.
        PelririxStats.sdkState = PelririxStats.SdkState.NOT_INITIALISED
        ConfigRequestState.isRequesting = false
        app.onCreate()
    }

    /**
     * Polls up to 300 times with 100 ms sleeps, about 30 seconds in all, idling the main looper
     * first unless idle is false. With idle = false, background threads keep working while
     * main-thread tasks are held back, such as the caller-ID start that ends the wait for the
     * clid. On timeout the error reports the SDK state, the clid and the server log.
     */
    private fun waitFor(what: String, idle: Boolean = true, condition: () -> Boolean) {
        repeat(300) {
            if (idle) shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what (stats ${PelririxStats.sdkState}, clid $clid, sdk server ${server.log()})")
    }

    /**
     * Returns the events still in the stats database under the given name; they leave it once
     * uploaded.
     */
    private fun stored(name: String) = StatsUtils.getDb(app).events(name)

    /** The events the SDKs sent the app, by name, with their parameters. */
    private fun sdkEvents(name: String) = shadowOf(app).broadcastIntents
        .toTypedArray().filterNotNull() // a copy: the SDKs' threads add to the list while it is read
        .filter { it.action == IntentUtil.ACTION_SDK_EVENT && it.getStringExtra("eventName") == name }
        .map { it.getBundleExtra("eventParams")!! }

    /** Starts the app and waits for the caller-ID SDK's handshake, after which the stats SDK starts. */
    private fun startWithClid() {
        startApp()
        waitFor("the SDK to start") { PelririxStats.sdkState == PelririxStats.SdkState.INITIALISED }
    }

    @Test
    fun theFirstStartWaitsForTheCallerIdClidThenFetchesAndStoresTheConfig() {
        // This is the config the server hands out; its upload_interval must come back unchanged
        // from local storage.
        statsServer.config = JSONObject().put("upload_interval", 60)
        startApp()
        // Sleeping without idling the main looper keeps the caller-ID SDK from starting. After 1.5
        // seconds, the stats SDK must still be waiting for the clid and must have asked for no
        // config.
        Thread.sleep(1500)
        assertEquals(PelririxStats.SdkState.WAITING_FOR_CDO_ID, PelririxStats.sdkState)
        assertTrue(statsServer.configRequests.isEmpty())

        // Idling now lets the handshake finish, and the config is then read back from the SDK's
        // local preferences.
        waitFor("the stored config") { StatsUtils.localPrefs.preferences.getString("config", null) != null }
        assertTrue(clid.isNotEmpty() && !clid.startsWith("bx-"))
        // Exactly one config request was made, and it carried the clid as cgid.
        assertEquals(clid, statsServer.configRequests.single().getString("cgid"))
        assertEquals(60, JSONObject(StatsUtils.localPrefs.preferences.getString("config", null)!!).getInt("upload_interval"))
        waitFor("first_config_received") { sdkEvents("first_config_received").size == 1 }
    }

    @Test
    fun validEventsAreStoredThenUploadedOnceTheSdkStartsAndDeleted() {
        startApp()
        // These are dispatched before the SDK has a clid; they must be stored, not dropped.
        PelririxStats.dispatchAdImpressionEvent(0.02, "USD")
        PelririxStats.dispatchCustomRevenueEvent("LEVEL_DONE", 1.5, "EUR")
        // A two-letter currency is refused at once, on the caller's thread, with this message.
        val bad = assertThrows(IllegalArgumentException::class.java) {
            PelririxStats.dispatchCustomRevenueEvent("LEVEL_DONE", 1.5, "EU")
        }
        assertEquals("Event currency should be 3 letters!", bad.message)
        // The caller-ID SDK starts, and with it the stats SDK, only when the main thread runs.
        waitFor("two stored events", idle = false) { stored("ad_impression").size == 1 && stored("LEVEL_DONE").size == 1 }
        // The events are stored while the SDK still waits, because idle = false held the caller-ID
        // start back.
        assertEquals(PelririxStats.SdkState.WAITING_FOR_CDO_ID, PelririxStats.sdkState)
        // Custom revenue events keep value and currency as their extras.
        assertEquals(mapOf("value" to 1.5, "currency" to "EUR"), stored("LEVEL_DONE").single().extras)

        // Idling lets the SDK start, and the upload empties the stored events.
        waitFor("the upload") { stored("ad_impression").isEmpty() && stored("LEVEL_DONE").isEmpty() }
        val received = statsServer.events.associateBy { it.getString("name") }
        // Each uploaded event carries the clid as cgid, and its data values arrive as dispatched.
        assertEquals(clid, received.getValue("ad_impression").getString("cgid"))
        assertEquals(0.02, received.getValue("ad_impression").getJSONObject("data").getDouble("value"), 0.0)
        assertEquals("EUR", received.getValue("LEVEL_DONE").getJSONObject("data").getString("currency"))
    }

    @Test
    fun aFailingStatsServerKeepsTheEventsAndReportsTheFailure() {
        // Every request to the stats server is answered with 500 and an HTML body.
        statsServer.failWith = 500
        statsServer.failBody = "<html><body>Internal Server Error</body></html>"
        startApp()
        PelririxStats.dispatchAdImpressionEvent(0.02, "USD")
        waitFor("the stored event", idle = false) { stored("ad_impression").size == 1 }
        // The failure reaches the app as an event_http_failure broadcast; the wait also needs the
        // config request to be over.
        waitFor("event_http_failure") { sdkEvents("event_http_failure").isNotEmpty() && !ConfigRequestState.isRequesting }
        assertEquals(500, sdkEvents("event_http_failure").first().getInt("code"))
        // A failed upload leaves the event in the database.
        assertEquals(1, stored("ad_impression").size)

        // Each screen that starts tries again.
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("the second event_http_failure") { sdkEvents("event_http_failure").size == 2 }
        assertEquals(1, stored("ad_impression").size)
    }

    @Test
    fun purchasesAreRecordedOnceAndCancelledOnesAreRemoved() = runBlocking {
        statsServer.failWith = 500 // no upload takes the billing events away before they are counted
        startWithClid()
        // Recording order GPA.1 twice must go through, and the DAO then knows that order.
        IapEventRecorder(app, "GPA.1").record()
        IapEventRecorder(app, "GPA.1").record()
        assertTrue(StatsUtils.getDb(app).iapEventDao().hasEvent("GPA.1"))

        // Builds a billing provider with a fixed product, price, currency and country; only the
        // order id and the action vary.
        fun billing(order: String, billingAction: BillingAction) = object : BillingProvider() {
            override val action = billingAction
            override val productId = "premium"
            override val orderId = order
            override val value = 2.99
            override val currency = "EUR"
            override val country = "DK"
        }
        // Purchases are stored as ad_purchase and subscriptions as ad_subscription: GPA.1 and
        // GPA.2 give two of the first, and GPA.3 gives one of the second.
        PelririxStats.dispatchBillingEvent(billing("GPA.1", BillingAction.Purchase))
        PelririxStats.dispatchBillingEvent(billing("GPA.2", BillingAction.Purchase))
        PelririxStats.dispatchBillingEvent(billing("GPA.3", BillingAction.Subscription))
        waitFor("three billing events") { stored("ad_purchase").size == 2 && stored("ad_subscription").size == 1 }

        val kept = Purchase("""{"orderId":"GPA.1","productId":"premium"}""", "")
        // The cleaner is given GPA.1 as the only live purchase and no subscriptions, so GPA.2 and
        // GPA.3 count as cancelled. Their rows go, and one iap_cancelled and one sub_cancelled
        // event are sent.
        CanceledEventsCleaner(app, listOf(kept), emptyList()).clean()
        assertEquals(listOf("GPA.1"), stored("ad_purchase").map { it.extras!!["order_id"] })
        assertTrue(stored("ad_subscription").isEmpty())
        waitFor("the cancellations") { sdkEvents("iap_cancelled").size == 1 && sdkEvents("sub_cancelled").size == 1 }
    }

    @Test
    fun eventsSentBeforeTheAppListensAreReplayedToItInOrder() {
        // Clears the static callback through reflection, so the next event finds nothing
        // listening.
        PelririxStats::class.java.getDeclaredField("firebaseEventCallback").apply { isAccessible = true }.set(null, null)
        PelririxStats.sendFirebaseEvent("early_event")
        shadowOf(Looper.getMainLooper()).idle()
        // With no callback set, the early event is not broadcast at once.
        assertTrue(sdkEvents("early_event").isEmpty())

        // After the start, the early event must be replayed exactly once and ahead of the later
        // LEVEL_DONE.
        startWithClid()
        PelririxStats.dispatchCustomRevenueEvent("LEVEL_DONE", 1.5, "EUR")
        waitFor("the replay") { sdkEvents("LEVEL_DONE").isNotEmpty() }
        // names lists every broadcast in the order sent, so comparing indexes checks the replay
        // order.
        val names = shadowOf(app).broadcastIntents.map { it.getStringExtra("eventName") }
        assertEquals(1, sdkEvents("early_event").size)
        assertTrue(names.indexOf("early_event") < names.indexOf("LEVEL_DONE"))
        // The custom revenue value reaches the app as av_revenue.
        assertEquals(1.5, sdkEvents("LEVEL_DONE").single().getDouble("av_revenue"), 0.0)
    }

    @Test
    fun dailyActiveUsersIsSentOnceADay() {
        // This is one day back from now in milliseconds: 24 × 3,600,000 = 86,400,000.
        val communicationConfig = configs.communicationConfig
        val yesterday = System.currentTimeMillis() - 24 * 3600_000L
        // Waits until the current start's reports have arrived in matching pairs, then clears the
        // broadcasts so that later counts start at zero.
        waitFor("this start's reports") { sdkEvents("ActiveUsers").size == sdkEvents("active_users_cdo").size }
        shadowOf(app).clearBroadcastIntents()
        // With the last report a day old, two starts in a row must report only once: ActiveUsers
        // appears and active_users_cdo is sent exactly once.
        communicationConfig.setLatestDauReportedTimestamp(yesterday)
        startApp()
        startApp()
        waitFor("ActiveUsers") { sdkEvents("ActiveUsers").isNotEmpty() }
        assertEquals(1, sdkEvents("active_users_cdo").size)

        // Moving the last report back a day again makes the next start report a second time.
        communicationConfig.setLatestDauReportedTimestamp(yesterday)
        startApp()
        waitFor("the next day's ActiveUsers") { sdkEvents("ActiveUsers").size == 2 }

        // A report dated a year ago on the same calendar day must still count as a different day.
        communicationConfig.setLatestDauReportedTimestamp(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis)
        startApp()
        waitFor("ActiveUsers on the same day a year later") { sdkEvents("ActiveUsers").size == 3 }
        assertEquals(3, sdkEvents("active_users_cdo").size)
    }

    @Test
    fun aClickOnTheNewsAdReachesTheStatsServer() {
        // The caller-ID server's ad config maps the news zone to one profile with the ad unit
        // news-native, which later appears in the click event.
        server.setReply("banner-priority", JSONObject("""{"bpid":"bp-1","zones":[{"name":"completed_in_phonebook_business_bottom",
            "profiles":["p1"]}],"profiles":[{"name":"p1","sdk-provider":"admob","config":"adunitid=news-native;adsize=NATIVE"}]}"""))
        startWithClid()
        waitFor("the ad zones") { CalldoradoApplication.getInstance(app).adZonesReady.isDone }
        // Feeds in one headline so the after-call screen has a news item to open.
        NewsHeadlineHelper.processHeadlineList(JSONObject("""{"livenews-headline":[{"article-id":"a1","topic-id":"t1","title":"Headline",
            "source-name":"Daily","date":"2026-12-15 08:00:00"}]}"""), app)
        val screen = Robolectric.buildActivity(CallerIdActivity::class.java,
            Intent(app, CallerIdActivity::class.java).putExtra(CallerIdActivity.EXTRA_PHONE_NUMBER, "5559876")).setup().get()
        // Tapping the first news item opens a page whose ad container fills asynchronously.
        screen.findViewById<ViewGroup>(R.id.cdo_aftercall_news).getChildAt(0).performClick()
        waitFor("the news ad") { screen.findViewById<ViewGroup?>(R.id.ad_container)?.findViewById<View>(R.id.title_text_view) != null }
        screen.findViewById<ViewGroup>(R.id.ad_container).findViewById<View>(R.id.title_text_view).performClick()
        // The click must be counted in the database while the main looper is held back.
        waitFor("the stored click", idle = false) { stored("ad_clicked").size == 1 }

        // The next screen that starts uploads it.
        Robolectric.buildActivity(Activity::class.java).setup()
        // The click is uploaded only when the next activity starts, so the test waits for it here.
        waitFor("the upload") { statsServer.events.any { it.getString("name") == "ad_clicked" } }
        // The uploaded click names the ad unit taken from the server's profile.
        assertEquals("news-native", statsServer.events.single { it.getString("name") == "ad_clicked" }.getJSONObject("data").getString("adunit"))
    }

    @Test
    fun anAdImpressionReachesMeta() {
        // Turns on logging for the meta provider through the app's own broadcast, before the SDK
        // starts.
        app.sendBroadcast(Intent("phase.zero.sms.messages.text.ENABLE_LOGGING").setPackage(app.packageName).putExtra("provider", "meta"))
        shadowOf(Looper.getMainLooper()).idle()
        startWithClid()
        PelririxStats.dispatchAdImpressionEvent(0.5, "USD")
        // The impression must appear under the MetaLogger log tag and in a log line whose tag
        // starts with FacebookSDK.
        waitFor("the Meta event") { ShadowLog.getLogsForTag("MetaLogger").any { "AdImpression" in it.msg } }
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("FacebookSDK") && "AdImpression" in it.msg })

        // Viewed and clicked events must appear in that log as ac_ad_shown and AdClick.
        PelririxStats.dispatchAdViewedEvent("unit-1")
        PelririxStats.dispatchAdClickedEvent("unit-1")
        waitFor("the shown and clicked events") {
            ShadowLog.getLogsForTag("MetaLogger").map { it.msg }.let { logs -> logs.any { "ac_ad_shown" in it } && logs.any { "AdClick" in it } }
        }
    }
}
