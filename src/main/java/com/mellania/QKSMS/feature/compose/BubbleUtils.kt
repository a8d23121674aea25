package com.mellania.QKSMS.feature.compose

import androidx.preference.PreferenceManager
import com.mellania.QKSMS.common.BaseApplication
import com.mellania.QKSMS.customize.BubbleInfo

/** The message bubble styles, and the one the user picked, "default" until one is picked. */
object BubbleUtils {
    val bubbles = listOf(
        BubbleInfo("default", "Default", 0xFFEEEEEE.toInt(), 0xFFBBDEFB.toInt()),
        BubbleInfo("mint", "Mint", 0xFFE0F2F1.toInt(), 0xFFA5D6A7.toInt()),
        BubbleInfo("peach", "Peach", 0xFFFFF3E0.toInt(), 0xFFFFCC80.toInt()),
        BubbleInfo("lilac", "Lilac", 0xFFF3E5F5.toInt(), 0xFFCE93D8.toInt()))

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())

    @JvmStatic
    fun getCustomBubbleName(): String = prefs.getString("bubbleName", null) ?: "default"

    fun setCustomBubbleName(name: String) = prefs.edit().putString("bubbleName", name).apply()

    /** The picked style, or the default one. */
    fun getCustomBubble(): BubbleInfo = bubbles.firstOrNull { it.id == getCustomBubbleName() } ?: bubbles[0]
}
