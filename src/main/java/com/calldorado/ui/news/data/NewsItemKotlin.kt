package com.calldorado.ui.news.data

import unnamed.SourceItemKotlin
import java.io.Serializable

/**
 * One headline of the news store; content stays empty until the article text is fetched.
 */
data class NewsItemKotlin(
    val articleId: String,
    val topic: String?,
    val title: String?,
    val description: String?,
    val source: SourceItemKotlin?,
    val date: String?,
    val link: String?,
    val imageUrl: String?,
    var content: String?
) : Serializable
