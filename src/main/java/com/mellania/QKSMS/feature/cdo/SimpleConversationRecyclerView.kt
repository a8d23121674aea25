package com.mellania.QKSMS.feature.cdo

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of recent conversations on the after-call screen.
 */
class SimpleConversationRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
