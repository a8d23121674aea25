/*
 * Play Billing wrapper: buy connects, looks up the Plus in-app product and launches the purchase
 * flow, while purchases arriving through onPurchasesUpdated or the owned-purchases query made on
 * each connection go through handle, which acknowledges them and marks premium. Errors at any step
 * reach the one pending failure callback.
 */
package com.mellania.QKSMS.common.util

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.mellania.QKSMS.feature.plus.BillingMgr
import javax.inject.Inject

/**
 * Buys Plus through Play Billing. Only a purchase that the billing service reports makes the user premium
 * ([BillingMgr]); any other answer reaches the caller's failure callback and the user stays free.
 */
class BillingManager @Inject constructor(context: Context) : PurchasesUpdatedListener {

    /**
     * This object is the purchases listener, so the outcome of a launched flow comes back to
     * onPurchasesUpdated.
     */
    private val client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    /**
     * Set by buy and cleared after its first call, so one purchase attempt reports at most one
     * failure.
     */
    private var onFailed: ((Int) -> Unit)? = null

    /** Starts the purchase of Plus; [onFailed] hears the billing response code when it does not complete. */
    fun buy(activity: Activity, onFailed: (Int) -> Unit) {
        this.onFailed = onFailed
        connect {
            val params = SkuDetailsParams.newBuilder().setSkusList(listOf(SKU_PLUS)).setType(BillingClient.SkuType.INAPP).build()
            client.querySkuDetailsAsync(params) { result, details ->
                val sku = details?.firstOrNull()
                when {
                    // A launch that opens the flow reports nothing here; its outcome arrives later
                    // through onPurchasesUpdated.
                    result.responseCode != BillingClient.BillingResponseCode.OK -> fail(result.responseCode)
                    // An OK answer that lists no product is reported as ITEM_UNAVAILABLE.
                    sku == null -> fail(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                    else -> client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
                        .takeIf { it.responseCode != BillingClient.BillingResponseCode.OK }?.let { fail(it.responseCode) }
                }
            }
        }
    }

    /** Takes in what was bought before; the app asks once at its start. */
    fun queryPurchases() = connect {}

    /** Connects, takes in what was bought before, then runs [then]; a failed connection goes to the failure callback. */
    private fun connect(then: () -> Unit) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return fail(result.responseCode)
                // The owned-purchases query runs asynchronously, so then() can run before its
                // result is handled.
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases -> handle(purchases) }
                then()
            }

            // A lost connection also reaches the failure callback, even after a successful setup.
            override fun onBillingServiceDisconnected() = fail(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Anything but OK with a list, including the user cancelling, goes to the failure callback
        // with its code.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) handle(purchases)
        else fail(result.responseCode)
    }

    private fun handle(purchases: List<Purchase>) {
        // Only Plus purchases in the PURCHASED state count; pending ones are skipped.
        purchases.filter { SKU_PLUS in it.skus && it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                // Premium is set below without waiting for the acknowledgement's answer.
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {}
            }
            BillingMgr.getInstance().onPremiumChanged(true)
        }
    }

    private fun fail(code: Int) {
        onFailed?.invoke(code)
        onFailed = null
    }

    companion object {
        const val SKU_PLUS = "plus"
    }
}
