/*
 * Single-method converter from a log entry to its output text.
 */
package com.pelririx.logging.sdk.format

import com.pelririx.logging.sdk.LogEntry

/**
 * Turns an entry into the text a destination writes. Set with ALogConfig.setFormatter.
 */
interface LogFormatter {
    fun format(entry: LogEntry): String
}
