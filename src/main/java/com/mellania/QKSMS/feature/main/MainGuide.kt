package com.mellania.QKSMS.feature.main

import android.app.Activity

/** The main screen's first-start guide; this build shows none. */
object MainGuide {
    @JvmStatic
    fun onCreate(activity: Activity) {
    }
}
