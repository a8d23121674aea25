/*
 * Stores the live news topics from a JSON payload through NewsRepositoryKotlin on background IO
 * coroutines, and may then schedule a fetch of the news headline list. The public entry point
 * launches the work and returns at once. Processing asks the repository whether the topic table is
 * empty and, through that callback, either inserts every topic or upserts them and prunes the
 * rest. The headline check runs separately, so nothing orders the worker start after the topic
 * writes.
 */
package unnamed

import android.content.Context
import com.pelririx.logging.sdk.ALog
import com.calldorado.CalldoradoApplication
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class NewsTopicInserter {

    companion object {

        private val TAG = NewsTopicInserter::class.java.simpleName

        fun getTag() = TAG

        /**
         * Fire-and-forget: the new scope is tied to no lifecycle, so callers can neither await nor
         * cancel the write.
         */
        fun insertOrUpdateTopics(data: JSONObject, context: Context) {
            CoroutineScope(Dispatchers.IO).launch {
                processNewsData(data, context)
            }
        }

        private suspend fun processNewsData(data: JSONObject, context: Context) {
            val repository = NewsRepositoryKotlin(context)
            // A payload that serializes as "{}" skips the topic writes, but the headline check
            // below still runs.
            if (data.toString() != "{}") {
                repository.isTableEmpty(object : NewsRepositoryKotlin.OnIsTableEmptyComplete {
                    override fun onIsTableEmptyComplete(rowCounts: Long?) {
                        // An empty table gets a plain insert; otherwise (or when unknown) topics are updated
                        if (rowCounts == 0L) {
                            // The callback is not a suspend function, so each branch launches its
                            // own IO coroutine to reach the suspend repository methods.
                            CoroutineScope(Dispatchers.IO).launch {
                                insertTopics(data, repository)
                            }
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                updateTopics(data, repository)
                            }
                        }
                    }
                })
            } else {
                ALog.d(TAG, "data: $data")
            }

            ALog.d("NewsDebug", "insertOrUpdateTopics: should trigger get headline list  = showUpdateNews = ${NewsViewHelper.isShowUpdateNews(context)}")
            if (NewsViewHelper.isShowUpdateNews(context)) {
                // The timestamp is recorded before the headline worker is queued.
                CalldoradoApplication.getInstance(context).configs.newsConfig.setLastNewsUpdate(System.currentTimeMillis())
                CalldoradoCommunicationCoroutineWorker.startWorker(
                    context,
                    NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand.LiveNewsHeadlineList(
                        "ArticlesReceiver"
                    )
                )
            }
        }

        /**
         * Upserts each received topic, then asks the repository to keep only the collected ids, so
         * topics absent from the payload are pruned.
         */
        private suspend fun updateTopics(
            data: JSONObject,
            repository: NewsRepositoryKotlin
        ) {

            /** Collect the ids of all received topics */
            val topicIdsArray = ArrayList<String>()
            try {
                val topicsArray = data.getJSONArray("livenews-topic")
                val size = topicsArray.length()

                for (i in 0 until size) {
                    // The `[]` getter throws JSONException when a key is missing, and toString
                    // turns a numeric id into its text form.
                    val currentItem = Topic(
                        topicsArray.getJSONObject(i)["topic-id"].toString(),
                        topicsArray.getJSONObject(i)["topic-name"].toString()
                    )
                    topicIdsArray.add(currentItem.getId())

                    repository.insertTopic(currentItem)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // This runs even after a JSONException, with only the ids collected before it. If item
            // 3 of 5 fails, only ids 1 and 2 are passed.
            repository.keepOnlyTopics(topicIdsArray)
        }

        /**
         * Used only when the table reported zero rows, so no pruning follows. A bad entry stops
         * the loop and leaves earlier topics inserted.
         */
        private suspend fun insertTopics(
            data: JSONObject,
            repository: NewsRepositoryKotlin
        ) {

            try {
                val topicsArray = data.getJSONArray("livenews-topic")
                val size = topicsArray.length()

                for (i in 0 until size) {
                    val currentTopic = Topic(
                        topicsArray.getJSONObject(i)["topic-id"].toString(),
                        topicsArray.getJSONObject(i)["topic-name"].toString()
                    )
                    // Insert each topic into the repository
                    repository.insertTopic(currentTopic)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
