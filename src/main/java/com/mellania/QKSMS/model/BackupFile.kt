package com.mellania.QKSMS.model

/** A backup file in the app's storage: when it was written, how many messages it holds and its size in bytes. */
data class BackupFile(val path: String, val date: Long, val messages: Int, val size: Long)
