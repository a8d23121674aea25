/*
 * Screen contract that renders BlockedNumbersState: showAddDialog is a command, while the streams
 * emit add taps, saved address text and Long keys to unblock.
 */
package com.mellania.QKSMS.feature.blocking.numbers

import com.mellania.QKSMS.common.base.QkViewContract

import io.reactivex.Observable

interface BlockedNumbersView : QkViewContract<BlockedNumbersState> {

    fun showAddDialog()
    fun addAddress(): Observable<*>
    fun saveAddress(): Observable<String>
    fun unblockAddress(): Observable<Long>

}
