package com.mellania.QKSMS.model

/** A conversation found by a search, with the query and how many of its messages match. */
data class SearchResult(val query: CharSequence, val conversation: Conversation, val messages: Int)
