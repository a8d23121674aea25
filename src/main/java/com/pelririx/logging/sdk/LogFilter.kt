/*
 * An ADB property decision overrides level filtering; only when none applies do levels at or above
 * minimumLevel pass.
 */
package com.pelririx.logging.sdk

object LogFilter {
    @Volatile
    var minimumLevel: LogLevel = LogLevel.DEBUG

    fun shouldLog(level: LogLevel): Boolean {
        val isLoggingEnabled = AdbLoggingController.isLoggingEnabled()
        if (isLoggingEnabled != null) return isLoggingEnabled
        return level.ordinal >= minimumLevel.ordinal
    }
}
