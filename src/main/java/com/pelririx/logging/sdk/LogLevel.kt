/*
 * Severity levels whose declaration order is the order LogFilter compares by ordinal; each maps to
 * its android.util.Log priority.
 */
package com.pelririx.logging.sdk

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    ASSERT;

    fun toLogcatPriority(): Int =
        when (this) {
            VERBOSE -> android.util.Log.VERBOSE
            DEBUG -> android.util.Log.DEBUG
            INFO -> android.util.Log.INFO
            WARNING -> android.util.Log.WARN
            ERROR -> android.util.Log.ERROR
            ASSERT -> android.util.Log.ASSERT
        }
}
