/*
 * Formats message times, choosing a shorter pattern the closer the date is to today.
 */
package com.mellania.QKSMS.common.util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class DateFormatter @Inject constructor(private val context: Context) {

    /** Time for today, weekday within a week, day and month within the year, else the full date. */
    fun getConversationTimestamp(date: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = date }
        val pattern = when {
            // Checked first, so the day-of-year comparisons below only ever compare days in the
            // same year.
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "d/M/yy"
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ->
                if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a"
            // Fewer than 7 days apart in the same year gives the weekday: day 100 against day 95
            // is a 5-day gap.
            now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) < 7 -> "EEE"
            else -> "MMM d"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** The full date and time, for a backup or a scheduled message. */
    fun getDetailedTimestamp(date: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(date)
}
