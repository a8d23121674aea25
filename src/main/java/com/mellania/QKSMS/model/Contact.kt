/*
 * Realm record of a phone contact, keyed by its lookup key and holding every number as a
 * PhoneNumber.
 */
package com.mellania.QKSMS.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Contact(
    @PrimaryKey var lookupKey: String = "",
    var name: String = "",
    var photoUri: String? = null,
    var numbers: RealmList<PhoneNumber> = RealmList()
) : RealmObject()
