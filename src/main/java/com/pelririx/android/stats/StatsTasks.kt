/*
 * Each function stores its event through StatsUtils first, then triggers an upload, a Firebase
 * event or a PelririxStats hook. The last three functions turn validated impressions and purchases
 * into Firebase revenue events prefixed with av_.
 */
package com.pelririx.android.stats

import android.content.Context
import android.os.Bundle
import app.stats.sync.FirebaseEventTask
import app.stats.sync.IapEventRecorder
import com.pelririx.android.stats.ads.AdImpressionProvider
import com.pelririx.android.stats.billing.BillingAction
import com.pelririx.android.stats.billing.BillingProvider
import com.pelririx.android.stats.events.Event
import com.pelririx.android.stats.events.InternalEventKey
import kotlinx.coroutines.delay
import org.json.JSONObject

// The work each PelririxStats dispatch method hands to the IO dispatcher.

/**
 * Waits until the caller-ID SDK has its client id from its server, keeps it as the events' cgid
 * and starts the requests.
 */
internal suspend fun waitForCdoClid(prefs: StatsPrefs, adjustToken: String?, adjustSecretId: String?) {
    val context = PelririxStats.applicationContext
    var clid = StatsUtils.cdoClid(context)
    while (clid == null) {
        // Polls once a second until the caller-ID SDK hands out a real client id.
        delay(1000)
        // Started again with another application: that start waits instead.
        if (PelririxStats.applicationContext !== context) return
        clid = StatsUtils.cdoClid(context)
    }
    // The check and the write happen under the PelririxStats lock. If two starts both get an id,
    // only the first persists it and starts the requests; the other returns.
    synchronized(PelririxStats) {
        if (prefs.isCdoCLIDAlreadyPersisted()) return
        prefs.persistCdoClid(clid)
    }
    StatsUtils.initRequests(context, adjustToken, adjustSecretId)
    PelririxStats.sdkState = PelririxStats.SdkState.INITIALISED
}

internal suspend fun dispatchEventTask(
    context: Context, event: Event, addToFirebase: Boolean?, eventName: InternalEventKey, extras: Map<String, Any?>?
) {
    StatsUtils.insertEvent(context, event)
    // A null flag counts as false. Without Firebase, the stored event is followed by an upload
    // attempt; with Firebase, it is followed only by the Firebase task and waits in the store for
    // a later upload.
    if (addToFirebase == true) {
        // Entries with null values are dropped, so the task gets a map of non-null values.
        FirebaseEventTask(context, eventName, extras.orEmpty().filterValues { it != null }.mapValues { it.value!! })
    } else {
        StatsUtils.sendStatsRequest(context)
    }
}

internal suspend fun adViewedEvent(event: Event) {
    // The event is stored before the PelririxStats hook runs, as in the three functions below.
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    PelririxStats.onAdViewed()
}

internal suspend fun adClickedEvent(event: Event) {
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    PelririxStats.onAdClicked()
}

internal suspend fun customRevenueEvent(event: Event, eventName: String?) {
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    PelririxStats.onCustomRevenueOccurred(eventName)
}

internal suspend fun customRevenueWithValue(event: Event, eventName: String, value: Double, currency: String) {
    StatsUtils.insertEvent(PelririxStats.applicationContext, event)
    PelririxStats.onCustomRevenueOccurred(eventName, value, currency)
}

/** A purchase is stored once per order id. */
internal suspend fun purchaseReport(purchaseJson: PurchaseJson) {
    val context = PelririxStats.applicationContext
    // getJSONObject throws JSONException when the report has no purchase object, while optString
    // does not throw for a missing orderId.
    val orderId = purchaseJson.getJSONObject("purchase").optString("orderId")
    // An order id already in iap_events stops the report here, so a repeated report is neither
    // recorded nor stored again.
    if (StatsUtils.getDb(context).iapEventDao().hasEvent(orderId)) return
    IapEventRecorder(context, orderId).record()
    StatsUtils.insertEvent(context, StatsUtils.makeEvent("purchase_report", mapOf("purchase_json" to purchaseJson)))
    StatsUtils.sendStatsRequest(context)
}

internal suspend fun attributionEvent(context: Context, event: Event) {
    StatsUtils.insertEvent(context, event)
    StatsUtils.sendStatsRequest(context)
}

/** A purchase report: {"purchase": …, "details": […]}. */
class PurchaseJson(build: (JSONObject) -> Unit) : JSONObject() {
    init {
        build(this)
    }
}

/** A valid impression reaches the host app's Firebase as av_ad_impression, with its value and currency. */
fun deliverAdImpressionResult(valid: Boolean, provider: AdImpressionProvider) {
    if (valid) sendRevenue(InternalEventKey.AD_IMPRESSION, provider.value, provider.currency)
}

fun deliverBillingResult(provider: BillingProvider) {
    if (!provider.isValid()) return
    // Any action other than Purchase counts as a subscription: Purchase gives av_ad_purchase and
    // Subscription gives av_ad_subscription.
    val key = if (provider.action is BillingAction.Purchase) InternalEventKey.AD_PURCHASE else InternalEventKey.AD_SUBSCRIPTION
    sendRevenue(key, provider.value, provider.currency)
}

/**
 * Prefixes av_ to the key's lower-case name and sends the value as a double and the currency as a
 * string.
 */
private fun sendRevenue(key: InternalEventKey, value: Double, currency: String) =
    PelririxStats.sendFirebaseEvent("av_" + key.printableName, Bundle().apply {
        putDouble("value", value)
        putString("currency", currency)
    })
