package com.mellania.QKSMS.feature.settings

import android.os.Bundle
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.repository.SyncRepository
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Holds the settings controllers under a toolbar; they read what they need from here. */
class SettingsActivity : QkThemedActivity() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var syncRepository: SyncRepository

    private lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_settings)
        setContentView(R.layout.container_activity)
        showBackButton(true)

        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.container), savedInstanceState)
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(SettingsController()))
        }
    }

    override fun onBackPressed() {
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }
}
