/*
 * Immutable record of one log call; data is null when none was added.
 */
package com.pelririx.logging.sdk

data class LogEntry(
    val level: LogLevel,
    val tag: String,
    val message: String,
    val throwable: Throwable?,
    val timestamp: Long,
    val data: Map<String, Any?>? = null
)
