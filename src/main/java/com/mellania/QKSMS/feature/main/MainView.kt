package com.mellania.QKSMS.feature.main

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

interface MainView : LifecycleOwner {

    val activityResumedIntent: Observable<*>
    val queryChangedIntent: Observable<CharSequence>
    val composeIntent: Observable<*>
    val drawerOpenIntent: Observable<Boolean>
    val homeIntent: Observable<*>
    val navigationIntent: Observable<NavItem>
    val optionsItemIntent: Observable<Int>
    val plusBannerIntent: Observable<*>
    val dismissRatingIntent: Observable<*>
    val rateIntent: Observable<*>
    val conversationsSelectedIntent: Observable<List<Long>>
    val confirmDeleteIntent: Observable<List<Long>>
    val swipeConversationIntent: Observable<Pair<Long, Int>>
    val undoArchiveIntent: Observable<Unit>
    val snackbarButtonIntent: Observable<Unit>

    fun render(state: MainState)
    fun requestPermissions()
    fun clearSearch()
    fun clearSelection()
    fun showBlockingDialog(conversations: List<Long>, block: Boolean)
    fun showDeleteDialog(conversations: List<Long>)
    fun showArchivedSnackbar()
}
