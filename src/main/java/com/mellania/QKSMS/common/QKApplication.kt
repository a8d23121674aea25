/*
 * Sets the app up at process start: logging, Dagger injection, billing, Realm, Facebook and Meta
 * logging, the caller-ID SDK and stats, each step after the ones it depends on. Two steps are
 * posted to the main looper so they run after onCreate returns, and the install time is recorded
 * only once. The class also supplies the Android injector, the WorkManager configuration and a
 * method that starts ads.
 */
package com.mellania.QKSMS.common

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import com.calldorado.Calldorado
import com.calldorado.CalldoradoApplication
import com.calldorado.util.IntentUtil
import com.facebook.FacebookSdk
import com.google.android.gms.ads.MobileAds
import com.mellania.QKSMS.common.util.BillingManager
import com.mellania.QKSMS.common.util.FileLoggingTree
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.feature.cdo.MetaLogger
import com.mellania.QKSMS.feature.cdo.SimpleConversationListView
import com.mellania.QKSMS.injection.DaggerAppComponent
import com.mellania.QKSMS.migration.QkRealmMigration
import com.pelririx.android.stats.PelririxStats
import com.pelririx.logging.sdk.AdbLoggingController
import com.pelririx.logging.sdk.config.ALogConfig
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.realm.Realm
import io.realm.RealmConfiguration
import timber.log.Timber
import javax.inject.Inject
import unnamed.StatsUtil

class QKApplication : BaseApplication(), HasAndroidInjector, Configuration.Provider {

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var realmMigration: QkRealmMigration
    @Inject lateinit var fileLoggingTree: FileLoggingTree
    @Inject lateinit var billingManager: BillingManager

    override fun onCreate() {
        super.onCreate()
        // Runs before everything else, so later steps can log through ALog.
        ALogConfig.initialize(this, AdbLoggingController.ConsumerType.APP)
        // Fills the lateinit fields; reading fileLoggingTree, billingManager or realmMigration
        // before this throws UninitializedPropertyAccessException.
        DaggerAppComponent.factory().create(this).inject(this)
        Timber.plant(fileLoggingTree)
        billingManager.queryPurchases()

        // Realm.init must come before setDefaultConfiguration; the schema version and the
        // migration together upgrade an older database when it is opened.
        Realm.init(this)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
            .schemaVersion(QkRealmMigration.SCHEMA_VERSION)
            .migration(realmMigration)
            .build())

        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        MetaLogger.init(this)
        // Registered during onCreate, ahead of the posted Calldorado.start.
        Calldorado.setAftercallCustomView { SimpleConversationListView(it) }
        PelririxStats.initialise(this)
        // A null description forwards the params unchanged in the app's broadcast.
        PelririxStats.listenToFirebaseEvents { name, params -> IntentUtil.sendFirebaseEventIfPossibleExtended(this, name, null, params) }
        // The caller-ID SDK starts once the app's own start-up has finished.
        Handler(Looper.getMainLooper()).post { Calldorado.start(this) }
        // Queued second on the same looper, so it runs after Calldorado.start.
        Handler(Looper.getMainLooper()).post { reportUsageStats() }

        val preferences = Preferences.getDefault()
        // The contains check keeps the first launch's timestamp, in milliseconds; later launches
        // leave it unchanged.
        if (!preferences.contains("preferences_index_install_time")) {
            preferences.putLong("preferences_index_install_time", System.currentTimeMillis())
        }
    }

    /** Each report sends at most once a day or month. */
    private fun reportUsageStats() {
        val communicationConfig = CalldoradoApplication.getInstance(this).configs.communicationConfig
        StatsUtil.reportActiveUsers(this, communicationConfig)
        StatsUtil.reportOldActiveUsers(this, communicationConfig)
        StatsUtil.reportDailyStats(this, communicationConfig)
        // navigation_mode 2: gesture navigation
        if (Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2) {
            StatsUtil.reportNavigationGestures(this, communicationConfig)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /** WorkManager (which runs the caller-ID SDK's work in the app's own process) starts on first use with this. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    /** Starts the ads SDK; UMPFlow calls it once consent allows ads. */
    fun initializeAds() {
        MobileAds.initialize(this)
    }
}
