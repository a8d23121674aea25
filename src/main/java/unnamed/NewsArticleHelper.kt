/*
 * Writes every article in a reply into the news repository by id. If one of them is the article
 * the application object is waiting for, its content goes to the registered listener as well.
 */
package unnamed

import android.content.Context
import com.calldorado.CalldoradoApplication
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import org.json.JSONObject

/**
 * Stores the article texts of a `livenews-article-list` reply and hands the one asked for to the
 * screen waiting for it.
 */
object NewsArticleHelper {

    /** `{"livenews-article":[{"article-id","content"}]}` */
    @JvmStatic
    fun processArticles(data: JSONObject, context: Context) {
        val listener = CalldoradoApplication.articleContentListener
        val articles = data.optJSONArray("livenews-article")
        // An absent or empty array stores nothing and reports failure, but only if a listener is
        // set.
        if (articles == null || articles.length() == 0) {
            listener?.onArticleContentFailed()
            return
        }
        val repository = NewsRepositoryKotlin(context)
        for (i in 0 until articles.length()) {
            val article = articles.getJSONObject(i)
            repository.setContent(article.getString("article-id"), article.getString("content"))
            // Every article is stored, not only the wanted one. A reply that lists the wanted id
            // twice calls the listener twice. A missing "article-id" or "content" makes getString
            // throw, and the articles before it stay stored.
            if (article.getString("article-id") == CalldoradoApplication.articleContentId) {
                listener?.onArticleContentReceived(article.getString("content"))
            }
        }
    }
}
