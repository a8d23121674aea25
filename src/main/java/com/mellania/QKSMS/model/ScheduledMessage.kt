package com.mellania.QKSMS.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An SMS to [address] that waits until [date] to be sent. */
open class ScheduledMessage(
    @PrimaryKey var id: Long = 0,
    var date: Long = 0,
    var address: String = "",
    var body: String = ""
) : RealmObject()
