/*
 * Records a billing action from a BillingProvider as a stored stats event, then hands the provider
 * back on the main thread. The action's type and the provider's validity together choose one of
 * four event keys. The provider's fields form the parameter map, which StatsUtils turns into an
 * event and inserts before deliverBillingResult runs.
 */
package app.stats.sync

import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.billing.BillingAction
import com.pelririx.android.stats.billing.BillingProvider
import com.pelririx.android.stats.deliverBillingResult
import com.pelririx.android.stats.events.InternalEventKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores a purchase or subscription event (or its error variant), then passes the provider on on the main thread.
internal suspend fun BillingEventTask(provider: BillingProvider) {
    // Purchase maps to AD_PURCHASE or AD_PURCHASE_ERROR, and Subscription maps to AD_SUBSCRIPTION
    // or AD_SUBSCRIPTION_ERROR. With no else branch, this when expression must cover every
    // BillingAction subtype, so a new subtype has to be handled here before it compiles.
    val name = when (provider.action) {
        is BillingAction.Purchase -> if (provider.isValid()) InternalEventKey.AD_PURCHASE else InternalEventKey.AD_PURCHASE_ERROR
        is BillingAction.Subscription -> if (provider.isValid()) InternalEventKey.AD_SUBSCRIPTION else InternalEventKey.AD_SUBSCRIPTION_ERROR
    }
    val map = hashMapOf<String, Any>(
        "product_id" to provider.productId,
        "order_id" to provider.orderId,
        "value" to provider.value,
        "currency" to provider.currency,
        "gp-country" to provider.country,
        "pelririx_source" to "billing_stats_sdk",
        "pelririx_version" to "2.3.0.357-SNAPSHOT"
    )
    val event = StatsUtils.makeEvent(name.printableName, map)
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    // Only the provider is passed on, not the validity result, and it is passed only after the
    // event has been inserted.
    withContext(Dispatchers.Main) {
        deliverBillingResult(provider)
    }
}
