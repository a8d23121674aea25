/*
 * Sends one POST through a single lazily created OkHttp client that every builder shares. Callers
 * set uri, headers and body, then call send off the main thread, because execute blocks. An
 * exception thrown inside onResponse is caught too and passed to onFailure.
 */
package app.stats.requests

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One POST to the stats server; send() blocks until the reply and hands it to the callback.
 */
class HttpRequestBuilder {
    var uri: String = ""
    val headers: MutableMap<String, String> = mutableMapOf()
    private var body: String = ""

    fun body(body: String): HttpRequestBuilder = apply { this.body = body }

    fun send(callback: ConfigCallback) {
        val builder = Request.Builder().url(resolve(uri)).post(body.toRequestBody())
        headers.forEach { (name, value) -> builder.header(name, value) }
        try {
            client.newCall(builder.build()).execute().use {
                // A reply with no body arrives as an empty array. use closes the response only
                // after the callback returns.
                callback.onResponse(ConfigResponse(it.code, it.body?.bytes() ?: ByteArray(0), it.message))
            }
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    companion object {
        /**
         * Setting: when set (for example "http://127.0.0.1:8081"), requests go to this server
         * instead of the scheme and host their uri names; the path is kept.
         */
        @JvmStatic
        @Volatile
        var serverOverride: String? = null

        private val client by lazy { OkHttpClient() }

        private fun resolve(uri: String): String {
            val server = serverOverride ?: return uri
            return server.trimEnd('/') + "/" + uri.substringAfter("://").substringAfter('/', "")
        }
    }
}
