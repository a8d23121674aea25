/*
 * Builds the JSON bodies sent to the stats server and holds two flags that mark requests in
 * flight. The flags are volatile so a sender on another thread sees each change, but nothing here
 * sets them. The stored config is its JSON text under the key "config", and each save replaces the
 * previous one.
 */
package app.stats.requests

import android.content.Context
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.StatsUtils.prefs
import com.pelririx.android.stats.events.Event
import org.json.JSONArray
import org.json.JSONObject

/**
 * State of the two requests to the stats server: the config request (isSending) and the event
 * upload (isRequesting), and the config the server last sent.
 */
object ConfigRequestState {
    @Volatile
    var isSending = false

    @Volatile
    var isRequesting = false

    fun saveConfig(context: Context, config: JSONObject) {
        context.prefs().preferences.edit().putString("config", config.toString()).apply()
    }

    fun buildRequest(context: Context, events: ArrayList<Event>): StatsRequestJson {
        val cgid = context.prefs().cdoClid ?: ""
        return StatsRequestJson().apply {
            put("app_id", context.packageName)
            // Each event serializes itself with its own cgid, or with the stored id when its own
            // is empty. For example, events with cgid "a" and "", with "b" stored, go out as "a"
            // and "b".
            put("stats", JSONObject().put("events", JSONArray(events.map { it.toJson(it.cgid.ifEmpty { cgid }) })))
        }
    }

    /** The server acknowledges an upload with {"status":"ok"}. */
    fun isValidConfig(context: Context, json: JSONObject): Boolean = json.optString("status") == "ok"

    /** The config request: who asks, encrypted like an upload. */
    fun buildConfigRequest(context: Context, adjustToken: String?, adjustSecretId: String?): String =
        StatsUtils.encryptAndCompress(JSONObject().apply {
            put("app_id", context.packageName)
            put("cgid", context.prefs().cdoClid ?: "")
            adjustToken?.let { put("adjust_token", it) }
            adjustSecretId?.let { put("adjust_secret_id", it) }
        }.toString())
}
