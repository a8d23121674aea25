/*
 * Saves news-removal counts from a JSON object into the private "news_removal_preferences" store.
 * launchSave runs storeArticleSettings in an IO-dispatcher coroutine, so the caller never waits on
 * parsing or the disk commit.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class NewsRemovalSettings {

    companion object {
        private val TAG: String = NewsRemovalSettings::class.java.simpleName
        fun launchSave(data: JSONObject, context: Context) {
            CoroutineScope(Dispatchers.IO).launch {
                storeArticleSettings(data, context)
            }
        }

        /**
         * An object that serializes to "{}" is skipped; a missing array or key makes get throw
         * JSONException, which is printed and stops the loop while earlier commits stay saved.
         */
        private fun storeArticleSettings(jsonObject: JSONObject, context: Context) {
            if (jsonObject.toString() != "{}") {
                val editor =
                    context.getSharedPreferences("news_removal_preferences", Context.MODE_PRIVATE)
                        .edit()
                try {
                    val articleJsonArray = jsonObject.getJSONArray("article-settings")
                    for (i in 0 until articleJsonArray.length()) {
                        val totalNumNews = articleJsonArray.getJSONObject(i).get("total-num-news")
                        val numTopicNews = articleJsonArray.getJSONObject(i)
                            .get("num-topic-news")
                        // A zero keeps the stored value. Both counts use fixed keys and commit
                        // runs per element, so if elements hold 5 and then 8, the stored total is
                        // 8.
                        if (totalNumNews != 0) {
                            editor.putLong("total-num-news", (totalNumNews as Number).toLong())
                        }
                        if (numTopicNews != 0) {
                            editor.putLong("num-topic-news", (numTopicNews as Number).toLong())
                        }
                        editor.commit()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
