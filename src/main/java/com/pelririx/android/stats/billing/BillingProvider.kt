/*
 * Base for purchase and subscription reports handed to deliverBillingResult, which forwards only
 * those that isValid accepts.
 */
package com.pelririx.android.stats.billing

import com.pelririx.android.stats.StatsUtils.isThreeLetters
import com.pelririx.android.stats.StatsUtils.isValidCurrency

/**
 * One purchase or subscription, handed in by the host app's billing code.
 */
abstract class BillingProvider {
    abstract val action: BillingAction
    abstract val productId: String
    abstract val orderId: String
    abstract val value: Double
    abstract val currency: String
    abstract val country: String

    /**
     * Blank ids fail even with a good value: an orderId of spaces with value 4.99 in EUR is
     * rejected.
     */
    open fun isValid(): Boolean = productId.isNotBlank() && orderId.isNotBlank() &&
        value.isFinite() && value >= 0 && currency.isThreeLetters() && currency.isValidCurrency()
}

sealed class BillingAction {
    object Purchase : BillingAction()
    object Subscription : BillingAction()
}
