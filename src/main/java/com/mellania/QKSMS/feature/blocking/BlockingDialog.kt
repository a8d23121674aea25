package com.mellania.QKSMS.feature.blocking

import android.app.Activity
import javax.inject.Inject

/** Asks whether to block or unblock the people of the given conversations. */
class BlockingDialog @Inject constructor() {
    fun show(activity: Activity, conversations: List<Long>, block: Boolean) {
    }
}
