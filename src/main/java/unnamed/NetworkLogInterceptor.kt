/*
 * Wraps each OkHttp call to record its URL, method, status, duration and headers, plus request and
 * response bodies capped in size and formatted by JsonUtils. One NetLogEntry per call goes to the
 * writer. If the call throws, an entry with a null status and the error's class and message is
 * written and the error is rethrown.
 */
package unnamed

import com.calldorado.util.JsonUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.util.UUID
import kotlin.math.min

class NetworkLogInterceptor(
    private val writer: RequestLogWriter
) : Interceptor {

    // Convert bytes to string with a hard cap.
    private fun toLimitedString(bs: ByteArray?): String {
        // A null input, such as a missing or skipped request body, becomes an empty string.
        if (bs == null) return ""
        val limit = 1_500_000
        val n = min(bs.size, limit)
        // The cut is by bytes, so it can split a multibyte UTF-8 character; decoding replaces that
        // partial sequence rather than failing.
        return String(bs, 0, n, Charsets.UTF_8)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val id = UUID.randomUUID().toString()
        val t0 = System.nanoTime()

        try {
            // Perform call
            val res = chain.proceed(req)
            val reqBodyString = res.request.body.toString()
            val t1 = System.nanoTime()

            // Base headers
            val resHeaders = res.headers.toMap()
            val reqRawBytes = readRequestBody(req) // limited internally
            // peekBody copies up to 1,500,000 bytes without consuming the response, so the caller
            // can still read the full body from res.
            val resRaw= toLimitedString(res.peekBody(1_500_000L).byteString().toByteArray())

            val reqCharset = req.body?.contentType()?.charset(Charsets.UTF_8)

            val requestBody = JsonUtils.prettyOrRaw(toLimitedString(reqRawBytes), reqCharset.toString())
            val responseBody =
                JsonUtils.prettyOrRaw(resRaw, resHeaders["Content-Type"])


            writer.write(
                NetLogEntry(
                    traceId = id,
                    epochMs = System.currentTimeMillis(),
                    url = req.url.toString(),
                    method = req.method,
                    status = res.code,
                    durationMs = (t1 - t0) / 1_000_000,
                    requestHeaders = req.headers.toMap(),
                    responseHeaders = resHeaders,
                    requestBody = requestBody,
                    responseBody = responseBody
                )
            )
            return res
        } catch (t: Throwable) {
            // Log failure and rethrow
            val t1 = System.nanoTime()
            writer.write(
                NetLogEntry(
                    traceId = id,
                    epochMs = System.currentTimeMillis(),
                    url = req.url.toString(),
                    method = req.method,
                    status = null,
                    durationMs = (t1 - t0) / 1_000_000,
                    requestHeaders = emptyMap(),
                    responseHeaders = emptyMap(),
                    requestBody = "",
                    responseBody = "*** network error: ${t::class.java.simpleName}: ${t.message} ***",
                )
            )
            // Rethrowing after logging leaves the caller's error handling unchanged.
            throw t
        }
    }



    private fun readRequestBody(request: Request, maxBytes: Int = 64 * 1024): ByteArray? {
        val body = request.body ?: return null

        // Form bodies are rebuilt from their encoded pairs, giving for example a=1&b=2, without
        // calling writeTo.
        if (body is FormBody) {
            // application/x-www-form-urlencoded
            val sb = StringBuilder()
            for (i in 0 until body.size) {
                if (i > 0) sb.append('&')
                sb.append(body.encodedName(i)).append('=').append(body.encodedValue(i))
            }
            return sb.toString().toByteArray(Charsets.UTF_8)
        }

        // These bodies may be written only once, so they are not read for logging.
        if (body.isOneShot() || body.isDuplex()) {
            // Oneshot or streaming duplex: can't safely read/retry without consuming the request
            return null
        }

        return try {
            val tmp = Buffer()
            body.writeTo(tmp)

            val out = Buffer()
            // The whole body is buffered first, then only the first maxBytes are kept, so a
            // 100,000-byte body logs 65,536 bytes.
            out.write(tmp, minOf(maxBytes, tmp.size.toInt()).toLong())
            out.readByteArray()
        } catch (_: Exception) {
            // Any failure while writing the body logs it as empty instead of failing the call.
            null
        }
    }

}
