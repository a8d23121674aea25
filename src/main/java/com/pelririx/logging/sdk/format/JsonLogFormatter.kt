package com.pelririx.logging.sdk.format

import android.util.Log
import com.pelririx.logging.sdk.LogEntry
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * JSON formatter.
 * Includes structured data in readable multi-line JSON with 2-space indentation.
 * End try/catch error handling - always produces valid JSON.
 *
 * **Explicit configuration for logging reliability:**
 * - `encodeDefaults = false` → Don't serialize null/default values (smaller logs)
 * - `prettyPrint = true` → Multi-line readable format
 * **Example output with data:**
 * ```json
 * {
 *   "timestamp": 1696905427123,
 *   "level": "ERROR",
 *   "tag": "PaymentModule",
 *   "message": "Payment failed",
 *   "throwable": "com.example.PaymentException: Transaction declined\n...",
 *   "data": {
 *     "payment_id": "pay_123",
 *     "user_id": "u789",
 *     "amount": "99.99"
 *   }
 * }
 * ```
 */
internal class JsonLogFormatter : LogFormatter {
    companion object {
        /**
         * Shared, thread-safe Json instance optimized for real-time logging.
         *
         * Json is thread-safe for encodeToString(), no mutex needed.
         * Single immutable instance avoids allocation overhead per log entry.
         */
        private val json = Json {
            prettyPrint = true
            prettyPrintIndent = "  "  // 2 spaces
            // Only properties with declared defaults are omitted. data is dropped when null, but
            // throwable has no default, so a missing throwable is still written as "throwable":
            // null.
            encodeDefaults = false    // Don't serialize null/default values - cleaner logs
        }
    }

    /**
     * @Serializable annotation for compile-time code generation.
     *
     * The kotlinx.serialization compiler plugin generates the serializer at compile time.
     * No runtime reflection.
     */
    @Serializable
    private data class SerializableLogEntry(
        val timestamp: Long,
        val level: String,
        val tag: String,
        val message: String,
        val throwable: String?,
        val data: Map<String, String?>? = null,  // Nullable = omitted when encodeDefaults = false
    )

    override fun format(entry: LogEntry): String {
        /**
         * Any Exception falls back to hand-built JSON, so callers always receive a JSON object.
         */
        return try {
            /** Convert data map values to strings (handles numbers, booleans, nested objects) */
            val dataMap = entry.data?.let { convertDataToStringMap(it) }

            /** Create type-safe serializable object */
            val serializableEntry = SerializableLogEntry(
                timestamp = entry.timestamp,
                level = entry.level.name,
                tag = entry.tag,
                message = entry.message,
                throwable = entry.throwable?.let { getStackTraceString(it) },
                data = dataMap?.takeIf { it.isNotEmpty() }  // null when empty, omitted by encodeDefaults
            )

            /** Serialize using compile-time generated kotlinx.serialization codec */
            json.encodeToString(serializableEntry)
        } catch (_: Exception) {
            /** Fallback for formatting failure (e.g., severe serialization error) */
            buildFallbackJson(entry)
        }
    }

    /**
     * Converts data values to strings for JSON serialization.
     *
     * Uses toString() to match DefaultLogFormatter pattern.
     * Handles complex structures:
     * - **Nested maps**: Converted to string representation
     * - **Lists**: Converted to string representation
     * - **null**: Preserved as null
     *
     * @param data Map of structured data
     * @return Map with string values (nullable) for serialization
     */
    private fun convertDataToStringMap(data: Map<String, Any?>): Map<String, String?> {
        return try {
            // Every value becomes a JSON string or null. For example, 42 becomes "42" and true
            // becomes "true", so number and boolean types are lost. A failing toString drops the
            // whole map, and data is then omitted.
            data.mapValues { (_, value) ->
                value?.toString()  // Using toString() like DefaultLogFormatter
            }
        } catch (_: Exception) {
            // Fallback if data conversion fails
            emptyMap()
        }
    }

    /**
     * Formats throwable using Android's detailed stack trace format.
     *
     * Android's Log.getStackTraceString() includes:
     * - Full exception class name (e.g., java.lang.Exception)
     * - Exception message
     * - Complete stack trace with line numbers
     * - Cause chain (if present)
     *
     * Falls back to standard printStackTrace() if Log.getStackTraceString() returns an empty string.
     *
     * @return Multi-line stack trace string
     */
    private fun getStackTraceString(throwable: Throwable): String {
        return try {
            // An empty result, as for chains containing UnknownHostException, uses printStackTrace
            // instead. Newlines in the trace are escaped by the serializer.
            Log.getStackTraceString(throwable).takeIf { it.isNotEmpty() }
                ?: StringWriter().apply {
                    throwable.printStackTrace(PrintWriter(this))
                }.toString()
        } catch (_: Exception) {
            throwable.toString()
        }
    }

    /**
     * Builds fallback JSON string when proper serialization fails.
     * Uses manual string building as last resort to ensure valid JSON output.
     */
    private fun buildFallbackJson(entry: LogEntry): String {
        // The fallback drops timestamp, throwable and data. The level is an enum name, so it is
        // inserted without escaping.
        return try {
            val escapedTag = escapeJsonString(entry.tag)
            val escapedMessage = escapeJsonString(entry.message)
            """
            {
              "error": "FORMATTING_ERROR",
              "level": "${entry.level.name}",
              "tag": "$escapedTag",
              "message": "$escapedMessage"
            }
            """.trimIndent()
        } catch (_: Exception) {
            // Ultimate fallback - just error marker
            """{"error":"FORMATTING_ERROR"}"""
        }
    }

    /**
     * Escapes special JSON characters in strings.
     */
    private fun escapeJsonString(value: String): String {
        // Backslashes must be escaped before the other characters so the escapes added later are
        // not doubled.
        return value
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }
}
