/*
 * Immutable record of one stats event, as stored in StatsDb and serialized for upload.
 */
package com.pelririx.android.stats.events

import org.json.JSONObject

/**
 * One stored stats event. cgid is the caller-ID SDK's client id; extras are the fields the event
 * was dispatched with.
 */
data class Event(
    val name: String,
    val id: String,
    val time: Long,
    val cgid: String,
    val adunit: String? = null,
    val extras: Map<String, Any?>? = null
) {
    /** The form the stats server receives. */
    fun toJson(cgid: String): JSONObject = JSONObject().apply {
        put("name", name)
        put("id", id)
        put("time", time)
        put("cgid", cgid)
        adunit?.let { put("adunit", it) }
        extras?.let { put("data", JSONObject(it)) }
    }
}
