package com.pelririx.logging.sdk.format

import android.util.Log
import com.pelririx.logging.sdk.LogEntry
import com.pelririx.logging.sdk.LogLevel
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/**
 * Default internal formatter that produces formatted log entries.
 *
 * **Format:**
 * ```
 * [2025-11-30T02:49:15.123] i TagName: Message text here
 * [2025-11-30T02:49:15.123] e TagName: Error occurred payment_id=12345 user_id=u789
 * [2025-11-30T02:49:15.123] e TagName: Error occurred
 * java.lang.Exception: Test exception
 *     at com.example.app.MainActivity.onCreate(MainActivity.kt:42)
 *     at android.app.Activity.performCreate(Activity.java:7009)
 * ```
 *
 * **Format:**
 * [timestamp] letter tag: message [key=value ...]
 *
 * - Timestamp in UTC (ISO 8601): `yyyy-MM-dd'T'HH:mm:ss.SSS`
 * - Level letters: v=VERBOSE, d=DEBUG, i=INFO, w=WARNING, e=ERROR, a=ASSERT
 * - Throwable stack traces appended on new lines
 * - Structured data appended as key=value pairs with proper escaping
 */
internal class DefaultLogFormatter : LogFormatter {
    companion object {
        /**
         * SimpleDateFormat in UTC with the same pattern as [modernDateFormatter].
         *
         * ⚠️ **Not thread-safe**; access must be synchronized.
         */
        private val legacyDateFormat: SimpleDateFormat by lazy {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }

        /**
         * DateTimeFormatter is immutable and can be shared across threads. The zone is required
         * because an Instant has no date fields of its own, and formatting yyyy from it would
         * throw without one.
         */
        private val modernDateFormatter: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
                .withZone(ZoneId.of("UTC"))
        }
    }

    override fun format(entry: LogEntry): String {
        // Any Exception during building returns a single line without timestamp, data or stack
        // trace, so format never throws an Exception to the caller.
        return try {
            // 256 is only the starting buffer size. Longer entries grow it as needed.
            buildString(capacity = 256) {
                // Timestamp
                append('[')
                append(
                    formatTimestamp(entry.timestamp)
                )
                append("] ")

                // Level letter + space + Tag
                append(
                    levelToLetter(entry.level)
                )
                append(' ')
                // Tag and message are appended as-is. Only structured data keys and values are
                // escaped.
                append(entry.tag)
                append(": ")

                // Message
                append(entry.message)

                // Structured data (if present)
                entry.data?.takeIf {
                    // An empty map is skipped, so no trailing space follows the message.
                    it.isNotEmpty()
                }?.let { data ->
                    append(' ')
                    append(
                        formatStructuredData(data)
                    )
                }

                // Throwable stack trace
                entry.throwable?.let { throwable ->
                    append('\n')
                    append(
                        getStackTraceString(throwable)
                    )
                }
            }
        } catch (_: Exception) {
            // Fallback for formatting failure
            "[ERROR_FORMATTING] ${levelToLetter(entry.level)} ${entry.tag}: ${entry.message}"
        }
    }

    /**
     * Formats structured data as space-separated key=value pairs.
     *
     * Keys are escaped by replacing spaces/special chars with underscores for simplicity.
     * Values are formatted with smart escaping (quotes added only when needed).
     *
     * @param data Map of structured data
     * @return Formatted string like "key1=value1 key2=value2"
     */
    private fun formatStructuredData(data: Map<String, Any?>): String {
        // Pairs appear in the map's iteration order. If any key or value fails, the whole data
        // section becomes empty, not just the bad pair.
        return try {
            data.entries.joinToString(" ") { (key, value) ->
                "${escapeKey(key)}=${formatValue(value)}"
            }
        } catch (_: Exception) {
            // Fallback if data formatting fails
            ""
        }
    }

    /**
     * Escapes keys to make them safe for key=value format.
     *
     * Replaces special characters with underscores:
     * - Spaces: "my key" → "my_key"
     * - Equals: "key=name" → "key_name"
     * - Newlines, carriage returns and tabs: Replaced with underscore
     *
     * @param key Original key
     * @return Escaped key safe for logging
     */
    private fun escapeKey(key: String): String {
        // Escaping can merge keys: "a b", "a=b" and "a\tb" all become "a_b", so distinct keys may
        // print identically. Quotes and backslashes in keys are left unchanged.
        return key.replace(" ", "_")
            .replace("=", "_")
            .replace("\n", "_")
            .replace("\r", "_")
            .replace("\t", "_")
    }

    /**
     * Formats a value for key=value pair.
     *
     * Smart quoting: only adds quotes if value contains spaces, quotes, backslashes, or control chars.
     * Uses toString() for the value's text.
     *
     * @param value The value to format
     * @return Formatted value string (with quotes if needed)
     */
    private fun formatValue(value: Any?): String {
        return when (value) {
            // A null value prints as bare null, which reads the same as the string "null".
            null -> "null"
            else -> {
                val stringValue = value.toString()

                // Only quote if value contains spaces, quotes, backslashes, or control chars
                val needsQuoting = stringValue.contains(' ')
                        || stringValue.contains('"')
                        || stringValue.contains('\\')
                        || stringValue.contains('\n')
                        || stringValue.contains('\r')
                        || stringValue.contains('\t')

                // Only the listed characters trigger quoting. For example, "a=b" prints unquoted
                // as key=a=b, while say "hi" becomes "say \"hi\"".
                if (needsQuoting) {
                    // Escape inner quotes and backslashes, then wrap in quotes
                    "\"${escapeValue(stringValue)}\""
                } else {
                    // No quotes needed for simple values
                    stringValue
                }
            }
        }
    }

    /**
     * Escapes string values by replacing special characters with escape sequences.
     *
     * Escaping rules:
     * - Backslash: "\" → "\\"
     * - Double quote: "\"" → "\\\""
     * - Newline: "\n" → "\\n"
     * - Carriage return: "\r" → "\\r"
     * - Tab: "\t" → "\\t"
     *
     * @param value Original value string
     * @return Escaped value safe for quoting
     */
    private fun escapeValue(value: String): String {
        // Backslashes must be replaced first. Otherwise the backslashes added for quotes, \n, \r
        // and \t would be doubled again.
        return value.replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }

    /**
     * Formats timestamp in UTC: yyyy-MM-dd'T'HH:mm:ss.SSS
     *
     * Uses the immutable, thread-safe DateTimeFormatter.
     */
    private fun formatTimestamp(timestamp: Long): String =
        Instant.ofEpochMilli(
            timestamp
        ).let {
            // For example, 0 formats as 1970-01-01T00:00:00.000, and 1500 as
            // 1970-01-01T00:00:01.500.
            modernDateFormatter.format(it)
        }

    /**
     * Converts LogLevel to single lowercase letter for compact format.
     */
    private fun levelToLetter(level: LogLevel): Char = when (level) {
        // This when is exhaustive over the enum, so adding a LogLevel constant fails to compile
        // until a letter is assigned here.
        LogLevel.VERBOSE -> 'v'
        LogLevel.DEBUG -> 'd'
        LogLevel.INFO -> 'i'
        LogLevel.WARNING -> 'w'
        LogLevel.ERROR -> 'e'
        LogLevel.ASSERT -> 'a'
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
     */
    private fun getStackTraceString(throwable: Throwable): String {
        return try {
            // Android returns an empty string when the cause chain contains an
            // UnknownHostException. The printStackTrace path still records those traces.
            Log.getStackTraceString(
                throwable
            ).takeIf {
                it.isNotEmpty()
            } ?: StringWriter().also {
                throwable.printStackTrace(
                    PrintWriter(
                        it
                    )
                )
            }.toString()
        } catch (_: Exception) {
            // This gives only the class name and message, with no stack frames.
            throwable.toString()
        }
    }
}
