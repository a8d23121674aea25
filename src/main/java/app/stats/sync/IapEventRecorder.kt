/*
 * Saves an in-app purchase event id to the local database. It checks first, so calling record()
 * again with the same id adds no second row.
 */
package app.stats.sync

import android.content.Context

import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.events.IapEvent

internal class IapEventRecorder(
  private val context: Context,
  private val iapEventId: String
) {

  suspend fun record() {
    val dao = StatsUtils.getDb(context).iapEventDao()
    // Store the event only once
    if (!dao.hasEvent(iapEventId)) {
      dao.insert(IapEvent(iapEventId = iapEventId))
    }
  }
}
