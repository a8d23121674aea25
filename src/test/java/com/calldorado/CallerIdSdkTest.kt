/*
 * End-to-end Robolectric tests that run the communication worker against the inherited local test
 * server. They check what the server logged or received and what the SDK stored or broadcast
 * afterwards. send starts the worker and then waits for a new request and for the unique work to
 * finish, so each assertion sees a completed exchange. started waits for the handshake the app
 * makes by itself at launch.
 */
package com.calldorado

import android.content.Intent
import com.calldorado.configs.in_app.HostAppData
import com.calldorado.configs.in_app.HostAppDataConfig
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand
import com.calldorado.util.workmanagers.RequestQueueFactory
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.SearchResultNotifier
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// WorkManager's own clock follows Robolectric's, so a retry's backoff can pass.
@Config(instrumentedPackages = ["androidx.work"])
class CallerIdSdkTest : SdkServerTest() {

    private fun send(command: CalldoradoCommunicationStartCommand) {
        // Counts the requests first, so the wait is for this call's request and not one already
        // seen.
        val before = server.requests().size
        CalldoradoCommunicationCoroutineWorker.startWorker(app, command)
        waitFor { server.requests().size > before }
        // Waiting for the work to finish after the request arrives makes sure the reply has been
        // processed before the test reads stored values.
        waitFor { !workRunning() }
    }

    /**
     * Any work under "cdo_comm_worker" that is not finished counts as running, including enqueued
     * or blocked retries.
     */
    private fun workRunning() = androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("cdo_comm_worker").get()
        .any { !it.state.isFinished }

    /** Waits for the condition while WorkManager's backoff of a retried request passes. */
    private fun waitPastBackoff(condition: () -> Boolean) = waitFor(Duration.ofSeconds(10), condition)

    private fun started() = waitFor { configs.clientConfig.isHandshakeComplete && !workRunning() }

    @Test
    fun startingTheAppMakesOneHandshake() {
        started()
        // Exactly one request is made at launch, tagged install, and the clid c-1 from the server
        // becomes the guid.
        assertEquals(listOf("config from install clid=c-1"), server.log())
        assertEquals("c-1", configs.clientConfig.guid)
        assertTrue(CalldoradoApplication.getInstance(app).configReady.isDone)
        // The next request identifies itself by the server's clid alone.
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertEquals("c-1", server.requests().last().getJSONObject("config").getString("clid"))
        assertFalse(server.requests().last().getJSONObject("config").has("acid"))
    }

    @Test
    fun withoutAnAccountIdTheServerRefusesAndTheErrorIsShown() {
        // Removes the account id from the app's manifest metadata, so the launch request goes out
        // without it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.remove("com.calldorado.AccountId")
        waitFor { server.log().isNotEmpty() && !workRunning() }
        // The server's refusal reaches the user as a toast showing its error text.
        waitFor { ShadowToast.getTextOfLatestToast() == "Invalid account id" }
        assertEquals(listOf("config from install: refused, no account id"), server.log())
        assertFalse(configs.clientConfig.isHandshakeComplete)
        // The failed request does not hold back the next one.
        send(CalldoradoCommunicationStartCommand.Config("retry"))
        assertEquals("config from retry: refused, no account id", server.log().last())
    }

    @Test
    fun aServerErrorIsRetried() {
        // Makes the server fail one request with a 503. The worker retries after backoff, and the
        // second attempt completes the handshake, as the log order shows.
        server.failNext(1)
        waitPastBackoff { configs.clientConfig.isHandshakeComplete && !workRunning() }
        assertEquals(listOf("503 for config", "config from install clid=c-1"), server.log())
    }

    @Test
    fun aSearchFindsAKnownNumberAndNothingForAnUnknownOne() {
        started()
        server.addNumber("+4512345678", "Jane Doe")
        val settings = configs.communicationConfig
        settings.setManualSearch(true)
        // This check and the one after the first search are the first two counted uses of the
        // throttle. The searches sent between them are not counted.
        assertTrue(settings.canPerformSearch())
        send(CalldoradoCommunicationStartCommand.Search("test", "+4512345678", false, true, false))
        assertEquals("Jane Doe", settings.search.name)
        assertTrue(settings.canPerformSearch())
        send(CalldoradoCommunicationStartCommand.Search("test", "+4599999999", false, true, false))
        assertNull(settings.search.name)
        // Both searches broadcast a result, in order: the found number with no error extra and the
        // unknown one with ERROR_SERVER_NO_RESULT.
        val results = shadowOf(app).broadcastIntents.filter { it.action == SearchResultNotifier.ACTION_SEARCH_RESULT }
        assertEquals(listOf(null, "ERROR_SERVER_NO_RESULT"), results.map { it.getStringExtra("error") })
        // Two more searches fit in the minute; the fifth is refused.
        assertEquals(listOf(true, true, false), List(3) { settings.canPerformSearch() })
    }

