package com.mellania.QKSMS.feature.compose

import androidx.preference.PreferenceManager
import com.mellania.QKSMS.common.BaseApplication

/** The message bubble style the user picked, "default" until one is picked. */
object BubbleUtils {
    @JvmStatic
    fun getCustomBubbleName(): String =
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getString("bubbleName", null) ?: "default"
}
