/*
 * Sends stats events at most once per calendar day, once per calendar month, or once ever. Each
 * periodic report reads its own timestamp from CommunicationConfig and compares its Calendar
 * fields with the current time. When a field differs, it dispatches the event through
 * CalldoradoStats and saves the current time. reportActiveUsers, reportDailyStats and
 * reportOldActiveUsers group related reports. reportStatOnce keeps a boolean flag in the default
 * SharedPreferences instead of a timestamp.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import com.pelririx.android.stats.CalldoradoStats
import com.pelririx.logging.sdk.ALog
import com.calldorado.configs.CommunicationConfig
import com.calldorado.util.IntentUtil
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar

object StatsUtil {
    /**
     * report daily and monthly active users
     * @param context
     */
    @JvmStatic
    fun reportActiveUsers(context: Context, communicationConfig: CommunicationConfig) {
        /*
		handle DAU/MAU
		 */
        reportDailyActive(context, communicationConfig)
        // Daily and monthly reports keep separate timestamps, so on the first call of a new month
        // both events fire, and later calls that month fire only the daily one.
        reportMonthlyActive(context, communicationConfig)
    }

    /**
     * Report Monthly Inactive Users
     * @param context
     */
    private fun reportMonthlyInactiveUsers(context: Context, config: CommunicationConfig) {
        val now_cal: Calendar = Calendar.getInstance()
        val last_cal: Calendar = Calendar.getInstance()
        val lastTime: Long = config.getLastMiauTs()
        last_cal.setTimeInMillis(lastTime)
        // A stored 0 means never reported. A match on month alone is not enough: the same month
        // number in two different years still counts as a new month, which is why YEAR is compared
        // too.
        if (lastTime == 0L || last_cal.get(Calendar.MONTH) != now_cal.get(Calendar.MONTH) ||
                last_cal.get(Calendar.YEAR) != now_cal.get(Calendar.YEAR)
        ) {
            CalldoradoStats.dispatchCDOEvent(context, "MonthlyInactiveUsers")
            config.setLastMiauTs(now_cal.getTimeInMillis())
        }
    }

    /**
     * Report the navigation gestures event at most once a day
     * @param context
     */
    @JvmStatic
    fun reportNavigationGestures(context: Context, communicationConfig: CommunicationConfig) {
        val reportedTimestamp: Long = communicationConfig.getGestureEventReportedTimestamp()
        val reportedCal: Calendar = Calendar.getInstance()
        reportedCal.setTimeInMillis(reportedTimestamp)
        // There is no explicit zero check here. A stored 0 converts to a calendar in 1970, so its
        // year differs from the current one and the first call always dispatches.
        val nowCal: Calendar = Calendar.getInstance()
        // The timestamp is saved after the dispatch.
        if (nowCal.get(Calendar.DAY_OF_YEAR) != reportedCal.get(Calendar.DAY_OF_YEAR) ||
                nowCal.get(Calendar.YEAR) != reportedCal.get(Calendar.YEAR)) {
            CalldoradoStats.dispatchCDOEvent(context, "navigation_gestures_enabled")
            communicationConfig.setGestureEventReportedTimestamp(nowCal.getTimeInMillis())
        }
    }

    /**
     * report daily active users, unique for each day
     * @param context
     */
    private fun reportActiveUsersOld(context: Context, config: CommunicationConfig) {
        val now_cal: Calendar = Calendar.getInstance()
        val last_cal: Calendar = Calendar.getInstance()
        val lastTime: Long = config.getLastDauTs()
        last_cal.setTimeInMillis(lastTime)
        // A change in day-of-month, month or year counts as a new day.
        if (lastTime == 0L || last_cal.get(Calendar.DAY_OF_MONTH) != now_cal.get(Calendar.DAY_OF_MONTH) ||
                last_cal.get(Calendar.MONTH) != now_cal.get(Calendar.MONTH) ||
                last_cal.get(Calendar.YEAR) != now_cal.get(Calendar.YEAR)
        ) {
            CalldoradoStats.dispatchCDOEvent(context, "ActiveUsersOld", true)
            config.setLastDauTs(now_cal.getTimeInMillis())
        }
    }

    /**
     * report monthly active users, unique for each month
     * @param context
     */
    private fun reportMonthlyActiveUsersOld(context: Context, config: CommunicationConfig) {
        // This uses the same month-and-year rule as reportMonthlyInactiveUsers, but with its own
        // MAU timestamp. Running the old and new monthly reports in the same month never blocks
        // either one.
        val now_cal: Calendar = Calendar.getInstance()
        val last_cal: Calendar = Calendar.getInstance()
        val lastTime: Long = config.getLastMauTs()
        last_cal.setTimeInMillis(lastTime)
        if (lastTime == 0L || last_cal.get(Calendar.MONTH) != now_cal.get(Calendar.MONTH) ||
                last_cal.get(Calendar.YEAR) != now_cal.get(Calendar.YEAR)
        ) {
            CalldoradoStats.dispatchCDOEvent(context, "MonthlyActiveUsersOld", true)
            config.setLastMauTs(now_cal.getTimeInMillis())
        }
    }

    /**
     * report all DAU and MAU
     * @param context
     */
    @JvmStatic
    fun reportOldActiveUsers(context: Context, communicationConfig: CommunicationConfig) {
        reportActiveUsersOld(context, communicationConfig)
        reportMonthlyActiveUsersOld(context, communicationConfig)
    }

    // Only sends a stat the first time it is reported. Next time the stat gets called nothing will be sent.
    @JvmStatic
    fun reportStatOnce(context: Context, stat: String) {
        // The suffixed name serves both as the preference flag key and as the dispatched event
        // name.
        val callIdTag: String = "${stat}_aftercall"
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(callIdTag, false)
        ) {
            // The flag is set before the dispatch. apply updates the in-memory preferences at
            // once, so a second call right away already sees true and sends nothing.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(callIdTag, true).apply()
            CalldoradoStats.dispatchCDOEvent(context, callIdTag)
            // Only these two stat names also produce a Firebase Analytics event, and only on their
            // first report.
            if (stat == "overlay_permission_notification_clicked_first") {
                ALog.d("StatsUtil", "firebase: Stat = notification_clicked_firebase")
                FirebaseAnalytics.getInstance(context).logEvent("notification_clicked_firebase", null)
            } else if (stat == "overlay_permission_notification_overlay_accepted_first") {
                ALog.d("StatsUtil", "firebase: Stat = overlay_accepted_firebase")
                FirebaseAnalytics.getInstance(context).logEvent("overlay_accepted_firebase", null)
            }
        }
    }

    /**
     * This reports inactive users for the day and then for the month, each gated by its own
     * timestamp (DIAU and MIAU).
     */
    @JvmStatic
    fun reportDailyStats(context: Context, communicationConfig: CommunicationConfig) {
        reportInactiveUsers(context, communicationConfig)
        reportMonthlyInactiveUsers(context, communicationConfig)
    }

    private fun reportMonthlyActive(context: Context, config: CommunicationConfig) {
        val lastMonthReported: Long = config.getLatestMauReportedTimestamp()
        val nowCal: Calendar = Calendar.getInstance()
        val lastReportedCal: Calendar = Calendar.getInstance()
        lastReportedCal.setTimeInMillis(lastMonthReported)
        if (lastMonthReported == 0L || lastReportedCal.get(Calendar.MONTH) != nowCal.get(Calendar.MONTH) || lastReportedCal.get(
                Calendar.YEAR
            ) != nowCal.get(Calendar.YEAR)
        ) {
            // Unlike the older reports, this saves the timestamp before dispatching and uses
            // System.currentTimeMillis rather than nowCal. The two times are taken moments apart
            // and fall in the same month except at a month boundary.
            config.setLatestMauReportedTimestamp(System.currentTimeMillis())
            CalldoradoStats.dispatchCDOEvent(
                context,
                "MonthlyActiveUsers",
                true
            )
        }
    }

    private fun reportDailyActive(context: Context, config: CommunicationConfig) {
        val lastDayReported: Long = config.getLatestDauReportedTimestamp()
        val lastReportedCal: Calendar = Calendar.getInstance()
        lastReportedCal.setTimeInMillis(lastDayReported)
        val nowCal: Calendar = Calendar.getInstance()
        // Comparing DAY_OF_YEAR together with YEAR finds a new day in one check. Day-of-year 45 in
        // two different years differs by year, and a stored 0 falls in 1970, so it always fires.
        if (nowCal.get(Calendar.DAY_OF_YEAR) != lastReportedCal.get(Calendar.DAY_OF_YEAR) ||
                nowCal.get(Calendar.YEAR) != lastReportedCal.get(Calendar.YEAR)) {
            config.setLatestDauReportedTimestamp(nowCal.getTimeInMillis())
            // Besides the CalldoradoStats event, a new day also sends a Firebase event through
            // IntentUtil.
            IntentUtil.sendFirebaseEventIfPossible(
                context,
                "active_users_cdo",
                "active_users_reported_once_a_day"
            )
            CalldoradoStats.dispatchCDOEvent(
                context,
                "ActiveUsers",
                true
            )
        }
    }

    /**
     * Report Daily Inactive Users
     * @param context
     */
    private fun reportInactiveUsers(context: Context, config: CommunicationConfig) {
        val now_cal: Calendar = Calendar.getInstance()
        val last_cal: Calendar = Calendar.getInstance()
        val lastTime: Long = config.getLastDiauTs()
        last_cal.setTimeInMillis(lastTime)
        // A new day counts as any change in day-of-month, month or year, or a stored 0. The
        // timestamp is saved after the dispatch, as in the MIAU report.
        if (lastTime == 0L || last_cal.get(Calendar.DAY_OF_MONTH) != now_cal.get(Calendar.DAY_OF_MONTH) ||
                last_cal.get(Calendar.MONTH) != now_cal.get(Calendar.MONTH) ||
                last_cal.get(Calendar.YEAR) != now_cal.get(Calendar.YEAR)
        ) {
            CalldoradoStats.dispatchCDOEvent(context, "InactiveUsers")
            config.setLastDiauTs(now_cal.getTimeInMillis())
        }
    }
}
