/*
 * Each getInstance call makes a new tracker over the application context. track builds one JSON
 * event with the type, the name and the current time in epoch milliseconds, and hands it to
 * EventDao.
 */
package unnamed

import android.content.Context
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao
import org.json.JSONObject

/**
 * Stores SDK events; they ride along with the next server request.
 */
class EventTracker private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = EventTracker(context.applicationContext)
    }

    private fun track(type: String, name: String?) = EventDao.getInstance(context).addEvent(
        JSONObject().put("type", type).put("name", name).put("timestamp", System.currentTimeMillis())
    )

    fun trackError(error: String) = track("error", error)

    /**
     * A search event carries no name, because put with null drops the key, so the stored event has
     * no "name" field.
     */
    fun trackSearch() = track("search", null)
}
