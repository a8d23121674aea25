/*
 * Formats HTTP bodies for logs, re-serialising JSON with two-space indentation.
 */
package com.calldorado.util

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    /**
     * JSON bodies (by content type or by their first character) come back indented; anything
     * else, or JSON that does not parse, comes back as it was.
     */
    @JvmStatic
    fun prettyOrRaw(body: String, contentType: String?): String {
        val text = body.trim()
        val looksLikeJson = contentType?.contains("json", ignoreCase = true) == true ||
            text.startsWith("{") || text.startsWith("[")
        if (!looksLikeJson) return body
        return try {
            // Parses the trimmed text but falls back to the untrimmed body; e.g. a json content
            // type with an empty body fails to parse and comes back as it was.
            if (text.startsWith("[")) JSONArray(text).toString(2) else JSONObject(text).toString(2)
        } catch (e: Exception) {
            body
        }
    }
}
