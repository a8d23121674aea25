/*
 * Realm record of one phone number or address of a contact.
 */
package com.mellania.QKSMS.model

import io.realm.RealmObject

open class PhoneNumber(var address: String = "") : RealmObject()
