/*
 * Deletes stored events for purchases that StatsUtils reports as canceled, and sends one Firebase
 * event for each deletion. The constructor only keeps the context and the two purchase lists.
 * clean() hands them to StatsUtils, which returns order ids split into in-app and subscription
 * groups.
 */
package app.stats.sync

import android.content.Context

import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.android.stats.firebase.FirebaseKey

internal class CanceledEventsCleaner {

    private val appContext: Context
    private val iapPurchases: List<Any>
    private val subPurchases: List<Any>

    constructor(appContext: Context,
                iapPurchases: List<Any>,
                subPurchases: List<Any>) {
        this.appContext = appContext
        this.iapPurchases = iapPurchases
        this.subPurchases = subPurchases
    }

    suspend fun clean() {
        // The pair is unpacked by position: the first collection holds in-app order ids and the
        // second holds subscription order ids.
        val (iapOrderIds, subOrderIds) = StatsUtils.extractCanceledPurchasesOrderIdSets(appContext, iapPurchases, subPurchases)
        for (orderId in iapOrderIds) {
            // A null order id is skipped, so neither a deletion nor a Firebase event happens for
            // it.
            if (orderId != null) {
                StatsUtils.deleteIapEvent(appContext, orderId)
                PelririxStats.sendFirebaseEvent(FirebaseKey.IapCancelled.key)
            }
        }

        for (orderId in subOrderIds) {
            if (orderId != null) {
                StatsUtils.deleteSubEvent(appContext, orderId)
                PelririxStats.sendFirebaseEvent(FirebaseKey.SubCancelled.key)
            }
        }
    }
}
