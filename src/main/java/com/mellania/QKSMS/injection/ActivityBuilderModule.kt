package com.mellania.QKSMS.injection

import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.guide.DefaultSMSAct
import com.mellania.QKSMS.feature.guide.WelcomeFlowAct
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.feature.newb.BubbleAct
import com.mellania.QKSMS.feature.newb.FontAct
import com.mellania.QKSMS.feature.newb.ThemeAct
import com.mellania.QKSMS.feature.settings.ThemeColorActivity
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
    abstract fun bindSmsReceiverSolid(): SmsReceiverSolid
}
