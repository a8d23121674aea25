package com.pelririx.android.stats.events

/** An in-app purchase already recorded, by its id. */
data class IapEvent(val iapEventId: String)
