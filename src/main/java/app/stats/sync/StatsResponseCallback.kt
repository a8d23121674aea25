/*
 * Handles the stats server's reply to a request sent by StatsRequestTask. A 2xx reply whose JSON
 * passes ConfigRequestState.isValidConfig starts EventsResponseHandler on an IO coroutine with the
 * original request. A non-2xx reply becomes an event_http_failure Firebase event carrying the code
 * and message. Both callbacks clear ConfigRequestState.isRequesting, even for a null response or a
 * null exception.
 */
package app.stats.sync

import android.content.Context
import android.os.Bundle
import app.stats.requests.ConfigCallback
import app.stats.requests.ConfigRequestState
import app.stats.requests.ConfigResponse
import app.stats.requests.StatsRequestJson
import app.stats.requests.decodeBody
import com.pelririx.android.stats.PelririxStats
import com.pelririx.logging.sdk.ALog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The request JSON is kept only so it can be handed to EventsResponseHandler when the reply is
 * valid.
 */
internal class StatsResponseCallback(
    private val context: Context,
    private val request: StatsRequestJson,
) : ConfigCallback {

    @Suppress("MagicNumber")
    override fun onResponse(response: ConfigResponse?) {
        response?.let { configResponse ->
            val body = configResponse.body.decodeBody()
            // JSONObject rejects an empty string or an error page, so such a body becomes an empty
            // object and goes on to the status and config checks.
            val result = try {
                JSONObject(body)
            } catch (e: JSONException) {
                JSONObject()
            }
            ALog.d { responseLogMessage(result) }
            // A 2xx reply with an unparseable body still reaches isValidConfig, in the form of the
            // empty object created by the catch above.
            if (configResponse.code in 200..299) {
                if (ConfigRequestState.isValidConfig(context, result)) {
                    // The handler is launched in a new IO scope without waiting, so this callback
                    // returns and clears isRequesting while handling may still be running.
                    CoroutineScope(Dispatchers.IO).launch {
                        EventsResponseHandler(request, context).handle()
                    }
                } else {
                    ALog.d { badResponseMessage() }
                }
            } else {
                // For a non-2xx code such as 404, the bundle carries 404 and the server's message,
                // and the parsed body is not used.
                val bundle = Bundle().apply {
                    putInt("code", configResponse.code)
                    putString("message", configResponse.message)
                }
                PelririxStats.sendFirebaseEvent("event_http_failure", bundle)
            }
        }
        // This runs after either branch and also for a null response.
        ConfigRequestState.isRequesting = false
    }

    override fun onFailure(e: Exception?) {
        e?.let { ALog.e { exceptionMessage(it) } }
        ConfigRequestState.isRequesting = false
    }

    companion object {
        internal fun responseLogMessage(json: JSONObject) = "stat response : res=$json"

        internal fun badResponseMessage() = "Server JSON response not successful"

        internal fun exceptionMessage(e: Exception) = e.message ?: "generateStatsRequest onFailure: exception"
    }
}
