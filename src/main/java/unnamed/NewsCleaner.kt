/*
 * Trims stored news in the background in two stages. First it asks the repository for the total
 * news count and compares it with the "total-num-news" preference. Only when the count is over
 * that limit does it fetch every topic and then delete each topic's articles above
 * "num-topic-news". Each stage hands off through a repository callback and starts a new IO
 * coroutine, so the caller never waits and gets no result. Both limits come from the private
 * "news_removal_preferences" file, with defaults of 200 and 20.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal abstract class NewsCleaner {
    companion object {
        private val TAG: String = NewsCleaner::class.java.simpleName
        /**
         * Returns at once; the work runs in a new CoroutineScope with no parent job, so it keeps
         * going after the caller returns.
         */
        fun trimNews(
            context: Context
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                trimNewsIfOverLimit(context)
            }
        }

        // Starts trimming once the stored news count exceeds the "total-num-news" limit
        private suspend fun trimNewsIfOverLimit(
            context: Context
        ) {
            val newsRepository = NewsRepositoryKotlin(context)
            val newsCleanerPref: SharedPreferences =
                context.getSharedPreferences(
                    "news_removal_preferences",
                    Context.MODE_PRIVATE
                )
            newsRepository.isMoreThanSpecificNumOfNewsInDatabase(object :
                NewsRepositoryKotlin.OniSMoreThanSpecificNumOfNewsInDatabase {
                override fun onIsMoreThanSpecificNumOfNews(total: Long?) {
                    // A null total skips trimming, and the check is strictly greater: with the
                    // default 200, a count of 200 does nothing while 201 starts the per-topic
                    // pass.
                    if (total != null && total > newsCleanerPref.getLong("total-num-news", 200)) {
                        CoroutineScope(Dispatchers.IO).launch {
                            fetchAllTopics(context, newsRepository)
                        }
                    }
                }
            })
        }

        private suspend fun fetchAllTopics(
            context: Context,
            newsRepository: NewsRepositoryKotlin
        ) {
            newsRepository.getAllTopics(object : NewsRepositoryKotlin.OnGetAllTopics {
                override fun onGetAllTopics(topics: List<String?>?) {
                    // The topic list, which may be null, goes unchanged to removeTopicNews on its
                    // own coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        removeTopicNews(topics, context, newsRepository)
                    }
                }
            })
        }

        // Removes the news above the "num-topic-news" limit for every topic
        private suspend fun removeTopicNews(
            topics: List<String?>?,
            context: Context,
            newsRepository: NewsRepositoryKotlin
        ) {
            val newsCleanerPref: SharedPreferences =
                context.getSharedPreferences(
                    "news_removal_preferences",
                    Context.MODE_PRIVATE
                )
            topics?.let {
                for (s in it) {
                    // Null topics are skipped, and each remaining topic gets its own count query,
                    // so deletions for different topics may overlap.
                    s?.let { topic ->
                        newsRepository.getAllTopicsWithALotArticles(object :
                            NewsRepositoryKotlin.OnGetAllTopicsWithALotArticles {
                            override fun onGetAllTopicsWithALotArticles(total: Long?) {
                                if (total != null && total > newsCleanerPref.getLong(
                                        "num-topic-news",
                                        20
                                    )
                                ) {
                                    // With the default limit of 20 and 35 articles in a topic, 15
                                    // are passed to deleteTopicNews, which decides which articles
                                    // go.
                                    val amountToRemove: Long =
                                        total - newsCleanerPref.getLong("num-topic-news", 20)
                                    CoroutineScope(Dispatchers.IO).launch {
                                        newsRepository.deleteTopicNews(
                                            topic,
                                            amountToRemove
                                        )
                                    }
                                }
                            }
                        }, topic)
                    }
                }
            }
        }

    }
}
