/*
 * Starts a purchase through BillingManager when the buy text is tapped and shows a not-completed
 * message when its callback runs. Closing is driven by BillingMgr: the screen finishes as soon as
 * premium turns true.
 */
package com.mellania.QKSMS.feature.plus

import android.os.Bundle
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.util.BillingManager
import com.mellania.QKSMS.databinding.ActivityBillingBinding
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** The purchase of Plus: the buy button asks the billing service; the screen closes once the user is premium. */
class BillingActivity : QkThemedActivity() {

    @Inject lateinit var billingManager: BillingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityBillingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionClose.setOnClickListener { finish() }
        binding.purchaseTextView.setOnClickListener {
            // The callback may run off the main thread, so the text change is posted with
            // runOnUiThread.
            billingManager.buy(this) {
                runOnUiThread {
                    // R.java is kept as written, so a string added since is found by its name
                    binding.purchaseDescription.text = getString(resources.getIdentifier("billing_not_completed", "string", packageName))
                }
            }
        }
        // The subject replays its current value, so an already premium user sees the screen close
        // at once; false values are dropped, and the subscription ends with the activity's
        // lifecycle.
        BillingMgr.getInstance().obsPremium
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scope())
            .subscribe { finish() }
    }
}
