/*
 * Queries the phone's contacts, one row per phone number, and maps the current row into a Contact
 * with that single number.
 */
package com.mellania.QKSMS.mapper

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.mellania.QKSMS.model.Contact
import com.mellania.QKSMS.model.PhoneNumber
import javax.inject.Inject

/** Reads the phone's contacts, one row per phone number, into [Contact]s. */
class CursorToContactImpl @Inject constructor(private val context: Context) {

    /**
     * Null when the query cannot be run.
     */
    fun getContactsCursor(): Cursor? = context.contentResolver.query(Phone.CONTENT_URI,
        arrayOf(Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI), null, null, null)

    /**
     * Reads only the current row. A contact with several numbers comes out as several Contacts
     * sharing one lookup key, merged by ContactRepositoryImpl. A missing column throws.
     */
    fun map(from: Cursor): Contact = Contact(
        lookupKey = from.getString(from.getColumnIndexOrThrow(Phone.LOOKUP_KEY)),
        name = from.getString(from.getColumnIndexOrThrow(Phone.DISPLAY_NAME)) ?: "",
        photoUri = from.getString(from.getColumnIndexOrThrow(Phone.PHOTO_URI))
    ).apply { numbers.add(PhoneNumber(from.getString(from.getColumnIndexOrThrow(Phone.NUMBER)) ?: "")) }
}
