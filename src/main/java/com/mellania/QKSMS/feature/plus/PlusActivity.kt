/*
 * Shows the Plus benefits with either upgrade controls or a thank-you, switched live by
 * BillingMgr's premium flag; the upgrade button hands over to the billing screen through
 * Navigator.
 */
package com.mellania.QKSMS.feature.plus

import android.os.Bundle
import android.view.View
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.databinding.QksmsPlusActivityBinding
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** What Plus gives; a free user can upgrade, a premium one is thanked. */
class PlusActivity : QkThemedActivity() {

    @Inject lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = QksmsPlusActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.upgrade.setOnClickListener { navigator.showBilling() }
        // Subscribing replays the current flag, so the layout is right on first draw and flips
        // when a purchase is reported; the subscription ends with the lifecycle.
        BillingMgr.getInstance().obsPremium
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scope())
            .subscribe { premium ->
                binding.free.visibility = if (premium) View.GONE else View.VISIBLE
                // The free and upgrade views are hidden together and the upgraded view shown in
                // their place.
                binding.toUpgrade.visibility = if (premium) View.GONE else View.VISIBLE
                binding.upgraded.visibility = if (premium) View.VISIBLE else View.GONE
            }
    }
}
