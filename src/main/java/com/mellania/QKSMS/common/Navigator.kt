/*
 * Every screen method builds an Intent and hands it to the private startActivity, which adds
 * FLAG_ACTIVITY_NEW_TASK and delegates to Navigations.startActivitySafely. The one exception is
 * the default-SMS request, which must start from an activity to get a result back. As a singleton
 * it holds the injected context for the life of the process.
 */
package com.mellania.QKSMS.common

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import com.mellania.QKSMS.common.util.Navigations
import com.mellania.QKSMS.feature.backup.BackupActivity
import com.mellania.QKSMS.feature.blocking.BlockingActivity
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.feedback.FeedbackActivity
import com.mellania.QKSMS.feature.newb.BubbleAct
import com.mellania.QKSMS.feature.newb.FontAct
import com.mellania.QKSMS.feature.newb.ThemeAct
import com.mellania.QKSMS.feature.plus.BillingActivity
import com.mellania.QKSMS.feature.plus.PlusActivity
import com.mellania.QKSMS.feature.scheduled.ScheduledActivity
import com.mellania.QKSMS.feature.settings.SettingsActivity
import com.mellania.QKSMS.feature.settings.ThemeColorActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens the app's screens. Started from the application context too, so it adds FLAG_ACTIVITY_NEW_TASK.
 */
@Singleton
class Navigator @Inject constructor(private val context: Context) {

    /**
     * Changes the passed Intent in place; every show method below goes through here, so every
     * screen they open gets the same flag.
     */
    private fun startActivity(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigations.startActivitySafely(context, intent)
    }

    fun showConversation(threadId: Long) {
        // The thread id travels under EXTRA_THREAD_ID, the key that ComposeActivity defines.
        startActivity(Intent(context, ComposeActivity::class.java).putExtra(ComposeActivity.EXTRA_THREAD_ID, threadId))
    }

    /** A new message, to a recipient still to be chosen. */
    fun showCompose() {
        startActivity(Intent(context, ComposeActivity::class.java))
    }

    fun showThemeColor() = startActivity(Intent(context, ThemeColorActivity::class.java))

    fun showThemes() = startActivity(Intent(context, ThemeAct::class.java))

    fun showFonts() = startActivity(Intent(context, FontAct::class.java))

    fun showBubbles() = startActivity(Intent(context, BubbleAct::class.java))

    fun showBackup() = startActivity(Intent(context, BackupActivity::class.java))

    fun showScheduled() = startActivity(Intent(context, ScheduledActivity::class.java))

    fun showBlockedNumbers() = startActivity(Intent(context, BlockingActivity::class.java))

    /** Opens the contacts app to save [address] as a new contact. */
    fun addContact(address: String) {
        // An implicit insert for the contacts provider's content type, with address prefilled as
        // the phone; the system picks the contacts app that handles it.
        startActivity(Intent(Intent.ACTION_INSERT).setType(ContactsContract.Contacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.PHONE, address))
    }

    fun showSettings() {
        startActivity(Intent(context, SettingsActivity::class.java))
    }

    fun showPlus() {
        startActivity(Intent(context, PlusActivity::class.java))
    }

    /** The purchase screen of Plus. */
    fun showBilling() {
        startActivity(Intent(context, BillingActivity::class.java))
    }

    fun showFeedback() {
        startActivity(Intent(context, FeedbackActivity::class.java))
    }

    /** Asks the system to make this app the default SMS app. */
    fun showDefaultSmsDialog(activity: Activity) {
        // RoleManager exists from Android 10 (API 29); the answer comes back to this activity's
        // onActivityResult.
        val intent = activity.getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_SMS)
        // Not routed through startActivity, because FLAG_ACTIVITY_NEW_TASK would make the system
        // deliver a cancelled result at once.
        activity.startActivityForResult(intent, REQUEST_DEFAULT_SMS)
    }

    companion object {
        /**
         * The request code that the result of showDefaultSmsDialog arrives with.
         */
        const val REQUEST_DEFAULT_SMS = 42
    }
}
