package com.mellania.QKSMS.feature.blocking.numbers

import androidx.lifecycle.LifecycleOwner
import com.mellania.QKSMS.model.BlockedNumber
import com.mellania.QKSMS.model.Conversation
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import javax.inject.Inject

/** Keeps the list of blocked numbers: a number added is blocked, an unblocked one leaves the list. */
class BlockedNumbersPresenter @Inject constructor() {

    fun bindIntents(view: BlockedNumbersView, owner: LifecycleOwner) {
        val realm = Realm.getDefaultInstance()
        realm.where(BlockedNumber::class.java).findAll().asFlowable().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(owner.scope())
            .subscribe { numbers -> view.render(BlockedNumbersState(numbers)) }

        view.addAddress().autoDisposable(owner.scope()).subscribe { view.showAddDialog() }

        view.saveAddress().map { it.trim() }.filter { it.isNotEmpty() }.autoDisposable(owner.scope()).subscribe { address ->
            realm.executeTransaction {
                if (realm.where(BlockedNumber::class.java).equalTo("address", address).count() == 0L) {
                    val id = (realm.where(BlockedNumber::class.java).findAll().maxOfOrNull { it.id } ?: 0) + 1
                    realm.insertOrUpdate(BlockedNumber(id, address))
                }
                setConversationsBlocked(realm, address, true)
            }
        }

        view.unblockAddress().autoDisposable(owner.scope()).subscribe { id ->
            realm.executeTransaction {
                val numbers = realm.where(BlockedNumber::class.java).equalTo("id", id).findAll()
                numbers.map { it.address }.forEach { address -> setConversationsBlocked(realm, address, false) }
                numbers.deleteAllFromRealm()
            }
        }
    }

    /** As BlockingDialog does, the conversations with a blocked number leave the inbox. */
    private fun setConversationsBlocked(realm: Realm, address: String, blocked: Boolean) =
        realm.where(Conversation::class.java).findAll()
            .filter { conversation -> conversation.recipients.any { it.address == address } }
            .forEach { it.blocked = blocked }
}
