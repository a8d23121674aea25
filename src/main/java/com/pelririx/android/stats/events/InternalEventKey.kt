/*
 * Enum of the SDK's event kinds, each stored under its lower-case name.
 */
package com.pelririx.android.stats.events

import java.util.Locale

/**
 * The stats SDK's own event kinds; printableName is the name the event is stored and sent under.
 */
enum class InternalEventKey {
    AD_VIEWED,
    AD_CLICKED,
    AV_STATS_CONVERSION,
    AD_IMPRESSION,
    AD_IMPRESSION_ERROR,
    AD_PURCHASE,
    AD_PURCHASE_ERROR,
    AD_SUBSCRIPTION,
    AD_SUBSCRIPTION_ERROR;

    /**
     * Locale.ROOT keeps the result the same under any device locale: AD_VIEWED gives ad_viewed.
     */
    val printableName: String get() = name.lowercase(Locale.ROOT)
}
