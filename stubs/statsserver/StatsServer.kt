// Stand-in for the stats SDK's remote server (stats.stats-service.example), which no one serves here: a small HTTP
// server on 127.0.0.1 for tests and the start command. The SDK reaches it through HttpRequestBuilder.serverOverride.
// It reads each body with the SDK's own scheme reversed (Base64, then StatsUtils.decryptAES, then
// StatsUtils.decompressWithGZip), keeps the uploaded events, acknowledges an upload with {"status":"ok"} and answers
// the config request with the config it is given, encrypted with StatsUtils.encryptAndCompress.
package statsserver

import android.util.Base64
import com.pelririx.android.stats.StatsUtils
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class StatsServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Every event uploaded, in the order received. */
    val events = CopyOnWriteArrayList<JSONObject>()

    /** Every config request received, decrypted. */
    val configRequests = CopyOnWriteArrayList<JSONObject>()

    /** The config the config request is answered with. */
    @Volatile
    var config = JSONObject()

    /** When not 0, every request is answered with this status and [failBody], and nothing is kept. */
    @Volatile
    var failWith = 0

    /** The body of a failure reply: empty, or an error page as a web server sends one. */
    @Volatile
    var failBody = ""

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        if (failWith != 0) return reply(exchange, failWith, failBody)
        val request = runCatching {
            val encrypted = Base64.decode(exchange.requestBody.readBytes(), Base64.DEFAULT)
            JSONObject(String(StatsUtils.decompressWithGZip(StatsUtils.decryptAES(encrypted)!!)))
        }.getOrNull() ?: return reply(exchange, 400, "")
        when (exchange.requestURI.path) {
            "/stats" -> {
                val received = request.getJSONObject("stats").getJSONArray("events")
                for (i in 0 until received.length()) events += received.getJSONObject(i)
                reply(exchange, 200, JSONObject().put("status", "ok").toString())
            }
            "/config" -> {
                configRequests += request
                reply(exchange, 200, StatsUtils.encryptAndCompress(config.toString()))
            }
            else -> reply(exchange, 404, "")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
