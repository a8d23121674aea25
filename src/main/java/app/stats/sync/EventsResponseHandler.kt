/*
 * Turns the events listed in a stats response into Event objects and deletes the matching events
 * from local storage. handle() reads the array at stats.events and builds one Event per entry. It
 * then logs the list and passes the whole list to StatsUtils in a single call.
 */
package app.stats.sync

import android.content.Context

import app.stats.api.StatsResponse

import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.events.Event
import com.pelririx.logging.sdk.ALog

import org.json.JSONObject

internal class EventsResponseHandler(
  private val statsResponse: StatsResponse,
  private val context: Context
) {
  suspend fun handle() {
    val stats = statsResponse.getJSONObject("stats")
    val jsonEvents = stats.getJSONArray("events")
    val events = mutableListOf<Event>()
    for (i in 0 until jsonEvents.length()) {
      // The cast, or any getString or getLong call on a missing key, throws. This ends handle()
      // before deleteEvents runs, so nothing is deleted.
      val jsonEvent = jsonEvents.get(i) as JSONObject
      // If an entry has an "adunit" key, the five-argument constructor is used; otherwise the ad
      // unit is left out.
      val event: Event = if (jsonEvent.has("adunit")) {
        Event(
                jsonEvent.getString("name"),
                jsonEvent.getString("id"),
                jsonEvent.getLong("time"),
                jsonEvent.getString("cgid"),
                jsonEvent.getString("adunit"))
      } else {
        Event(jsonEvent.getString("name"),
                jsonEvent.getString("id"),
                jsonEvent.getLong("time"),
                jsonEvent.getString("cgid"))
      }
      events.add(event)
    }
    ALog.d { "onResponse: $events" }
    StatsUtils.deleteEvents(context, events)
  }

}
