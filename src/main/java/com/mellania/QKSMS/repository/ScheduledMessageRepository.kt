/*
 * Stores scheduled messages in Realm and sets one wake-up alarm per message, which delivers the
 * message's id to SendScheduledMessageReceiver at the due time. The id saved in Realm and the id
 * in the alarm's extra must match, since the alarm carries only that id.
 */
package com.mellania.QKSMS.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.mellania.QKSMS.model.ScheduledMessage
import com.mellania.QKSMS.receiver.SendScheduledMessageReceiver
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import javax.inject.Inject

/** Messages that wait for their time, each with an alarm that wakes [SendScheduledMessageReceiver] then. */
class ScheduledMessageRepository @Inject constructor(private val context: Context) {

    fun saveScheduledMessage(date: Long, address: String, body: String) {
        val realm = Realm.getDefaultInstance()
        // Ids run one past the largest stored id, so the first message gets 1.
        val id = (realm.where(ScheduledMessage::class.java).findAll().maxOfOrNull { it.id } ?: 0) + 1
        realm.executeTransaction { realm.insertOrUpdate(ScheduledMessage(id, date, address, body)) }
        val intent = Intent(context, SendScheduledMessageReceiver::class.java).putExtra(SendScheduledMessageReceiver.EXTRA_ID, id)
        // RTC_WAKEUP with setAndAllowWhileIdle fires at the wall-clock time even in idle mode.
        // Using the id as the request code keeps each message's alarm separate.
        context.getSystemService(AlarmManager::class.java).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date,
            PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /** The soonest first. */
    fun getScheduledMessages(): RealmResults<ScheduledMessage> =
        Realm.getDefaultInstance().where(ScheduledMessage::class.java).sort("date", Sort.ASCENDING).findAll()

    fun getScheduledMessage(id: Long): ScheduledMessage? =
        Realm.getDefaultInstance().where(ScheduledMessage::class.java).equalTo("id", id).findFirst()

    fun deleteScheduledMessage(id: Long) = Realm.getDefaultInstance().executeTransaction { realm ->
        realm.where(ScheduledMessage::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
    }
}
