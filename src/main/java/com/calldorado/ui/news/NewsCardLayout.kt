/*
 * Picks its headline once at construction and builds plain text views for it. The click listener
 * reads that same headline, so the card and what a tap reports always agree.
 */
package com.calldorado.ui.news

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calldorado.ui.news.data.NewsItemKotlin

/**
 * A card for one headline of [items]: the one at [position], counted round the list. A [large]
 * card shows the description too. Tapping it reports the headline's topic id; with no items it
 * stays hidden.
 */
class NewsCardLayout(items: List<*>?, large: Boolean, position: Int, context: Context) : LinearLayout(context) {

    fun interface OnCardClicked {
        fun onCardClicked(topicId: String)
    }

    /**
     * Wraps by modulo: with three items, position 4 shows item 1. Each element must be a
     * NewsItemKotlin, or the cast throws.
     */
    val newsItem: NewsItemKotlin? = items?.takeIf { it.isNotEmpty() }?.let { it[position % it.size] as NewsItemKotlin }

    init {
        orientation = VERTICAL
        // 12 dp on every side, in pixels.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        newsItem?.let { item ->
            addView(TextView(context).apply { text = item.title; textSize = 16f; setTypeface(typeface, Typeface.BOLD) })
            if (large) addView(TextView(context).apply { text = item.description })
            addView(TextView(context).apply { text = item.source?.sourceName; textSize = 12f })
        } ?: run { visibility = View.GONE }
    }

    /**
     * A card with no headline ignores taps, and a null topic is reported as an empty string.
     */
    fun setOnCardClicked(listener: OnCardClicked) = setOnClickListener { newsItem?.let { listener.onCardClicked(it.topic ?: "") } }
}
