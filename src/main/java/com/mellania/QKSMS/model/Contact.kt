package com.mellania.QKSMS.model

import io.realm.RealmObject

open class Contact(
    var lookupKey: String = "",
    var name: String = "",
    var photoUri: String? = null
) : RealmObject()
