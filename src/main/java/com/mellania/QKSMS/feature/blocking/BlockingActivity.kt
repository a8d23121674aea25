/*
 * Hosts the blocked-numbers controller and holds the injected presenter, which the controller
 * binds itself to through this activity.
 */
package com.mellania.QKSMS.feature.blocking

import android.os.Bundle
import com.mellania.QKSMS.common.base.QkContainerActivity
import com.mellania.QKSMS.feature.blocking.numbers.BlockedNumbersController
import com.mellania.QKSMS.feature.blocking.numbers.BlockedNumbersPresenter
import dagger.android.AndroidInjection
import javax.inject.Inject

class BlockingActivity : QkContainerActivity() {

    @Inject lateinit var blockedNumbersPresenter: BlockedNumbersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter exists before the base class's
        // setup.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun createController() = BlockedNumbersController()
}
