/*
 * Timber tree that appends each log call as one timestamped line, plus any stack trace, to a file
 * in the app's private files directory.
 */
package com.mellania.QKSMS.common.util

import android.util.Log
import com.mellania.QKSMS.common.BaseApplication
import com.mellania.QKSMS.util.Preferences
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/** A Timber tree that appends the app's log to files/logs/log.txt while the logging preference is on. */
class FileLoggingTree @Inject constructor(private val prefs: Preferences) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The preference is read on every call, so turning it off stops the writing at once.
        if (!prefs.logging.get()) return
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "A"
        }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        val file = File(BaseApplication.getContext().filesDir, "logs/log.txt")
        // Locking on the tree keeps lines from different threads from mixing in the file.
        synchronized(this) {
            file.parentFile?.mkdirs()
            file.appendText("$time $level/$tag: $message${t?.let { "\n" + Log.getStackTraceString(it) } ?: ""}\n")
        }
    }
}
