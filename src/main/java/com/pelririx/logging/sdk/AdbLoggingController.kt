/*
 * Decides whether logging is forced on, forced off or left to level filtering, using Android
 * system properties and the app's debuggable flag. initialize stores the application context and
 * consumer type and computes the debuggable flag once. isLoggingEnabled then returns a cached
 * result and recomputes it once cacheDurationMs has passed. The global property wins over
 * everything, a debuggable app turns logging on, and otherwise the apps or libs property is read
 * according to consumerType. A null result means no property decided, and setting consumerType or
 * calling invalidateCache forces the next query to recompute.
 */
package com.pelririx.logging.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo

object AdbLoggingController {

    @Volatile
    private var cachedLoggingEnabled: Boolean? = null
    @Volatile
    private var lastCacheUpdateTime: Long = 0
    @Volatile
    internal var cacheDurationMs: Long = 1000 // 1 second default
    @Volatile
    private var isDebuggable: Boolean? = null
    @Volatile
    private var appContext: Context? = null

    const val PROP_LOGGING_ALL = "debug.pelririx.alog.all"
    const val PROP_LOGGING_APPS = "debug.pelririx.alog.apps"
    const val PROP_LOGGING_LIBS = "debug.pelririx.alog.libs"

    enum class ConsumerType {
        APP,
        LIBRARY,
        UNSPECIFIED,
    }

    @Volatile
    var consumerType: ConsumerType = ConsumerType.UNSPECIFIED
        set(value) {
            field = value
            // Clearing the cache makes a changed consumer type take effect on the next query
            // instead of after the cache expires.
            invalidateCache()
        }

    @JvmOverloads
    fun initialize(context: Context, consumerType: ConsumerType = ConsumerType.UNSPECIFIED) {
        try {
            appContext = context.applicationContext
            this.consumerType = consumerType
            // Must run after appContext is set, because computeIsDebuggable reads it and returns
            // false without a context.
            isDebuggable = computeIsDebuggable()
            invalidateCache()
        } catch (_: Exception) {
            // Silently ignore
        }
    }

    private fun computeIsDebuggable(): Boolean {
        return try {
            val ctx = appContext ?: return false
            (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (_: Exception) {
            false
        }
    }

    fun isAppDebuggable(): Boolean = isDebuggable ?: false

    fun isLoggingEnabled(): Boolean? {
        val currentTime = System.currentTimeMillis()
        // Example: cached at 4500 and queried at 5000, 500 < 1000 returns the cached value; after
        // invalidateCache the stored time is 0, so the difference is huge and the value is
        // recomputed.
        return if (currentTime - lastCacheUpdateTime < cacheDurationMs) {
            cachedLoggingEnabled
        } else {
            val enabled = computeLoggingEnabled()
            cachedLoggingEnabled = enabled
            lastCacheUpdateTime = currentTime
            enabled
        }
    }

    private fun computeLoggingEnabled(): Boolean? {
        val globalValue = systemPropertyProvider.get(PROP_LOGGING_ALL)
        // Any non-empty value other than "true" (ignoring case), such as "1", turns logging off.
        if (globalValue.isNotEmpty()) return globalValue.equals("true", ignoreCase = true)
        // A debuggable app is enabled regardless of the apps and libs properties; only the global
        // property can override it.
        if (isDebuggable == true) return true

        when (consumerType) {
            ConsumerType.APP -> {
                val appsValue = systemPropertyProvider.get(PROP_LOGGING_APPS)
                if (appsValue.isNotEmpty()) return appsValue.equals("true", ignoreCase = true)
            }
            ConsumerType.LIBRARY -> {
                val libsValue = systemPropertyProvider.get(PROP_LOGGING_LIBS)
                if (libsValue.isNotEmpty()) return libsValue.equals("true", ignoreCase = true)
            }
            // The apps property is checked first, so when it is set the libs property is never
            // read.
            ConsumerType.UNSPECIFIED -> {
                val appsValue = systemPropertyProvider.get(PROP_LOGGING_APPS)
                if (appsValue.isNotEmpty()) return appsValue.equals("true", ignoreCase = true)
                val libsValue = systemPropertyProvider.get(PROP_LOGGING_LIBS)
                if (libsValue.isNotEmpty()) return libsValue.equals("true", ignoreCase = true)
            }
        }

        return null
    }

    interface SystemPropertyProvider {
        fun get(key: String): String
    }

    class DefaultSystemPropertyProvider : SystemPropertyProvider {
        @SuppressLint("PrivateApi")
        override fun get(key: String): String {
            // Reads the hidden SystemProperties.get by reflection; a failure or a non-String
            // result yields an empty string, which callers treat as unset.
            return try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", String::class.java)
                (getMethod.invoke(null, key) as? String) ?: ""
            } catch (_: Exception) {
                ""
            }
        }
    }

    @Volatile
    internal var systemPropertyProvider: SystemPropertyProvider = DefaultSystemPropertyProvider()

    fun invalidateCache() {
        lastCacheUpdateTime = 0
        cachedLoggingEnabled = null
    }

    /**
     * Restores every field to its initial value, including the default property provider.
     */
    internal fun reset() {
        consumerType = ConsumerType.UNSPECIFIED
        appContext = null
        isDebuggable = null
        cachedLoggingEnabled = null
        lastCacheUpdateTime = 0
        cacheDurationMs = 1000
        systemPropertyProvider = DefaultSystemPropertyProvider()
    }
}
