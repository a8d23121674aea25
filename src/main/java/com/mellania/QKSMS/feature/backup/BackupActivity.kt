/*
 * Hosts the backup screen's controller and holds the injected BackupRepository, which the
 * controller reads through its activity.
 */
package com.mellania.QKSMS.feature.backup

import android.os.Bundle
import com.mellania.QKSMS.common.base.QkContainerActivity
import com.mellania.QKSMS.repository.BackupRepository
import dagger.android.AndroidInjection
import javax.inject.Inject

class BackupActivity : QkContainerActivity() {

    @Inject lateinit var backupRepo: BackupRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so backupRepo is set before the base class's
        // setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun createController() = BackupController()
}
