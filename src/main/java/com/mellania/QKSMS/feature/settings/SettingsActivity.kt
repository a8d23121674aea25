/*
 * Hosts SettingsController in a container under the settings title; navigator and syncRepository
 * are injected here for the controller, which reaches them through its activity.
 */
package com.mellania.QKSMS.feature.settings

import android.os.Bundle
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkContainerActivity
import com.mellania.QKSMS.repository.SyncRepository
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Holds the settings controllers under a toolbar; they read what they need from here. */
class SettingsActivity : QkContainerActivity() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var syncRepository: SyncRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_settings)
    }

    /**
     * Gives the container its root controller, so the settings screen starts from
     * SettingsController.
     */
    override fun createController() = SettingsController()
}
