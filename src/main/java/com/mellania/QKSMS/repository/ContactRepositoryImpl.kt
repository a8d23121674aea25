/*
 * Reads the phone's contacts when READ_CONTACTS is granted and merges their per-number rows into
 * one Contact per lookup key. findContact matches an address against every contact's numbers.
 */
package com.mellania.QKSMS.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.PhoneNumberUtils
import com.mellania.QKSMS.mapper.CursorToContactImpl
import com.mellania.QKSMS.model.Contact
import com.mellania.QKSMS.util.Preferences
import javax.inject.Inject

/** The phone's contacts, when the app may read them. */
class ContactRepositoryImpl @Inject constructor(private val context: Context, private val prefs: Preferences) {

    fun getContacts(): List<Contact> {
        // Without the permission the result is empty rather than an error.
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return listOf()
        }
        val mapper = CursorToContactImpl(context)
        // Keyed by lookup key, and the linked map keeps the cursor's order.
        val contacts = linkedMapOf<String, Contact>()
        mapper.getContactsCursor()?.use { cursor ->
            while (cursor.moveToNext()) {
                val row = mapper.map(cursor)
                // A repeated key adds its number to the first Contact. Two rows for one person
                // thus become one Contact with two numbers.
                contacts[row.lookupKey]?.numbers?.addAll(row.numbers) ?: contacts.put(row.lookupKey, row)
            }
        }
        return contacts.values.toList()
    }

    /** The contact one of whose numbers is [address]. */
    fun findContact(contacts: List<Contact>, address: String): Contact? =
        contacts.firstOrNull { contact -> contact.numbers.any { PhoneNumberUtils.compare(it.address, address) } }
}
