package unnamed

import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.toolbox.HttpHeaderParser
import com.calldorado.util.JsonUtils
import java.nio.charset.Charset
import java.util.UUID

/**
 * Thin wrapper around any [Network] (e.g. [com.android.volley.toolbox.BasicNetwork]) that records
 * each request and its response via [RequestLogWriter].
 *
 *  - The response (or exception) of the delegate call is returned / rethrown unchanged.
 *  - Request headers are read defensively: a throwing `headers` accessor degrades to an empty map.
 */
class RequestLoggingNetwork(
    private val delegate: Network,
    private val writer: RequestLogWriter,
    private val enabled: Boolean,
    private val maxBodyBytes: Int
) : Network {

    override fun performRequest(request: Request<*>): NetworkResponse {
        // When disabled, the call goes straight through with no trace id, timing or logging.
        if (!enabled) return delegate.performRequest(request)

        // A new id for each call ties this log entry to one request.
        val traceId = UUID.randomUUID().toString()
        val start = System.nanoTime()

        // Snapshot the request side up front, with the body capped to maxBodyBytes.
        // Body and headers fall back to null / empty on failure.
        val requestBody: ByteArray? = truncatedBody(request, maxBodyBytes)
        val requestContentType: String? = request.bodyContentType
        val requestHeaders: Map<String, String> = safeHeaders(request)

        return try {
            val response = delegate.performRequest(request)
            // nanoTime is monotonic, so the duration ignores wall-clock changes. For example,
            // 250_000_000 ns gives 250 ms.
            val durationMs = (System.nanoTime() - start) / 1_000_000
            val responseHeaders = response.headers ?: emptyMap()
            val charsetName =
                HttpHeaderParser.parseCharset(response.headers, "UTF-8")
            val charset: Charset = try {
                Charset.forName(charsetName)
            } catch (e: Throwable) {
                Charsets.UTF_8
            }
            // Only the first maxBodyBytes bytes are decoded, so a multi-byte character at the cut
            // can come out garbled.
            val responseBody = decodeBody(response.data, charset, maxBodyBytes)
            val prettyResp = JsonUtils.prettyOrRaw(
                responseBody,
                responseHeaders["Content-Type"]
            )

            writer.write(
                NetLogEntry(
                    traceId = traceId,
                    epochMs = System.currentTimeMillis(),
                    url = request.url,
                    method = methodName(request.method),
                    status = response.statusCode,
                    durationMs = durationMs,
                    requestHeaders = requestHeaders,
                    responseHeaders = responseHeaders,
                    requestBody = requestBody?.let {
                        JsonUtils.prettyOrRaw(String(it, charset), requestContentType)
                    },
                    responseBody = prettyResp
                )
            )
            response
        } catch (e: Throwable) {
            // Log the failure (with the error text recorded as the "response body") and rethrow
            // it unchanged.
            val durationMs = (System.nanoTime() - start) / 1_000_000
            writer.write(
                NetLogEntry(
                    traceId = traceId,
                    epochMs = System.currentTimeMillis(),
                    url = request.url,
                    method = methodName(request.method),
                    status = null,
                    durationMs = durationMs,
                    requestHeaders = requestHeaders,
                    responseHeaders = emptyMap(),
                    requestBody = requestBody?.let { String(it, Charsets.UTF_8) },
                    responseBody = "*** network error: ${e.javaClass.simpleName}: ${e.message} ***"
                )
            )
            // Rethrowing the same exception means the caller's error handling behaves as if no
            // logging took place.
            throw e
        }
    }

    private fun truncatedBody(request: Request<*>, max: Int): ByteArray? = try {
        // A 10_000-byte body with max 4096 keeps its first 4096 bytes. A null body stays null.
        request.body?.let { it.copyOf(minOf(it.size, max)) }
    } catch (e: Throwable) {
        null
    }

    private fun decodeBody(data: ByteArray?, charset: Charset, max: Int): String {
        if (data == null) return ""
        val slice = data.size.coerceAtMost(max)
        return try {
            String(data, 0, slice, charset)
        } catch (e: Throwable) {
            String(data, 0, slice, Charsets.UTF_8)
        }
    }

    private fun methodName(method: Int): String = when (method) {
        Request.Method.GET -> "GET"
        Request.Method.POST -> "POST"
        Request.Method.PUT -> "PUT"
        Request.Method.DELETE -> "DELETE"
        Request.Method.HEAD -> "HEAD"
        Request.Method.OPTIONS -> "OPTIONS"
        Request.Method.TRACE -> "TRACE"
        Request.Method.PATCH -> "PATCH"
        -1 -> "POST?" // deprecated GET-or-POST method
        else -> "UNKNOWN"
    }

    // A throwing header accessor degrades to "no headers" rather than failing the request.
    private fun safeHeaders(request: Request<*>): Map<String, String> = try {
        request.headers ?: emptyMap()
    } catch (e: Throwable) {
        emptyMap()
    }
}
