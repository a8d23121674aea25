/*
 * Collects key/value data for one log call and, on log, builds a LogEntry and hands it to
 * ALog.dispatchEntry. The level check through LogFilter.shouldLog runs only at log time, so data
 * is gathered even when the entry is then dropped. Strings and listed scalars pass through
 * unchanged, lists, sets and maps become strings, and any other value becomes its toString.
 */
package com.pelririx.logging.sdk

class LogDataBuilder internal constructor(
    private val level: LogLevel,
    private val tag: String,
    private val message: String,
    private val throwable: Throwable?
) {
    private val dataMap = mutableMapOf<String, Any?>()
    private val maxSanitizationDepth = 5

    fun data(key: String, value: Any?): LogDataBuilder {
        if (key.isNotEmpty()) {
            dataMap[key] = value
        }
        return this
    }

    /**
     * Arguments alternate key and value; a pair with a non-String or empty key is skipped, and an
     * odd trailing element is ignored. Example: ("a", 1, 2, 3, "b") stores a=1, skips 2=3, and
     * drops "b".
     */
    fun data(vararg pairs: Any): LogDataBuilder {
        var index = 0
        while (index < pairs.size - 1) {
            val key = pairs[index]
            val value = pairs[index + 1]
            if (key is String && key.isNotEmpty()) {
                dataMap[key] = value
            }
            index += 2
        }
        return this
    }

    fun log() {
        try {
            if (!LogFilter.shouldLog(level)) return
            // With no data the entry carries null instead of an empty map.
            val logData = if (dataMap.isNotEmpty()) {
                dataMap.mapValues { (_, value) -> sanitizeValue(value, 0) }
            } else null

            val entry = LogEntry(
                level = level,
                tag = tag,
                message = message,
                throwable = throwable,
                timestamp = System.currentTimeMillis(),
                data = logData
            )
            ALog.dispatchEntry(entry)
        } catch (_: Exception) {
            // Silently ignore
        }
    }

    private fun sanitizeValue(value: Any?, depth: Int): Any? {
        return when (value) {
            null -> null
            is String -> value
            is Int, is Long, is Float, is Double, is Boolean -> value
            is List<*> -> sanitizeCollection(value, depth)
            is Map<*, *> -> sanitizeCollection(value, depth)
            is Set<*> -> sanitizeCollection(value, depth)
            else -> value.toString()
        }
    }

    private fun sanitizeCollection(value: Any, depth: Int): String {
        // Top-level values start at depth 0, so collections nested five levels deep fall back to
        // their plain toString.
        if (depth >= maxSanitizationDepth) return value.toString()
        return try {
            when (value) {
                is List<*> -> value.joinToString(", ", "[", "]") {
                    sanitizeValue(it, depth + 1).toString()
                }
                is Set<*> -> value.joinToString(", ", "[", "]") {
                    sanitizeValue(it, depth + 1).toString()
                }
                is Map<*, *> -> value.entries.joinToString(", ", "{", "}") {
                    val k = sanitizeValue(it.key, depth + 1)
                    val v = sanitizeValue(it.value, depth + 1)
                    "$k=$v"
                }
                else -> value.toString()
            }
        } catch (_: Exception) {
            // If iterating the collection throws, its own toString is used instead.
            value.toString()
        }
    }
}
