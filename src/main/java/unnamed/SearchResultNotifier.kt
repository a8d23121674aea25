/*
 * Sends a search result broadcast through the application context, restricted to the app's own
 * package. getInstance makes a new notifier on every call.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * Tells the app's own components the outcome of a manual search, as the broadcast
 * [ACTION_SEARCH_RESULT] with either the extra "fromWic" or the extra "error".
 */
class SearchResultNotifier private constructor(private val context: Context) {

    companion object {
        const val ACTION_SEARCH_RESULT = "com.calldorado.search.RESULT"

        @JvmStatic
        fun getInstance(context: Context) = SearchResultNotifier(context.applicationContext)
    }

    /**
     * setPackage limits delivery to receivers in this app, so other apps registered for the same
     * action don't receive it.
     */
    private fun send(intent: Intent) = context.sendBroadcast(intent.setPackage(context.packageName))

    fun notifyResult(fromWic: Boolean) = send(Intent(ACTION_SEARCH_RESULT).putExtra("fromWic", fromWic))

    /**
     * An error broadcast has no "fromWic" extra, and a result broadcast has no "error" extra. A
     * missing error therefore marks success.
     */
    fun notifyError(error: String) = send(Intent(ACTION_SEARCH_RESULT).putExtra("error", error))
}
