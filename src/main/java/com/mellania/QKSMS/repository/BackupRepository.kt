/*
 * Writes the app's messages to timestamped JSON files under filesDir/backups. It lists those files
 * with their message counts. It restores a file through MessageRepository.addSms, skipping
 * messages the phone's SMS store already has.
 */
package com.mellania.QKSMS.repository

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import com.mellania.QKSMS.model.BackupFile
import com.mellania.QKSMS.model.Message
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import javax.inject.Inject

/** Backs up the app's messages to files in its own storage, and restores them into both stores. */
class BackupRepository @Inject constructor(private val context: Context, private val messageRepo: MessageRepository) {

    /**
     * A getter, so the File is rebuilt on each use.
     */
    private val folder get() = File(context.filesDir, "backups")

    /** Writes every message of the app's store to one new backup file. */
    fun performBackup() {
        val messages = JSONArray()
        // Only address, body, date, type and read are kept; ids and thread ids are not.
        Realm.getDefaultInstance().where(Message::class.java).findAll().forEach { message ->
            messages.put(JSONObject().put(Sms.ADDRESS, message.address).put(Sms.BODY, message.body).put(Sms.DATE, message.date)
                .put(Sms.TYPE, message.type).put(Sms.READ, message.read))
        }
        folder.mkdirs()
        // Each backup gets a new file named by the current time in milliseconds, so earlier
        // backups are never overwritten.
        File(folder, "backup-${System.currentTimeMillis()}.json").writeText(JSONObject().put("messages", messages).toString())
    }

    /** The backup files, newest first. */
    fun getBackupFiles(): List<BackupFile> = folder.listFiles().orEmpty()
        .map { file -> BackupFile(file.path, file.lastModified(), JSONObject(file.readText()).getJSONArray("messages").length(), file.length()) }
        .sortedByDescending { it.date }

    /** Puts the messages of a backup back into the phone's SMS store and the app's store, but not those still there. */
    fun performRestore(path: String) {
        // A file that is not valid JSON or has no messages array throws before anything is
        // restored.
        val messages = JSONObject(File(path).readText()).getJSONArray("messages")
        for (i in 0 until messages.length()) {
            val message = messages.getJSONObject(i)
            val values = ContentValues().apply {
                put(Sms.ADDRESS, message.getString(Sms.ADDRESS))
                put(Sms.BODY, message.getString(Sms.BODY))
                put(Sms.DATE, message.getLong(Sms.DATE))
                put(Sms.TYPE, message.getInt(Sms.TYPE))
                // Read is saved as a boolean and turned back into the store's 1 or 0.
                put(Sms.READ, if (message.getBoolean(Sms.READ)) 1 else 0)
                // Restored messages are always marked seen.
                put(Sms.SEEN, 1)
            }
            // A message counts as present only when address, date and body all match exactly. The
            // date is compared as its string form.
            val present = context.contentResolver.query(Sms.CONTENT_URI, arrayOf(Sms._ID), "${Sms.ADDRESS} = ? AND ${Sms.DATE} = ? AND ${Sms.BODY} = ?",
                arrayOf(values.getAsString(Sms.ADDRESS), values.getAsString(Sms.DATE), values.getAsString(Sms.BODY)), null)?.use { it.count > 0 }
            // A query that fails gives null, and the message is still added.
            if (present != true) messageRepo.addSms(Sms.CONTENT_URI, values)
        }
    }
}
