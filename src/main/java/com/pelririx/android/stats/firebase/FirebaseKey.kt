/*
 * Firebase event names the SDK emits itself, plus EventCount and the helpers that map a count to
 * the keys to send.
 */
package com.pelririx.android.stats.firebase

/**
 * Names of the Firebase events the stats SDK sends on its own.
 */
enum class FirebaseKey(val key: String) {
    IapCancelled("iap_cancelled"),
    SubCancelled("sub_cancelled"),
    AdShown("ac_ad_shown"),
    AdClicked("ad_clicked"),
    CustomRevenue("custom_revenue_occurred"),
    /**
     * The retention keys double as preference flags in getRelevantRetentionEvents, marking each
     * event as sent.
     */
    Retention7Days("cdo_7days_retention"),
    Retention14Days("cdo_14days_retention"),
    Retention30Days("cdo_30days_retention")
}

/** How many times an event has happened, this one included. */
class EventCount(val count: Int)

/**
 * These helpers ignore count: each returns its one key on every call.
 */
fun EventCount.getRelevantAdViewedEvents(): List<FirebaseKey> = listOf(FirebaseKey.AdShown)

fun EventCount.getRelevantAdClickedEvents(): List<FirebaseKey> = listOf(FirebaseKey.AdClicked)

fun EventCount.getRelevantCustomRevenueOccurredEvents(): List<FirebaseKey> = listOf(FirebaseKey.CustomRevenue)
