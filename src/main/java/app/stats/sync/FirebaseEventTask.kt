package app.stats.sync

import android.content.Context
import android.os.Bundle
import app.stats.util.BundleUtils
import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.events.InternalEventKey

/** Sends the pending stats, then reports the event with its parameters to Firebase. */
internal suspend fun FirebaseEventTask(context: Context, eventName: InternalEventKey, map: Map<String, Any>) {
    // Pending stats go out first; the Firebase event uses the enum constant name, not
    // printableName.
    StatsUtils.sendStatsRequest(context)
    PelririxStats.sendFirebaseEvent(
        eventName.name,
        BundleUtils.fillBundle(Bundle(), map)
    )
}
