/*
 * Receives the article as HTML text; the failure callback carries no reason.
 */
package com.calldorado.ui.news.articles

/**
 * Told when the text of the article that was asked for arrives, or does not.
 */
interface ArticleContentListener {
    fun onArticleContentReceived(html: String)
    fun onArticleContentFailed()
}
