/*
 * Wraps one HTTP reply, and decodeBody reads its raw bytes as UTF-8 text.
 */
package app.stats.requests

/** A reply of the stats server: status code, raw body and status message. */
class ConfigResponse(val code: Int, val body: ByteArray, val message: String?)

fun ByteArray.decodeBody(): String = String(this, Charsets.UTF_8)
