package com.mellania.QKSMS.injection

import com.mellania.QKSMS.feature.backup.BackupActivity
import com.mellania.QKSMS.feature.blocking.BlockingActivity
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.feedback.FeedbackActivity
import com.mellania.QKSMS.feature.guide.DefaultSMSAct
import com.mellania.QKSMS.feature.guide.WelcomeFlowAct
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.newb.BubbleAct
import com.mellania.QKSMS.feature.newb.FontAct
import com.mellania.QKSMS.feature.newb.ThemeAct
import com.mellania.QKSMS.feature.plus.BillingActivity
import com.mellania.QKSMS.feature.plus.PlusActivity
import com.mellania.QKSMS.feature.scheduled.ScheduledActivity
import com.mellania.QKSMS.feature.settings.SettingsActivity
import com.mellania.QKSMS.feature.settings.ThemeColorActivity
import com.mellania.QKSMS.receiver.SendScheduledMessageReceiver
import com.mellania.QKSMS.receiver.SmsReceiverSolid
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilderModule {

    @ContributesAndroidInjector
    abstract fun bindDefaultSMSAct(): DefaultSMSAct

    @ContributesAndroidInjector
    abstract fun bindWelcomeFlowAct(): WelcomeFlowAct

    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun bindThemeAct(): ThemeAct

    @ContributesAndroidInjector
    abstract fun bindThemeColorActivity(): ThemeColorActivity

    @ContributesAndroidInjector
    abstract fun bindFontAct(): FontAct

    @ContributesAndroidInjector
    abstract fun bindBubbleAct(): BubbleAct

    @ContributesAndroidInjector
    abstract fun bindComposeActivity(): ComposeActivity

    @ContributesAndroidInjector
    abstract fun bindBackupActivity(): BackupActivity

    @ContributesAndroidInjector
    abstract fun bindScheduledActivity(): ScheduledActivity

    @ContributesAndroidInjector
    abstract fun bindBlockingActivity(): BlockingActivity

    @ContributesAndroidInjector
    abstract fun bindSettingsActivity(): SettingsActivity

    @ContributesAndroidInjector
    abstract fun bindPlusActivity(): PlusActivity

    @ContributesAndroidInjector
    abstract fun bindBillingActivity(): BillingActivity

    @ContributesAndroidInjector
    abstract fun bindFeedbackActivity(): FeedbackActivity

    @ContributesAndroidInjector
    abstract fun bindSmsReceiverSolid(): SmsReceiverSolid

    @ContributesAndroidInjector
    abstract fun bindSendScheduledMessageReceiver(): SendScheduledMessageReceiver
}
