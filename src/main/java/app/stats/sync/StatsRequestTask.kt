/*
 * Sends a batch of events to the stats server. ConfigRequestState builds the request JSON,
 * StatsUtils encrypts and compresses it, and HttpRequestBuilder sends it with a
 * StatsResponseCallback. That callback holds the original request JSON and clears
 * ConfigRequestState.isRequesting when a reply or failure arrives. An exception thrown while
 * building or sending clears the flag here instead.
 */
package app.stats.sync

import android.content.Context
import app.stats.requests.ConfigRequestState
import app.stats.requests.HttpRequestBuilder
import app.stats.requests.StatsRequestJson
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.events.Event
import com.pelririx.logging.sdk.ALog

internal suspend fun StatsRequestTask(context: Context, events: ArrayList<Event>) {
    try {
        val statsJson = ConfigRequestState.buildRequest(context, events)
        ALog.d { requestLogMessage(statsJson) }
        val encJson = StatsUtils.encryptAndCompress(statsJson.toString())
        ALog.d { encryptedLogMessage(encJson) }
        HttpRequestBuilder()
            .apply {
                // A debug system property switches the request to the staging endpoint
                uri = if (StatsUtils.getSystemDebugProperty("debug.com.pelririx.android.stats.staging.endpoint")) {
                    "https://staging-traffic.stats-service.example/stats"
                } else {
                    "https://stats.stats-service.example/stats"
                }
                // Tells the server that the body is gzip-compressed, which matches the
                // encryptAndCompress step above.
                headers["Content-Encoding"] = "gzip"
                // The header value is sent without its -SNAPSHOT suffix.
                headers["Pelririx-Stats-Version"] = "stats-apk-2.3.0.357-SNAPSHOT".replace("-SNAPSHOT", "")
            }
            .body(encJson)
            .send(StatsResponseCallback(context, statsJson))
    } catch (e: Exception) {
        // If building or encrypting throws, no callback has been registered yet, so the requesting
        // flag has to be cleared here.
        ConfigRequestState.isRequesting = false
        ALog.e { exceptionMessage(e) }
    }
}

private fun requestLogMessage(statsJson: StatsRequestJson) = "stat request: $statsJson"

private fun encryptedLogMessage(encJson: String) = "stat request: encrypted and compressed = $encJson"

private fun exceptionMessage(e: Exception): String {
    return e.message ?: "generateStatsRequest: exception"
}
