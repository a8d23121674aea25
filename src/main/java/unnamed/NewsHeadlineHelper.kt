/*
 * Inserts each headline of a reply as a NewsItemKotlin, with its source wrapped in a
 * SourceItemKotlin and an empty last field, then calls NewsCleaner.trimNews once after the whole
 * list.
 */
package unnamed

import android.content.Context
import com.calldorado.ui.news.data.NewsItemKotlin
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import org.json.JSONObject

/**
 * Stores the headlines of a `livenews-headline-list` reply, then trims the news store to its limits.
 */
object NewsHeadlineHelper {

    /** `{"livenews-headline":[{"article-id","topic-id","title","description","source-name","source-url","date","link","image-url"}]}` */
    @JvmStatic
    fun processHeadlineList(data: JSONObject, context: Context) {
        val repository = NewsRepositoryKotlin(context)
        // A reply without the array returns before anything is inserted or trimmed.
        val headlines = data.optJSONArray("livenews-headline") ?: return
        for (i in 0 until headlines.length()) {
            val h = headlines.getJSONObject(i)
            // Only "article-id" is required. If it is missing, getString throws, the loop ends and
            // the trim is skipped. Other missing fields become empty strings.
            repository.insertNews(NewsItemKotlin(h.getString("article-id"), h.optString("topic-id"), h.optString("title"),
                h.optString("description"), SourceItemKotlin(h.optString("source-name"), h.optString("source-url")),
                h.optString("date"), h.optString("link"), h.optString("image-url"), ""))
        }
        NewsCleaner.trimNews(context)
    }
}
