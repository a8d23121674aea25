/*
 * SQLite-backed content providers stand in for the phone's SMS and contacts stores at their real
 * authorities, and PhoneStores registers and fills them. Tests write rows straight into each
 * provider's db with the add helpers, which bypass the provider's insert and its thread rule. The
 * app then reaches the same rows through the ContentResolver's query, insert, update and delete.
 * deliverIntent builds the SMS_DELIVER broadcast of an incoming text that the app receives like a
 * real one.
 */
package com.mellania.QKSMS

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Telephony.Sms
import org.robolectric.Robolectric

/**
 * The phone's SMS and contacts stores, which the host owns; a test fills them with rows of its own.
 * Each is one SQLite table behind a ContentProvider at the real authority.
 */
abstract class TableProvider(private val schema: String, private val table: String) : ContentProvider() {
    /**
     * This is set in onCreate, so it can only be used once the provider is set up; each provider
     * instance has its own database.
     */
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so the rows live only as long as this provider
        // object.
        db = SQLiteDatabase.create(null)
        db.execSQL(schema)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // A URI ending in a number reads that one row by _id and ignores selection and args. Any
        // other URI, such as a folder path, queries the whole table with the caller's selection.
        val id = uri.lastPathSegment?.toLongOrNull()
        return if (id != null) db.query(table, projection, "_id = ?", arrayOf(id.toString()), null, null, sort)
        else db.query(table, projection, selection, args, null, null, sort)
    }

    /**
     * The new row id is appended to the URI the caller used; SQLiteDatabase.insert returns -1 on
     * failure, which then becomes the appended id.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table, null, values))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = db.update(table, values, selection, args)
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = db.delete(table, selection, args)
    override fun getType(uri: Uri): String? = null
}

/** Like the real store, it files a new message under its sender's thread. */
class SmsProvider : TableProvider("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, " +
        "address TEXT, body TEXT, date INTEGER, date_sent INTEGER, type INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1)", "sms") {
    /**
     * Fills in thread_id when the caller gives none. It takes the thread of the first row with
     * exactly the same address, or else one past the highest thread id, starting at 1 on an empty
     * table. With threads 1 to 3 stored, a new address gets thread 4.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The caller's values are copied, so adding thread_id leaves the caller's object
        // untouched.
        val row = ContentValues(values)
        if (!row.containsKey(Sms.THREAD_ID)) {
            val address = row.getAsString(Sms.ADDRESS)
            val thread = db.rawQuery("SELECT thread_id FROM sms WHERE address = ?", arrayOf(address)).use { if (it.moveToFirst()) it.getLong(0) else null }
                ?: db.rawQuery("SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null).use { it.moveToFirst(); it.getLong(0) }
            row.put(Sms.THREAD_ID, thread)
        }
        // The returned URI is always built on Sms.CONTENT_URI, whatever URI the caller used.
        return ContentUris.withAppendedId(Sms.CONTENT_URI, db.insert("sms", null, row))
    }
}

/**
 * data1 holds the phone number exactly as the test gives it, dashes included.
 */
class ContactsProvider : TableProvider("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, " +
        "display_name TEXT, data1 TEXT, photo_uri TEXT)", "phones")

object PhoneStores {
    /**
     * Each call registers a provider under the real authority, sms or com.android.contacts, so the
     * app's resolver calls land on these tables.
     */
    fun sms(): SmsProvider = Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
    fun contacts(): ContactsProvider = Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")

    /**
     * Writes straight into the table with execSQL, so no thread is derived and no change
     * notification goes out. Rows added this way belong before the screen first reads the store.
     * read defaults to true and is stored as 1 or 0.
     */
    fun SmsProvider.add(thread: Long, address: String, body: String, date: Long, type: Int = Sms.MESSAGE_TYPE_INBOX, read: Boolean = true) {
        db.execSQL("INSERT INTO sms (thread_id, address, body, date, type, read) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(thread, address, body, date, type, if (read) 1 else 0))
    }

    fun ContactsProvider.add(lookup: String, name: String, number: String) {
        db.execSQL("INSERT INTO phones (lookup, display_name, data1) VALUES (?, ?, ?)", arrayOf(lookup, name, number))
    }

    /** The SMS_DELIVER broadcast of a text from [address], as a GSM deliver PDU in the 7-bit alphabet. */
    fun deliverIntent(address: String, text: String): Intent {
        // The address is packed as semi-octets: an odd digit count is padded with F, then each
        // pair is swapped. For example, 5550999 becomes 5550999F and then 550599F9.
        val digits = if (address.length % 2 == 1) address + "F" else address
        val semiOctets = digits.chunked(2).joinToString("") { it.reversed() }
        // Each character's code is used as its septet. This holds for characters the 7-bit
        // alphabet shares with ASCII, such as the letters, digits and space these tests send.
        val septets = text.map { it.code }
        val packed = mutableListOf<Int>()
        var bits = 0
        var bitCount = 0
        // Septets are packed low bits first: each one is shifted in above the bits still pending,
        // and full bytes are taken from the bottom. For Hi, the codes 72 then 105 give 13512 after
        // the second septet. That emits C8 and leaves 52 in six pending bits.
        for (septet in septets) {
            bits = bits or (septet shl bitCount)
            bitCount += 7
            while (bitCount >= 8) {
                packed += bits and 0xFF
                bits = bits ushr 8
                bitCount -= 8
            }
        }
        // Leftover bits, fewer than eight, go out as a last byte padded with zeros; in the Hi
        // example that is 34.
        if (bitCount > 0) packed += bits and 0xFF
        // The length before the address counts digits, not bytes, and the length before the user
        // data counts septets, not packed bytes, as the deliver PDU format requires.
        val hex = "00" + "04" + "%02X".format(address.length) + "81" + semiOctets + "00" + "00" + "62215101000000" +
            "%02X".format(septets.size) + packed.joinToString("") { "%02X".format(it) }
        // The hex string is turned back into bytes two characters at a time.
        val pdu = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The extras are a one-element pdus array and the 3gpp format, the shape of a single-part
        // SMS_DELIVER broadcast.
        return Intent(Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", arrayOf<Any>(pdu)).putExtra("format", "3gpp")
    }
}
