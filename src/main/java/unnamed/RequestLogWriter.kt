/*
 * Turns one network log entry into a single-line JSON object and appends it under a lock shared by
 * the whole class, creating the folder on first use. Each line can be read back with one
 * JSONObject parse.
 */
package unnamed

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * Appends each [NetLogEntry] as one JSON line to the request log, files/network_log/requests.log
 * in the app's storage.
 */
class RequestLogWriter(context: Context) {
    private val file = File(context.applicationContext.filesDir, "network_log/requests.log")

    fun write(entry: NetLogEntry) {
        val json = JSONObject()
            .put("traceId", entry.traceId)
            .put("epochMs", entry.epochMs)
            .put("url", entry.url)
            .put("method", entry.method)
            .put("status", entry.status)
            .put("durationMs", entry.durationMs)
            .put("requestHeaders", JSONObject(entry.requestHeaders))
            .put("responseHeaders", JSONObject(entry.responseHeaders))
            .put("requestBody", entry.requestBody)
            .put("responseBody", entry.responseBody)
        // Locking on the class rather than the instance keeps writers from different instances in
        // this process from mixing their lines.
        synchronized(RequestLogWriter::class.java) {
            file.parentFile?.mkdirs()
            file.appendText(json.toString() + "\n")
        }
    }
}
