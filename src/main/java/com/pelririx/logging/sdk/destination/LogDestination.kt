/*
 * Single-method sink that writes each log entry wherever it sends logs.
 */
package com.pelririx.logging.sdk.destination

import com.pelririx.logging.sdk.LogEntry

/**
 * Receives every entry that ALog lets through. Registered with ALogConfig.addDestination.
 */
interface LogDestination {
    fun log(entry: LogEntry)
}
