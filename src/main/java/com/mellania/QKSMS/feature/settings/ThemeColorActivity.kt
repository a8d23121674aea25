/*
 * Hosts a Conductor router in the container layout, rooted at ThemePickerController, while a
 * subscription to the theme stream recolors the toolbar background and title. Back presses go to
 * the router first, so the activity closes only when the router handles nothing.
 */
package com.mellania.QKSMS.feature.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor
import com.mellania.QKSMS.feature.themepicker.ThemePickerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import dagger.android.AndroidInjection

class ThemeColorActivity : QkThemedActivity() {

    private lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so dependencies are in place when the base class's
        // onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.container_activity)
        showBackButton(true)

        // Recolor the toolbar whenever the theme changes
        theme
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // Colors are resolved inside the subscriber so each theme emission reads the
                // attribute values current at that moment.
                val toolbarBackgroundColor = resolveThemeColor(R.attr.toolbarBg)
                findViewById<View>(R.id.toolbar).setBackgroundColor(toolbarBackgroundColor)

                val toolbarTitleColor = resolveThemeColor(android.R.attr.textColorPrimary)
                findViewById<TextView>(R.id.toolbarTitle).setTextColor(toolbarTitleColor)
            }

        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.container), savedInstanceState)
        // On recreation attachRouter restores the saved backstack, so setting the root only when
        // none exists avoids stacking a second picker.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(ThemePickerController()))
        }
    }

    override fun onBackPressed() {
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

}
