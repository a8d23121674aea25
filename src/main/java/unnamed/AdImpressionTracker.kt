package unnamed

import android.content.Context

/**
 * Records when each step of the SDK's work was last reached, in the preferences
 * "cdo_investigation", to trace where a run stopped.
 */
object AdImpressionTracker {
    @JvmStatic
    fun trackInvestigation(context: Context, key: String) {
        context.getSharedPreferences("cdo_investigation", Context.MODE_PRIVATE).edit()
            .putLong(key, System.currentTimeMillis()).apply()
    }
}
