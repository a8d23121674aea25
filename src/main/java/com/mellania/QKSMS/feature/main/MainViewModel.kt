package com.mellania.QKSMS.feature.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ItemTouchHelper
import com.klinker.android.send_message.Utils
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.repository.ConversationRepository
import com.mellania.QKSMS.repository.SyncRepository
import com.mellania.QKSMS.util.Preferences
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Turns the main screen's intents into its [MainState].
 */
class MainViewModel @Inject constructor(
    private val context: Context,
    private val navigator: Navigator,
    private val conversationRepo: ConversationRepository,
    private val syncRepository: SyncRepository,
    private val prefs: Preferences
) : ViewModel() {

    private val state = BehaviorSubject.createDefault(MainState(page = inbox()))

    private var selection = listOf<Long>()
    private var lastArchived = listOf<Long>()

    private fun newState(reducer: MainState.() -> MainState) = state.onNext(state.value!!.reducer())

    fun bindView(view: MainView) {
        state.observeOn(AndroidSchedulers.mainThread()).autoDisposable(view.scope()).subscribe(view::render)

        // The list shows the store as it changes, and the progress of a sync.
        conversationRepo.getConversations().asFlowable().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(view.scope())
            .subscribe { newState { copy() } }
        syncRepository.syncProgress
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(view.scope())
            .subscribe { progress -> newState { copy(syncing = progress) } }

        view.activityResumedIntent.autoDisposable(view.scope()).subscribe {
            refreshPermissions()
            // The first start with SMS access copies the phone's messages; contacts granted since the last sync bring in their names.
            val current = state.value!!
            if (current.smsPermission && (prefs.lastSync.get() == 0L || current.contactPermission && !prefs.lastSyncContacts.get())) {
                Schedulers.io().scheduleDirect { syncRepository.syncMessages() }
            }
        }

        view.drawerOpenIntent.autoDisposable(view.scope()).subscribe { open -> newState { copy(drawerOpen = open) } }

        view.homeIntent.autoDisposable(view.scope()).subscribe {
            val current = state.value!!
            when {
                selectedCount(current.page) > 0 -> view.clearSelection()
                current.page is Searching -> leaveSearch(view)
                else -> newState { copy(drawerOpen = true) }
            }
        }

        view.navigationIntent.autoDisposable(view.scope()).subscribe { item ->
            val current = state.value!!
            when (item) {
                NavItem.BACK -> when {
                    current.drawerOpen -> newState { copy(drawerOpen = false) }
                    selectedCount(current.page) > 0 -> view.clearSelection()
                    current.page is Searching -> leaveSearch(view)
                    current.page is Archived -> newState { copy(page = inbox()) }
                    else -> newState { copy(hasError = true) }
                }
                NavItem.INBOX -> newState { copy(page = inbox(), drawerOpen = false) }
                NavItem.ARCHIVED -> newState { copy(page = Archived(data = conversationRepo.getConversations(true)), drawerOpen = false) }
                NavItem.THEME_COLOR -> newState { copy(drawerOpen = false) }.also { navigator.showThemeColor() }
                NavItem.THEME -> newState { copy(drawerOpen = false) }.also { navigator.showThemes() }
                NavItem.FONTS -> newState { copy(drawerOpen = false) }.also { navigator.showFonts() }
                NavItem.BUBBLE -> newState { copy(drawerOpen = false) }.also { navigator.showBubbles() }
                NavItem.BACKUP -> newState { copy(drawerOpen = false) }.also { navigator.showBackup() }
                NavItem.SCHEDULED -> newState { copy(drawerOpen = false) }.also { navigator.showScheduled() }
                NavItem.BLOCKING -> newState { copy(drawerOpen = false) }.also { navigator.showBlockedNumbers() }
                NavItem.SETTINGS -> newState { copy(drawerOpen = false) }.also { navigator.showSettings() }
                NavItem.PLUS -> newState { copy(drawerOpen = false) }.also { navigator.showPlus() }
                NavItem.HELP -> newState { copy(drawerOpen = false) }.also { navigator.showFeedback() }
                else -> newState { copy(drawerOpen = false) }
            }
        }

        view.queryChangedIntent.autoDisposable(view.scope()).subscribe { text ->
            val query = text.toString().trim()
            when {
                query.isNotEmpty() -> newState { copy(page = Searching(data = conversationRepo.searchConversations(query))) }
                state.value!!.page is Searching -> newState { copy(page = inbox()) }
            }
        }

        view.conversationsSelectedIntent.autoDisposable(view.scope()).subscribe { ids ->
            selection = ids
            val conversations = ids.mapNotNull(conversationRepo::getConversation)
            val addContact = conversations.singleOrNull()?.recipients?.singleOrNull()?.contact == null && conversations.size == 1
            val markPinned = conversations.any { !it.pinned }
            val markRead = conversations.any { it.unread }
            newState {
                when (page) {
                    is Inbox -> copy(page = page.copy(addContact = addContact, markPinned = markPinned, markRead = markRead,
                        markLocked = conversations.any { !it.locked }, selected = ids.size))
                    is Archived -> copy(page = page.copy(addContact = addContact, markPinned = markPinned, markRead = markRead,
                        selected = ids.size))
                    else -> this
                }
            }
        }

        view.optionsItemIntent.autoDisposable(view.scope()).subscribe { itemId ->
            val ids = selection
            when (itemId) {
                R.id.archive -> conversationRepo.setArchived(ids, true)
                R.id.unarchive -> conversationRepo.setArchived(ids, false)
                R.id.delete -> return@subscribe view.showDeleteDialog(ids)
                R.id.add -> conversationRepo.getConversation(ids.first())?.recipients?.firstOrNull()
                    ?.let { navigator.addContact(it.address) }
                R.id.pin -> conversationRepo.setPinned(ids, true)
                R.id.unpin -> conversationRepo.setPinned(ids, false)
                R.id.read -> conversationRepo.setRead(ids, true)
                R.id.unread -> conversationRepo.setRead(ids, false)
                R.id.lock -> conversationRepo.setLocked(ids, true)
                R.id.unlock -> conversationRepo.setLocked(ids, false)
                R.id.block -> view.showBlockingDialog(ids, true)
                else -> return@subscribe
            }
            view.clearSelection()
        }

        view.confirmDeleteIntent.autoDisposable(view.scope()).subscribe { ids ->
            conversationRepo.deleteConversations(ids)
            view.clearSelection()
        }

        // A swipe does the action set for its side; after an archive the snackbar's Undo brings it back.
        view.swipeConversationIntent.autoDisposable(view.scope()).subscribe { (id, direction) ->
            when (if (direction == ItemTouchHelper.END) prefs.swipeRight.get() else prefs.swipeLeft.get()) {
                Preferences.SWIPE_ARCHIVE -> {
                    conversationRepo.setArchived(listOf(id), true)
                    lastArchived = listOf(id)
                    view.showArchivedSnackbar()
                }
                Preferences.SWIPE_DELETE -> conversationRepo.deleteConversations(listOf(id))
                Preferences.SWIPE_PIN -> conversationRepo.setPinned(listOf(id), true)
                Preferences.SWIPE_READ -> conversationRepo.setRead(listOf(id), true)
            }
        }

        view.undoArchiveIntent.autoDisposable(view.scope()).subscribe {
            conversationRepo.setArchived(lastArchived, false)
        }

        view.composeIntent.autoDisposable(view.scope()).subscribe { navigator.showCompose() }

        view.plusBannerIntent.autoDisposable(view.scope()).subscribe { navigator.showPlus() }

        view.snackbarButtonIntent.autoDisposable(view.scope()).subscribe {
            if (!state.value!!.defaultSms) navigator.showDefaultSmsDialog(view as Activity)
            else view.requestPermissions()
        }
    }

    private fun inbox() = Inbox(data = conversationRepo.getConversations())

    private fun leaveSearch(view: MainView) {
        view.clearSearch()
        newState { copy(page = inbox()) }
    }

    /** Back leaves the app only from the inbox, with the drawer closed and nothing selected. */
    fun backLeavesApp() = state.value!!.let { !it.drawerOpen && it.page is Inbox && it.page.selected == 0 }

    private fun selectedCount(page: MainPage) = when (page) {
        is Inbox -> page.selected
        is Archived -> page.selected
        else -> 0
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun refreshPermissions() = newState {
        copy(defaultSms = Utils.isDefaultSmsApp(context),
            smsPermission = granted(Manifest.permission.READ_SMS) && granted(Manifest.permission.SEND_SMS),
            contactPermission = granted(Manifest.permission.READ_CONTACTS))
    }
}
