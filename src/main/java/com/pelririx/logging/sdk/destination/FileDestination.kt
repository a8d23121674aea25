package com.pelririx.logging.sdk.destination

import android.content.Context
import android.util.Log
import com.pelririx.logging.sdk.LogEntry
import com.pelririx.logging.sdk.config.ALogConfig
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Destination that writes logs to a local file with automatic rotation.
 *
 * Rotation policy:
 * - Max file size: 5MB
 * - Keeps current file + 4 rotated files
 * - File naming: log.txt (current), log.1.txt, log.2.txt, log.3.txt, log.4.txt (oldest)
 *
 * Storage: Cache directory
 *
 * Example setup:
 * ```
 * ALogConfig.addDestination(FileDestination(context))
 * ```
 *
 * Thread-safety: Synchronized writes with file lock
 */
class FileDestination(private val context: Context) : LogDestination {

    companion object {
        private const val LOG_DIRECTORY = "logs"
        private const val ACTIVE_LOG_FILE = "log.txt"
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes. The size is checked before each write, so a file can
         * pass this by one entry.
         */
        private const val MAX_FILE_SIZE = 5 * 1024 * 1024L // 5MB in bytes
        private const val MAX_ROTATED_FILES = 4
    }

    private val logDir: File = File(context.cacheDir, LOG_DIRECTORY)
    private val activeLogFile: File = File(logDir, ACTIVE_LOG_FILE)
    private val fileLock = Any()
    /**
     * SimpleDateFormat is not thread-safe. It is only reached from log(), inside fileLock.
     * Locale.US keeps the digits ASCII.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Kept open across writes and only touched under fileLock.
     */
    private var writer: BufferedWriter? = null

    override fun log(entry: LogEntry) {
        synchronized(fileLock) {
            try {
                // Checked on every write, so the directory is recreated if the cache directory was
                // cleared.
                ensureLogDirectoryExists()
                // A writer whose file was deleted with the cache would write nowhere, so it is
                // closed and the next step opens a new log.txt.
                if (writer != null && !activeLogFile.exists()) {
                    closeWriter()
                }

                // Uses the on-disk length, which stays current because each entry is flushed.
                if (shouldRotate()) {
                    rotateFiles()
                }

                ensureWriterInitialized()

                val formattedMessage = formatLogEntry(entry)
                writer?.write(formattedMessage)
                writer?.newLine()
                // Flushing every entry keeps the file complete if the process dies, at the cost of
                // one write per entry.
                writer?.flush()
            } catch (e: Exception) {
                handleWriteError(entry, e)
            }
        }
    }

    /**
     * Clears all log files.
     * Deletes current and all rotated files.
     */
    fun clearLogs() {
        synchronized(fileLock) {
            try {
                // Closed before deleting, so the next log() opens a fresh log.txt instead of
                // writing to a deleted file.
                closeWriter()

                // Delete active log file
                if (activeLogFile.exists()) {
                    activeLogFile.delete()
                }

                // Delete all rotated files
                for (i in 1..MAX_ROTATED_FILES) {
                    val rotatedFile = File(logDir, "log.$i.txt")
                    if (rotatedFile.exists()) {
                        rotatedFile.delete()
                    }
                }
            } catch (e: Exception) {
                // Silently fail
            }
        }
    }

    private fun ensureLogDirectoryExists() {
        try {
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
        } catch (e: Exception) {
            // Cannot create directory
        }
    }

    private fun shouldRotate(): Boolean {
        return try {
            activeLogFile.exists() && activeLogFile.length() >= MAX_FILE_SIZE
        } catch (e: Exception) {
            false
        }
    }

    private fun rotateFiles() {
        try {
            // The writer must be closed before renaming, or it would keep appending to the file
            // now named log.1.txt.
            closeWriter()

            // Delete oldest file (log.4.txt)
            val oldestFile = File(logDir, "log.$MAX_ROTATED_FILES.txt")
            // The oldest file is removed first so that renaming log.3.txt onto log.4.txt has a
            // free target.
            if (oldestFile.exists()) {
                oldestFile.delete()
            }

            // Shift rotated files: log.3.txt -> log.4.txt, log.2.txt -> log.3.txt, etc.
            for (i in MAX_ROTATED_FILES - 1 downTo 1) {
                val currentFile = File(logDir, "log.$i.txt")
                val nextFile = File(logDir, "log.${i + 1}.txt")
                if (currentFile.exists()) {
                    currentFile.renameTo(nextFile)
                }
            }

            // Rotate active log to log.1.txt
            if (activeLogFile.exists()) {
                val firstRotatedFile = File(logDir, "log.1.txt")
                activeLogFile.renameTo(firstRotatedFile)
            }
        } catch (e: Exception) {
            // Rotation failed
        }
    }

    private fun ensureWriterInitialized() {
        try {
            if (writer == null) {
                // Opened in append mode, so a new instance continues the existing log.txt.
                writer = BufferedWriter(FileWriter(activeLogFile, true))
            }
        } catch (e: Exception) {
            // Cannot initialize writer: log() sends the entry to stderr instead.
            throw e
        }
    }

    private fun closeWriter() {
        try {
            writer?.close()
            // Cleared even when close fails, so the next write reopens the file.
            writer = null
        } catch (e: Exception) {
            // Silently fail
            writer = null
        }
    }

    private fun formatLogEntry(entry: LogEntry): String {
        return try {
            // A null formatter, or one that throws, falls back to the built-in format.
            ALogConfig.getFormatter()?.format(entry) ?: formatWithFallback(entry)
        } catch (e: Exception) {
            // Fallback to simple format
            formatWithFallback(entry)
        }
    }

    private fun formatWithFallback(entry: LogEntry): String {
        val timestamp = dateFormatter.format(Date(entry.timestamp))

        val basicFormat = "$timestamp [${entry.level}] ${entry.tag}: ${entry.message}"

        return if (entry.throwable != null) {
            val stackTrace = Log.getStackTraceString(entry.throwable)
            "$basicFormat\n$stackTrace"
        } else {
            basicFormat
        }
    }

    private fun handleWriteError(entry: LogEntry, exception: Exception) {
        try {
            val errorMessage = "FileDestination write failed: ${exception.message}"
            // The entry goes to stderr only and is not written to the file.
            System.err.println(errorMessage)
            System.err.println("${entry.tag}: ${entry.message}")
        } catch (e: Exception) {
            // Stderr write failed
        }
    }
}
