package com.pelririx.logging.sdk.config

import android.content.Context
import android.content.SharedPreferences
import com.pelririx.logging.sdk.ALog
import com.pelririx.logging.sdk.AdbLoggingController
import com.pelririx.logging.sdk.LogFilter
import com.pelririx.logging.sdk.LogLevel
import com.pelririx.logging.sdk.destination.LogDestination
import com.pelririx.logging.sdk.format.LogFormatter

/**
 * Configuration API for ALog SDK.
 * Provides methods for configuring runtime behavior after initial setup.
 */
object ALogConfig {

    /**
     * Holds the application context rather than the caller's, so this object never keeps an
     * Activity alive. It stays null until initialize() runs, and until then every persist or load
     * step silently does nothing.
     */
    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var initialized = false

    /**
     * Initialize the ALog system.
     *
     * Wrapped in try-catch to prevent SDK from crashing the host application.
     *
     * @param context Application context
     * @param consumerType Type of ADB consumer (defaults to UNSPECIFIED)
     */
    @JvmOverloads
    fun initialize(
        context: Context,
        consumerType: AdbLoggingController.ConsumerType = AdbLoggingController.ConsumerType.UNSPECIFIED
    ) {
        try {
            appContext = context.applicationContext

            // This runs on every initialize() call, while the persisted settings below load only
            // on the first pass.
            AdbLoggingController.initialize(context, consumerType)

            // Later calls refresh the context and the ADB consumer but never reload stored
            // settings, so changes made at runtime since the first call are kept. The flag is set
            // even when loading hits an error, because loadPersistedConfiguration() catches its
            // own exceptions.
            if (!initialized) {
                loadPersistedConfiguration()
                initialized = true
            }
        } catch (e: Exception) {
            // Silently fail to prevent SDK from crashing host app
        }
    }

    /**
     * Set the minimum logging level at runtime.
     * Runtime changes take effect immediately and persist to SharedPreferences.
     *
     * Wrapped in try-catch to prevent SDK from crashing the host application.
     *
     * @param level Minimum log level
     */
    fun setMinimumLevel(level: LogLevel) {
        try {
            // The in-memory level is set before persisting, so it takes effect even when
            // appContext is still null or the write fails.
            LogFilter.minimumLevel = level
            persistMinimumLevel(level)
        } catch (e: Exception) {
            // Silently fail to prevent SDK from crashing host app
        }
    }

    /**
     * Get the current minimum logging level.
     *
     * @return Current minimum LogLevel
     */
    fun getMinimumLevel(): LogLevel {
        return LogFilter.minimumLevel
    }

    /**
     * Set a custom formatter for log entries.
     * Thread-safe atomic swap.
     *
     * Wrapped in try-catch to prevent SDK from crashing the host application.
     *
     * @param formatter The new formatter to use, or null to use the default format
     */
    fun setFormatter(formatter: LogFormatter?) {
        try {
            // Qualified because the parameter shadows the property of the same name.
            ALogConfig.formatter = formatter
        } catch (e: Exception) {
            // Silently fail to prevent SDK from crashing host app
        }
    }

    /**
     * Get the current log formatter.
     *
     * @return Current LogFormatter, or null if none is set
     */
    fun getFormatter(): LogFormatter? {
        return formatter
    }

    @Volatile
    private var formatter: LogFormatter? = null