    @Test
    fun spamReviewAndManualContactReachTheServer() {
        started()
        send(CalldoradoCommunicationStartCommand.SpamAdd("test"))
        send(CalldoradoCommunicationStartCommand.Review("test"))
        send(CalldoradoCommunicationStartCommand.ContactManual("test", """{"name":"Jane","phone":"+4512345678"}"""))
        // containsAll ignores order and any other lines, and each record names the sender clid
        // c-1.
        assertTrue(server.log().containsAll(listOf("recorded spam-add from c-1", "recorded review from c-1",
            """recorded contact-manual from c-1: {"name":"Jane","phone":"+4512345678"}""")))
    }

    @Test
    fun aDeadFirstAddressFailsOverToTheSecond() {
        started()
        // Starts and stops a second server to get an address that refuses connections.
        val dead = sdkserver.SdkServer.start().apply { stop() }.url()
        // The next reply carries the id 2 with the dead address first, and the Config send stores
        // that order.
        server.setServerAddresses("2", dead, server.url())
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertEquals(listOf(dead, server.url()), configs.communicationConfig.serverAddresses)
        val answered = server.requests().size
        CalldoradoCommunicationCoroutineWorker.startWorker(app, CalldoradoCommunicationStartCommand.Config("failover"))
        // The request to the dead address fails and moves the pointer to the second address.
        waitFor { configs.communicationConfig.serverAddressPointer == 1 }
        // The retry after backoff reaches the live server and carries both the new command and the
        // address id now stored.
        waitPastBackoff { server.requests().size > answered }
        assertEquals("failover", server.requests().last().getJSONObject("config").getString("from"))
        assertEquals("2", server.requests().last().getJSONObject("config").getString("said"))
    }

    @Test
    fun hostAppValuesArePutAndComeBackChanged() {
        started()
        val put = HostAppDataConfig().apply { list.add(HostAppData("theme", "dark")) }
        // Pending values travel with the next request. Once it succeeds, the server holds them,
        // the pending set is cleared and the values become the stored ones.
        configs.hostAppConfig.tempHostAppDataConfig = put
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertEquals(mapOf("theme" to "dark"), server.hostAppValues())
        assertNull(configs.hostAppConfig.tempHostAppDataConfig)
        assertEquals("dark", configs.hostAppConfig.hostAppDataConfig.list.single().value)

        // A value changed on the server comes back in the next reply and replaces the stored one.
        server.putHostAppValue("theme", "light")
        val receiver = android.content.ComponentName("com.example.partner", "com.example.partner.ConfigReceiver")
        // Registers a receiver in another package for the configs action. The broadcast must then
        // be addressed to that component explicitly.
        shadowOf(app.packageManager).addReceiverIfNotPresent(receiver)
        shadowOf(app.packageManager).addIntentFilterForReceiver(receiver, android.content.IntentFilter("com.calldorado.thirdparties.configs"))
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertEquals("light", configs.hostAppConfig.hostAppDataConfig.list.single().value)
        assertEquals(receiver, shadowOf(app).broadcastIntents.last { it.action == "com.calldorado.thirdparties.configs" }.component)
    }

    @Test
    fun premiumTravelsWithTheRequest() {
        started()
        // The premium flag set through the public API goes out in the next config request.
        Calldorado.updatePremiumUsers(app, true)
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertTrue(server.requests().last().getJSONObject("config").getBoolean("premium"))
    }

    @Test
    fun anUpgradeSendsAConfigRequest() {
        started()
        // A package-replaced broadcast for this app starts a config request tagged with the
        // upgrade receiver's name.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        waitFor { server.log().size == 2 && !workRunning() }
        assertEquals("config from CdoUpgradeReceiver clid=c-1", server.log().last())
    }

    @Test
    fun withLoggingOnRequestsAndRepliesAreLogged() {
        // Logging is switched on before the launch handshake, and commit writes it at once, so the
        // first request is logged.
        app.getSharedPreferences("cdo_config_debug", 0).edit().putBoolean("networkLoggingEnabled", true).commit()
        started()
        val log = File(app.filesDir, "network_log/requests.log")
        val entry = JSONObject(log.readLines().single())
        assertEquals("${server.url()}/client", entry.getString("url"))
        assertEquals(200, entry.getInt("status"))
        // The request body holds the "req=" form field and the response body keeps its HTML
        // wrapper, so both are logged as they went over the wire.
        assertTrue(entry.getString("requestBody").contains("req="))
        assertTrue(entry.getString("responseBody").startsWith("<html><body>"))

        // Requests sent through the SDK's Volley queue are logged too, as a second line with
        // method GET.
        val queue = RequestQueueFactory.create(app)
        queue.add(StringRequest("${server.url()}/client", {}, {}))
        waitFor { log.readLines().size == 2 }
        val volleyEntry = JSONObject(log.readLines().last())
        assertEquals("GET ${server.url()}/client", volleyEntry.getString("method") + " " + volleyEntry.getString("url"))
    }

    @Test
    fun storedEventsRideAlongAndAreThenDeleted() {
        started()
        // An event stored directly in the event table goes out in the next request's "event" array
        // and is deleted once that request succeeds.
        EventDao.getInstance(app).addEvent(JSONObject().put("type", "search"))
        send(CalldoradoCommunicationStartCommand.Config("test"))
        assertEquals("search", server.requests().last().getJSONArray("event").getJSONObject(0).getString("type"))
        assertEquals(0, EventDao.getInstance(app).allEventsAsJSON.length())
    }
}
