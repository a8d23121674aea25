/*
 * Activity that inflates a container layout and hosts a Conductor router in it, whose first
 * controller comes from createController.
 */
package com.mellania.QKSMS.common.base

import android.os.Bundle
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.mellania.QKSMS.databinding.ContainerActivityBinding

/** A screen that holds one Conductor controller under its toolbar. Subclasses inject themselves before onCreate. */
abstract class QkContainerActivity : QkThemedActivity() {

    private lateinit var router: Router

    abstract fun createController(): Controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ContainerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showBackButton(true)
        router = Conductor.attachRouter(this, binding.container, savedInstanceState)
        // After recreation the router restores its saved stack, so a new root is made only on the
        // first launch.
        if (!router.hasRootController()) router.setRoot(RouterTransaction.with(createController()))
    }

    override fun onBackPressed() {
        // Back pops the router's stack first; only when nothing is left to pop does the activity
        // handle it.
        if (!router.handleBack()) super.onBackPressed()
    }
}
