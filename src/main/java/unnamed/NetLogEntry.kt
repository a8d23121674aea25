/*
 * Immutable record of one request and its response; status and both bodies are nullable, so
 * missing values can be represented.
 */
package unnamed

data class NetLogEntry(

    val traceId: String,
    val epochMs: Long,
    val url: String,
    val method: String,
    val status: Int?,
    val durationMs: Long,
    val requestHeaders: Map<String, String>,
    val responseHeaders: Map<String, String>,
    val requestBody: String?,
    val responseBody: String?
)
