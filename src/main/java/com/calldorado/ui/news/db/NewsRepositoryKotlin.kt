/*
 * Opens the database once per instance through a helper shared across the application and runs
 * every query on the calling thread; only deleteTopicNews switches to Dispatchers.IO. The news
 * table is keyed by article_id and tied to topics only by its topic column, so deleting a topic
 * leaves its headlines in place. Ordering throughout is by rowid, which is the order rows were
 * last written.
 */
package com.calldorado.ui.news.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.calldorado.ui.news.data.NewsItemKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SourceItemKotlin
import unnamed.Topic
import unnamed.TopicWithNews

/**
 * The SDK's news store: the topics and the headlines (with their article text once fetched) in
 * one SQLite database. Each answer is handed to its callback before the call returns.
 */
class NewsRepositoryKotlin(context: Context) {

    /**
     * Receives the total number of headlines; comparing it with any limit is left to the
     * implementer.
     */
    interface OniSMoreThanSpecificNumOfNewsInDatabase {
        fun onIsMoreThanSpecificNumOfNews(total: Long?)
    }

    /**
     * Receives each distinct topic value of the news table, null included when a headline has
     * none; topics with no headlines are not listed.
     */
    interface OnGetAllTopics {
        fun onGetAllTopics(topics: List<String?>?)
    }

    /**
     * Receives one topic's headline count, not a list of topics.
     */
    interface OnGetAllTopicsWithALotArticles {
        fun onGetAllTopicsWithALotArticles(total: Long?)
    }

    /**
     * Receives the topic count; 0 means the topics table is empty.
     */
    interface OnIsTableEmptyComplete {
        fun onIsTableEmptyComplete(rowCounts: Long?)
    }

    fun interface OnGetTopic {
        fun onGetTopic(topic: TopicWithNews?)
    }

    /**
     * Every instance uses the shared helper, so all of them work on the same open database.
     */
    private val db: SQLiteDatabase = helper(context).writableDatabase

    /** The number of stored headlines. */
    fun isMoreThanSpecificNumOfNewsInDatabase(callback: OniSMoreThanSpecificNumOfNewsInDatabase) =
        callback.onIsMoreThanSpecificNumOfNews(DatabaseUtils.queryNumEntries(db, "news"))

    /** The topic ids that hold headlines. */
    fun getAllTopics(callback: OnGetAllTopics) =
        callback.onGetAllTopics(db.rawQuery("SELECT DISTINCT topic FROM news", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } })

    /** The number of headlines of one topic. */
    fun getAllTopicsWithALotArticles(callback: OnGetAllTopicsWithALotArticles, topic: String) =
        callback.onGetAllTopicsWithALotArticles(DatabaseUtils.queryNumEntries(db, "news", "topic = ?", arrayOf(topic)))

    /** Deletes the topic's [amount] oldest headlines. */
    suspend fun deleteTopicNews(topic: String, amount: Long) = withContext(Dispatchers.IO) {
        // Deletes the oldest first, by rowid. With 5 headlines and amount 2, the two written
        // earliest go; amount 0 deletes none, and an amount above the count deletes all.
        db.execSQL("DELETE FROM news WHERE rowid IN (SELECT rowid FROM news WHERE topic = ? ORDER BY rowid LIMIT ?)", arrayOf<Any>(topic, amount))
    }

    /** The topic with its headlines, newest first; null when the topic is unknown and has none. */
    fun getTopic(topicId: String, callback: OnGetTopic) {
        // Runs one query for the items and one for the name. A topic id with headlines but no
        // topics row still yields a TopicWithNews, with its topic left null.
        val items = db.query("news", null, "topic = ?", arrayOf(topicId), null, null, "rowid DESC").use { c -> List(c.count) { c.moveToNext(); item(c) } }
        val topic = db.query("topics", arrayOf("name"), "id = ?", arrayOf(topicId), null, null, null).use { c -> if (c.moveToFirst()) Topic(topicId, c.getString(0)) else null }
        callback.onGetTopic(if (topic == null && items.isEmpty()) null else TopicWithNews().apply { this.items = items; this.topic = topic })
    }

    /** Stores a headline, replacing the one with its id. */
    fun insertNews(item: NewsItemKotlin) {
        // CONFLICT_REPLACE deletes the row with the same article_id and inserts a new one with a
        // new rowid, so a re-stored headline counts as newest. Its fetched content is overwritten
        // by "" when the item has none.
        db.insertWithOnConflict("news", null, ContentValues().apply {
            put("article_id", item.articleId); put("topic", item.topic); put("title", item.title)
            put("description", item.description); put("source_name", item.source?.sourceName)
            put("source_url", item.source?.sourceHeadlineUrl); put("date", item.date); put("link", item.link)
            put("image_url", item.imageUrl); put("content", item.content ?: "")
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Stores the text of a fetched article. */
    fun setContent(articleId: String, content: String) {
        // An article_id with no stored row changes nothing.
        db.update("news", ContentValues().apply { put("content", content) }, "article_id = ?", arrayOf(articleId))
    }

    /** The number of stored topics. */
    fun isTableEmpty(callback: OnIsTableEmptyComplete) = callback.onIsTableEmptyComplete(DatabaseUtils.queryNumEntries(db, "topics"))

    /** Stores a topic, or renames the one with its id. */
    fun insertTopic(topic: Topic) {
        // Replacing a topic keeps its headlines, which refer to it only by its id text.
        db.insertWithOnConflict("topics", null, ContentValues().apply { put("id", topic.id); put("name", topic.name) }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Keeps only the topics whose ids are given. */
    fun keepOnlyTopics(topicIds: ArrayList<String>) {
        // One placeholder per id: ["a","b"] gives "id NOT IN (?,?)". An empty list passes no where
        // clause, which deletes every topic.
        db.delete("topics", if (topicIds.isEmpty()) null else "id NOT IN (${topicIds.joinToString(",") { "?" }})", topicIds.toTypedArray())
    }

    private fun item(c: Cursor): NewsItemKotlin {
        fun s(column: String) = c.getString(c.getColumnIndexOrThrow(column))
        // Null source fields become empty strings, so every item gets a non-null source.
        return NewsItemKotlin(s("article_id"), s("topic"), s("title"), s("description"),
            SourceItemKotlin(s("source_name") ?: "", s("source_url") ?: ""), s("date"), s("link"), s("image_url"), s("content"))
    }

    private companion object {
        /**
         * Kept together with the application context it was made for; a call with a different
         * application context builds a new helper in its place.
         */
        private var helper: SQLiteOpenHelper? = null
        private var helperContext: Context? = null

        /** One open database per application. */
        @Synchronized
        fun helper(context: Context): SQLiteOpenHelper = helper?.takeIf { helperContext === context.applicationContext }
            ?: object : SQLiteOpenHelper(context.applicationContext, "cdo_news.db", null, 1) {
                // Runs once, when the database file does not exist yet; both tables are created
                // together.
                override fun onCreate(db: SQLiteDatabase) {
                    db.execSQL("CREATE TABLE topics (id TEXT PRIMARY KEY, name TEXT)")
                    db.execSQL("CREATE TABLE news (article_id TEXT PRIMARY KEY, topic TEXT, title TEXT, description TEXT, " +
                            "source_name TEXT, source_url TEXT, date TEXT, link TEXT, image_url TEXT, content TEXT)")
                }

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }.also { helper = it; helperContext = context.applicationContext }
    }
}
