package com.pelririx.logging.sdk.destination

import android.util.Log
import com.pelririx.logging.sdk.LogEntry
import kotlin.math.ceil

/**
 * Destination that outputs logs to Android logcat.
 * Features:
 * - Automatic message chunking for long messages (Android logcat 4KB limit)
 * - Chunk markers format: [1/3], [2/3], [3/3]
 * - Exception stack trace inclusion
 * - Exception-safe error handling
 */
class LogcatDestination : LogDestination {

    companion object {
        /**
         * Measured in characters. Each chunk, including its marker, stays within this.
         */
        private const val MAX_LOG_LENGTH = 4000
    }

    override fun log(entry: LogEntry) {
        try {
            val fullMessage = formatMessage(entry)

            // A message of exactly 4000 characters still goes out as one unmarked line.
            if (fullMessage.length <= MAX_LOG_LENGTH) {
                // Single chunk - no marker needed
                writeToLogcat(entry, fullMessage)
            } else {
                // Multiple chunks - add markers
                writeChunkedMessage(entry, fullMessage)
            }
        } catch (e: Exception) {
            // Exception-safe: do not crash the application
        }
    }

    /**
     * Format the log message with exception stack trace if present.
     */
    private fun formatMessage(entry: LogEntry): String {
        return if (entry.throwable != null) {
            val stackTrace = Log.getStackTraceString(entry.throwable)
            "${entry.message}\n$stackTrace"
        } else {
            entry.message
        }
    }

    /**
     * Write a single message to logcat.
     */
    private fun writeToLogcat(entry: LogEntry, message: String) {
        try {
            val priority = entry.level.toLogcatPriority()
            Log.println(priority, entry.tag, message)
        } catch (e: Exception) {
            // Try to write error to stderr as last resort
            try {
                System.err.println("${entry.tag}: $message")
            } catch (ignored: Exception) {
                // Complete failure - cannot log this issue
            }
        }
    }

    /**
     * Split long messages into chunks with markers.
     * Format: [1/3] chunk content...
     */
    private fun writeChunkedMessage(entry: LogEntry, fullMessage: String) {
        // Calculate total chunks needed
        val totalLength = fullMessage.length
        // Example: 10,000 chars gives a first estimate of ceil(10000/3990) = 3. The marker "[1/3]
        // " is 6 chars, so the refined count is ceil(10000/3994) = 3, and the chunks are 3994,
        // 3994 and 2012.
        val totalChunks = calculateTotalChunks(totalLength)
        // Room left for content once the marker is prepended
        val chunkSize = MAX_LOG_LENGTH - calculateMarkerLength(totalChunks)

        // Split message into chunks
        var startIndex = 0
        for (chunkIndex in 1..totalChunks) {
            // Only the last chunk is shorter. Because chunkSize * totalChunks >= totalLength, the
            // loop covers every character.
            val endIndex = minOf(startIndex + chunkSize, totalLength)
            val chunk = fullMessage.substring(startIndex, endIndex)

            // The index can have fewer digits than the total, so the real prefix is never longer
            // than the computed marker length.
            val markerPrefix = "[$chunkIndex/$totalChunks] "
            val chunkWithMarker = markerPrefix + chunk
            writeToLogcat(entry, chunkWithMarker)

            startIndex = endIndex
        }
    }

    /**
     * Calculate how many chunks are needed for the message.
     * Iteratively recalculates to ensure marker length is exact.
     */
    private fun calculateTotalChunks(totalLength: Int): Int {
        // First estimate with moderate marker size (assume 3 digits for chunk count)
        // "[999/999] " = 10 chars
        val initialEstimate = ceil(totalLength.toDouble() / (MAX_LOG_LENGTH - 10)).toInt()

        // Recalculate with actual marker length
        val markerLength = calculateMarkerLength(initialEstimate)
        val refinedChunks = ceil(totalLength.toDouble() / (MAX_LOG_LENGTH - markerLength)).toInt()

        // If result changed, recalculate one more time
        val finalMarkerLength = calculateMarkerLength(refinedChunks)
        // Another pass is needed only when the refined count changes digit width, for example 9 to
        // 10 chunks, which changes the marker length.
        if (finalMarkerLength != markerLength) {
            return ceil(totalLength.toDouble() / (MAX_LOG_LENGTH - finalMarkerLength)).toInt()
        }

        return refinedChunks
    }

    /**
     * Calculate the exact marker length for a given number of chunks.
     * Example: "[2/5] " = 1 + 1 + 1 + 1 + 2 = 6 characters
     */
    private fun calculateMarkerLength(totalChunks: Int): Int {
        val digits = totalChunks.toString().length
        // Example: 12 chunks gives "[12/12] " = 1 + 2 + 1 + 2 + 2 = 8 characters.
        return 1 + digits + 1 + digits + 2  // "[" + numerator + "/" + denominator + "] "
    }
}
