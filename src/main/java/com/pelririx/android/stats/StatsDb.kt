/*
 * SQLite store behind the stats SDK: an events table queued for upload and an iap_events table of
 * order ids already reported. Every read and write takes the lock on the StatsDb instance, the
 * purchase DAO included, so calls from several coroutines run one at a time.
 */
package com.pelririx.android.stats

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pelririx.android.stats.events.Event
import com.pelririx.android.stats.events.IapEvent
import org.json.JSONObject

/**
 * The stats SDK's local store: events waiting for upload, and the in-app purchases already
 * recorded.
 */
class StatsDb(context: Context) : SQLiteOpenHelper(context, "pelririx_stats.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (id TEXT PRIMARY KEY, name TEXT NOT NULL, time INTEGER NOT NULL, cgid TEXT NOT NULL, adunit TEXT, extras TEXT)")
        db.execSQL("CREATE TABLE iap_events (id TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    @Synchronized
    fun insert(event: Event) {
        // CONFLICT_REPLACE means that inserting an event whose id is already stored overwrites
        // that row instead of failing.
        writableDatabase.insertWithOnConflict("events", null, ContentValues().apply {
            put("id", event.id)
            put("name", event.name)
            put("time", event.time)
            put("cgid", event.cgid)
            put("adunit", event.adunit)
            // Extras are kept as JSON text, and null extras leave the column null.
            put("extras", event.extras?.let { JSONObject(it).toString() })
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Stored events, oldest first, optionally only those with one name. */
    @Synchronized
    fun events(name: String? = null): ArrayList<Event> {
        val events = ArrayList<Event>()
        // With no name there is no selection, so every row is returned; rows are sorted by time,
        // ascending.
        readableDatabase.query("events", null, name?.let { "name = ?" }, name?.let { arrayOf(it) }, null, null, "time").use {
            while (it.moveToNext()) {
                val extras = it.getString(5)?.let { text -> JSONObject(text) }
                // The columns by index are 0 id, 1 name, 2 time, 3 cgid and 4 adunit. When read
                // back, extras hold what org.json parses, so a nested map returns as a JSONObject.
                events += Event(it.getString(1), it.getString(0), it.getLong(2), it.getString(3), it.getString(4),
                    extras?.keys()?.asSequence()?.associateWith { key -> extras.opt(key) })
            }
        }
        return events
    }

    @Synchronized
    fun delete(ids: Collection<String>) {
        // Runs one delete per id; an empty collection deletes nothing.
        ids.forEach { writableDatabase.delete("events", "id = ?", arrayOf(it)) }
    }

    fun iapEventDao() = IapEventDao()

    inner class IapEventDao {
        fun hasEvent(id: String): Boolean = synchronized(this@StatsDb) {
            readableDatabase.query("iap_events", null, "id = ?", arrayOf(id), null, null, null).use { it.count > 0 }
        }

        fun insert(event: IapEvent) = synchronized(this@StatsDb) {
            // CONFLICT_IGNORE keeps the first row for an id, and a repeat insert returns -1.
            writableDatabase.insertWithOnConflict("iap_events", null,
                ContentValues().apply { put("id", event.iapEventId) }, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }
}
