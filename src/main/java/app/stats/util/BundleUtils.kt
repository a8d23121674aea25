/*
 * Copies a map of mixed values into a Bundle and returns that same bundle, so calls can be
 * chained.
 */
package app.stats.util

import android.os.Bundle

object BundleUtils {
    /** Puts each entry under its key; numbers and booleans keep their type, the rest becomes text. */
    fun fillBundle(bundle: Bundle, map: Map<String, Any>): Bundle = bundle.apply {
        // A key already in the bundle is replaced. A Short or Byte matches no branch and is stored
        // as text, so 5 becomes "5".
        map.forEach { (key, value) ->
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}