    /**
     * Add a log destination at runtime.
     *
     * Wrapped in try-catch to prevent SDK from crashing the host application.
     *
     * @param destination The destination to add
     * @return true if added, false otherwise
     */
    fun addDestination(destination: LogDestination): Boolean {
        return try {
            // Persists only on success. The stored set is rebuilt from the full snapshot, not just
            // this destination.
            val added = ALog.addDestinationInternal(destination)
            if (added) {
                persistDestinations()
            }
            added
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Remove a log destination at runtime by instance.
     *
     * Wrapped in try-catch to prevent SDK from crashing the host application.
     *
     * @param destination The destination to remove
     * @return true if removed, false otherwise
     */
    fun removeDestination(destination: LogDestination): Boolean {
        return try {
            val removed = ALog.removeDestinationInternal(destination)
            if (removed) {
                persistDestinations()
            }
            removed
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Get list of current destinations.
     *
     * @return Snapshot of active destinations
     */
    internal fun getDestinationsInternal(): List<LogDestination> {
        return ALog.destinationsSnapshot
    }

    /**
     * Persist minimum level to SharedPreferences using apply().
     */
    private fun persistMinimumLevel(level: LogLevel) {
        try {
            val prefs = appContext?.getSharedPreferences("alog_configuration", Context.MODE_PRIVATE)
            prefs?.edit()?.apply {
                putString("alog_minimum_level", level.name)
                apply()
            }
        } catch (e: Exception) {
            // Silently fail
        }
    }

    /**
     * Persist destination list to SharedPreferences using apply().
     * Stores destination class names for restoration.
     */
    private fun persistDestinations() {
        try {
            val prefs = appContext?.getSharedPreferences("alog_configuration", Context.MODE_PRIVATE)

            // Only the class name is stored, in a set. Two instances of one class collapse into a
            // single entry, and constructor arguments are not kept.
            val destinationNames = ALog.destinationsSnapshot.map { it.javaClass.name }.toSet()

            prefs?.edit()?.apply {
                putStringSet("alog_destinations", destinationNames)
                apply()
            }
        } catch (e: Exception) {
            // Silently fail
        }
    }

    /**
     * Load persisted configuration from SharedPreferences.
     * Called during initialization.
     * Priority: SharedPreferences > defaults
     */
    private fun loadPersistedConfiguration() {
        try {
            val prefs = appContext?.getSharedPreferences("alog_configuration", Context.MODE_PRIVATE)

            // Load minimum level with priority: SharedPreferences > default
            val storedLevel = prefs?.getString("alog_minimum_level", null)
            // A stored, valid level wins. A missing or unrecognised name falls back to ERROR.
            if (storedLevel != null) {
                try {
                    LogFilter.minimumLevel = LogLevel.valueOf(storedLevel)
                } catch (e: IllegalArgumentException) {
                    // Invalid stored value, fall back to default
                    applyDefaultLevel()
                }
            } else {
                // No stored value, use defaults
                applyDefaultLevel()
            }

            // Load destinations from persisted class names
            val destinationNames = prefs?.getStringSet("alog_destinations", null)
            // A missing or empty set adds nothing and leaves already-registered destinations in
            // place.
            if (destinationNames != null && destinationNames.isNotEmpty()) {
                loadDestinations(destinationNames)
            }
        } catch (e: Exception) {
            // If loading fails, use defaults as fallback
            applyDefaultLevel()
        }
    }

    /**
     * Load destination instances from persisted class names.
     *
     * @param destinationNames Set of fully qualified class names
     */
    private fun loadDestinations(destinationNames: Set<String>) {
        try {
            destinationNames.forEach { className ->
                try {
                    // Skip LogcatDestination
                    if (className.contains("LogcatDestination")) {
                        // The match is by substring, so any class whose name contains that text is
                        // skipped too.
                        return@forEach
                    }

                    val clazz = Class.forName(className)
                    // Only classes with an accessible no-argument constructor can be restored.
                    // FileDestination needs a Context, so it throws here and is skipped by the
                    // catch below.
                    val destination = clazz.getDeclaredConstructor().newInstance() as? LogDestination
                    if (destination != null) {
                        // Goes through the internal add, so loading does not rewrite the stored
                        // set.
                        ALog.addDestinationInternal(destination)
                    }
                } catch (e: Exception) {
                    // Skip this destination if it can't be loaded
                }
            }
        } catch (e: Exception) {
            // Silently fail
        }
    }

    /**
     * Apply the default minimum level (ERROR).
     */
    private fun applyDefaultLevel() {
        try {
            LogFilter.minimumLevel = LogLevel.ERROR
        } catch (e: Exception) {
            // Ultimate fallback - use ERROR level
            LogFilter.minimumLevel = LogLevel.ERROR
        }
    }
}
