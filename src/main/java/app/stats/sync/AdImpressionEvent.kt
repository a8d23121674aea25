/*
 * Records one ad impression from an AdImpressionProvider as a stored stats event, then hands the
 * outcome back on the main thread. The provider's validity picks the event key, and the provider's
 * fields form the parameter map. StatsUtils builds and inserts the event before
 * deliverAdImpressionResult runs.
 */
package app.stats.sync

import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.ads.AdImpressionProvider
import com.pelririx.android.stats.deliverAdImpressionResult
import com.pelririx.android.stats.events.InternalEventKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores an ad impression (or impression error) event, then passes the result on on the main thread.
internal suspend fun AdImpressionEvent(provider: AdImpressionProvider) {
    val valid = provider.isValid()
    // A valid provider is stored as AD_IMPRESSION and an invalid one as AD_IMPRESSION_ERROR, with
    // the same parameter map in both cases.
    val eventName = if (valid) InternalEventKey.AD_IMPRESSION else InternalEventKey.AD_IMPRESSION_ERROR
    val eventMap = hashMapOf<String, Any>(
        "ad_platform" to provider.adPlatform,
        "ad_source" to provider.adSource,
        "ad_format" to provider.adFormat.name,
        "ad_unit_name" to provider.adUnitId,
        "value" to provider.value,
        "precision" to provider.precision,
        "currency" to provider.currency,
        "pelririx_source" to "stats_sdk",
        "pelririx_version" to "2.3.0.357-SNAPSHOT"
    )
    val event = StatsUtils.makeEvent(eventName.printableName, eventMap)
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    // Delivery starts only after the insert call returns, and it gets the same validity flag that
    // chose the key.
    withContext(Dispatchers.Main) {
        deliverAdImpressionResult(valid, provider)
    }
}
