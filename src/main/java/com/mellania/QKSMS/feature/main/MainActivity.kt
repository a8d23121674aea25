/*
 * Runs the main conversation screen. One RecyclerView shows the inbox, the archive or search
 * results, alongside a side drawer, a toolbar with selection actions, a sync progress bar and a
 * permissions banner. User actions reach MainViewModel as the Rx observables and subjects declared
 * as MainView intents. The view model answers by calling render with a MainState, and render sets
 * every widget from that state. onCreate must inflate the binding before bindView, because the
 * lazy intents dereference the lateinit binding. The activity also loads one native ad into the
 * conversation adapter when the ad rule allows it, and removes that ad once premium status turns
 * true.
 */
package com.mellania.QKSMS.feature.main

import android.Manifest
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_SMS
import android.Manifest.permission.SEND_SMS
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import com.calldorado.Calldorado
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChanges
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.androidxcompat.RxDrawerLayout
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.dialog.FiveStarRateDialog
import com.mellania.QKSMS.common.util.IntegerBuckets
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.common.util.SmsAnalytics
import com.mellania.QKSMS.common.util.extensions.dismissKeyboard
import com.mellania.QKSMS.common.util.extensions.resolveThemeColor
import com.mellania.QKSMS.common.util.extensions.scrapViews
import com.mellania.QKSMS.common.util.extensions.setBackgroundTint
import com.mellania.QKSMS.common.util.extensions.setTint
import com.mellania.QKSMS.common.util.extensions.setVisible
import com.mellania.QKSMS.databinding.MainActivityBinding
import com.mellania.QKSMS.feature.blocking.BlockingDialog
import com.mellania.QKSMS.feature.compose.BubbleUtils
import com.mellania.QKSMS.feature.conversations.ConversationItemTouchCallback
import com.mellania.QKSMS.feature.conversations.ConversationsAdapter
import com.mellania.QKSMS.feature.newb.ThemeAct
import com.mellania.QKSMS.feature.plus.BillingMgr
import com.mellania.QKSMS.feature.plus.PlusManager
import com.mellania.QKSMS.repository.SyncRepository
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

/**
 * Acts as the MainView for MainViewModel. The activity holds no screen state of its own beyond the
 * current ad and the exit-rating flag; everything else comes back through render.
 */
class MainActivity : QkThemedActivity(), MainView {

    @Inject lateinit var blockingDialog: BlockingDialog
    @Inject lateinit var conversationsAdapter: ConversationsAdapter
    /**
     * The same composite is disposed in onDestroy, so anything added to it lives no longer than
     * this activity.
     */
    @Inject lateinit var disposables: CompositeDisposable
    @Inject lateinit var itemTouchCallback: ConversationItemTouchCallback
    @Inject lateinit var navigator: Navigator
    /**
     * Swapped into the RecyclerView only while the page is Searching; the other pages use
     * conversationsAdapter.
     */
    @Inject lateinit var searchAdapter: SearchAdapter
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Emits once per onResume, so the view model can refresh whatever depends on returning to the
     * screen.
     */
    override val activityResumedIntent: Subject<Unit> = PublishSubject.create()
    /**
     * Lazy because binding does not exist until onCreate inflates it. RxBinding's textChanges also
     * emits the field's current text when subscribed.
     */
    override val queryChangedIntent by lazy { binding.toolbarSearch.textChanges() }
    override val composeIntent by lazy { binding.compose.clicks() }
    /**
     * Every drawer-open event hides the soft keyboard as a side effect before it is passed on.
     */
    override val drawerOpenIntent by lazy {
        RxDrawerLayout.drawerOpen(binding.drawerLayout, Gravity.START)
                .doOnNext { dismissKeyboard() }
    }

    override val homeIntent: Subject<Unit> = PublishSubject.create()
    /**
     * Folds back presses and every drawer item into one NavItem stream. Merge delivers items in
     * the order they arrive, not in list order.
     */
    override val navigationIntent by lazy {
        Observable.merge(listOf(
                backPressedSubject,
                binding.drawer.inbox.clicks().map { NavItem.INBOX },
                binding.drawer.archived.clicks().map { NavItem.ARCHIVED },
                binding.drawer.backup.clicks().map { NavItem.BACKUP },
                binding.drawer.scheduled.clicks().map { NavItem.SCHEDULED },
                binding.drawer.blocking.clicks().map { NavItem.BLOCKING },
                binding.drawer.settings.clicks().map { NavItem.SETTINGS },
                binding.drawer.plus.clicks().map { NavItem.PLUS },
                binding.drawer.help.clicks().map { NavItem.HELP },
                binding.drawer.fonts.clicks().map { NavItem.FONTS },
                binding.drawer.bubble.clicks().map { NavItem.BUBBLE },
                binding.drawer.themes.clicks().map { NavItem.THEME },
                binding.drawer.themeColor.clicks().map { NavItem.THEME_COLOR }
        ))
    }

    /**
     * Carries raw menu item ids; onOptionsItemSelected forwards every id without filtering.
     */
    override val optionsItemIntent: Subject<Int> = PublishSubject.create()

    override val plusBannerIntent by lazy { binding.drawer.plusBanner.clicks() }
    override val dismissRatingIntent by lazy { binding.drawer.rateDismiss.clicks() }
    override val rateIntent by lazy { binding.drawer.rateOkay.clicks() }
    override val conversationsSelectedIntent by lazy { conversationsAdapter.selectionChanges }
    /**
     * Emits the conversation ids only after the positive button of the delete dialog; cancelling
     * emits nothing.
     */
    override val confirmDeleteIntent: Subject<List<Long>> = PublishSubject.create()
    override val swipeConversationIntent by lazy { itemTouchCallback.swipes }
    override val undoArchiveIntent: Subject<Unit> = PublishSubject.create()
    /**
     * Fed from the permissions banner button in onCreate.
     */
    override val snackbarButtonIntent: Subject<Unit> = PublishSubject.create()

    private lateinit var binding: MainActivityBinding
    /**
     * Created through the injected factory on first access, which is bindView in onCreate, after
     * injection has run.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[MainViewModel::class.java] }
    /**
     * The toggle is used for its arrow drawable and drawer sync; showBackButton drives its slide
     * offset by hand.
     */
    private val toggle by lazy {
        ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.main_drawer_open_cd, 0)
    }
    /**
     * Attached to the list only on the Inbox page, so swipes work there alone.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(itemTouchCallback) }
    /**
     * Starts with dummy values 0 to 0. Each Running render replaces them with the bar's current
     * progress and the new target before starting.
     */
    private val progressAnimator by lazy {
        ObjectAnimator.ofInt(binding.syncing.syncingProgress, "progress", 0, 0)
    }

    /**
     * Built once and reused for every archive, so repeated archives show the same snackbar
     * instance again.
     */
    private val archiveSnackbar by lazy {
        Snackbar.make(binding.drawerLayout, R.string.toast_archived, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.button_undo) { undoArchiveIntent.onNext(Unit) }
        }
    }
    /**
     * Plain View handles used only to toggle the banner's and the sync bar's visibility in render.
     */
    private val snackbar by lazy { findViewById<View>(R.id.snackbar) }
    private val syncing by lazy { findViewById<View>(R.id.syncing) }

    /**
     * Fed only by onBackPressed, which emits NavItem.BACK when nothing else consumed the press.
     */
    private val backPressedSubject: Subject<NavItem> = PublishSubject.create()

    /**
     * Must be registered while the activity is being constructed, before it is started; the
     * permission result is ignored.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { /* no-op */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every @Inject field is set before any lifecycle
        // code or lazy property reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Installs the inset listener before the first render so the compose button and list
        // padding are correct from the start.
        applyCustomThemeBottomInsets()

        viewModel.bindView(this)
        SmsAnalytics.logEvent("Phase_Zero_Main_Create", "themeId", themeManager.getCurrentThemeName(),
                "bubbleInfo", BubbleUtils.getCustomBubbleName(), "fontInfo", prefs.fontFamily.get())

        // autoDisposable(scope()) ties this subscription to the lifecycle, ending it at the event
        // matching onCreate, which is onDestroy.
        binding.snackbar.snackbarButton.clicks()
                .autoDisposable(scope())
                .subscribe(snackbarButtonIntent)

        // blockingFirst waits on the theme stream for its first value so the bar is tinted before
        // the subscription below starts updating it.
        binding.syncing.syncingProgress.progressTintList =
            ColorStateList.valueOf(theme.blockingFirst().theme)
        binding.syncing.syncingProgress.indeterminateTintList =
            ColorStateList.valueOf(theme.blockingFirst().theme)

        // Aligns the drawer indicator with the drawer's current open or closed state.
        toggle.syncState()
        binding.toolbar.setNavigationOnClickListener {
            dismissKeyboard()
            homeIntent.onNext(Unit)
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = NpaLinearLayoutManager(this)

        // Subscribing to clicks makes the drawer root clickable, so taps on empty drawer space are
        // consumed there and do not fall through to the list behind it.
        binding.drawer.root.clicks()
                .autoDisposable(scope())
                .subscribe()

        // On every theme emission, scrapViews runs first so list rows are rebound with the new
        // colours instead of keeping stale ones.
        theme
                .doOnNext { binding.recyclerView.scrapViews() }
                .autoDisposable(scope())
                .subscribe {
                    binding.drawer.plusBadge1.setBackgroundTint(it.theme)
                    binding.drawer.plusBadge1.setTextColor(it.textPrimary)
                    binding.drawer.plusBadge2.setBackgroundTint(it.theme)
                    binding.drawer.plusBadge2.setTextColor(it.textPrimary)
                    binding.syncing.syncingProgress.progressTintList = ColorStateList.valueOf(it.theme)
                    binding.syncing.syncingProgress.indeterminateTintList = ColorStateList.valueOf(it.theme)
                    binding.drawer.plusIcon.setTint(it.theme)
                    binding.drawer.rateIcon.setTint(it.theme)
                    binding.compose.setBackgroundTint(this.resolveThemeColor(R.attr.themeColor, it.theme))
                    binding.drawer.root.setBackgroundColor(this.resolveThemeColor(R.attr.drawerBackground, it.theme))

                    // Dynamic toolbar background and text colors
                    val toolbarBg = this.resolveThemeColor(R.attr.toolbarBg)
                    binding.toolbar.setBackgroundColor(toolbarBg)
                    val textPrimaryColor = this.resolveThemeColor(android.R.attr.textColorPrimary)
                    binding.toolbarTitle.setTextColor(textPrimaryColor)
                    binding.compose.setTint(it.textPrimary)
                }

        // The swipe callback needs the adapter to turn swiped positions into conversations.
        itemTouchCallback.setAdapter(conversationsAdapter)

        // Ads load at most once per creation and only when fulfillAdLimitation passes; failures
        // are only logged, with no retry.
        if (fulfillAdLimitation()) {
            loadHighNativeAd(0)
            SmsAnalytics.logEvent("Phase_Zero_Home_Ad_Chance")
        }
        // distinctUntilChanged passes only changes in premium status. A true value removes the ad
        // from the list, and every distinct value is reported to Calldorado.
        BillingMgr.getInstance().obsPremium
            .distinctUntilChanged()
            .autoDisposable(scope())
            .subscribe {
                if (it) {
                    conversationsAdapter.removeAd()
                }
                Calldorado.updatePremiumUsers(this, it)
            }

        // showFloatWindowGuide returns false, so MainGuide.onCreate runs on every creation.
        if (!showFloatWindowGuide()) {
            MainGuide.onCreate(this)
        }

        // Accept the Calldorado conditions unless they were explicitly recorded as accepted or unset
        val acceptedConditions = Calldorado.getAcceptedConditions(this)
        // Counts as accepted when the EULA key is present with true or null. A missing key or an
        // explicit false leads to eulaAccepted.
        val conditionsAccepted = acceptedConditions.containsKey(Calldorado.Condition.EULA)
                && acceptedConditions[Calldorado.Condition.EULA] != false
        if (!conditionsAccepted) {
            eulaAccepted()
        }
        // POST_NOTIFICATIONS exists only from API 33, so older devices never request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        AppEventsLogger.newLogger(this).logEvent("Main_Create")
    }

    // When a custom theme is applied, lift the compose button and the list above the system bars
    private fun applyCustomThemeBottomInsets() {
        // The original margin and padding are captured once, outside the listener, so each inset
        // pass adds to the base value instead of stacking. A 16 px margin with a 48 px inset
        // becomes 64 px on every pass, never 112.
        val originalComposeBottomMargin =
            (binding.compose.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        val originalRecyclerBottomPadding = binding.recyclerView.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(binding.drawerLayout) { _, insets ->
            val navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Read on every inset dispatch, so a later pass restores the original margin and
            // padding once no theme is applied.
            val shouldApplyInset = themeManager.isThemeApplied()

            (binding.compose.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (shouldApplyInset) {
                    originalComposeBottomMargin + navigationBarInset
                } else {
                    originalComposeBottomMargin
                }
                // Assigning the params back is what makes the view lay out again with the new
                // margin.
                binding.compose.layoutParams = this
            }

            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                if (shouldApplyInset) {
                    originalRecyclerBottomPadding + navigationBarInset
                } else {
                    originalRecyclerBottomPadding
                }
            )

            // Returns the insets unconsumed so child views still receive them.
            insets
        }

        // Forces a first dispatch; without it the listener would wait for the system's next inset
        // change.
        ViewCompat.requestApplyInsets(binding.drawerLayout)
    }

    /**
     * Marks both the EULA and the privacy policy as accepted in a single call.
     */
    private fun eulaAccepted() {
        val acceptedConditions: HashMap<Calldorado.Condition, Boolean?> = HashMap()
        acceptedConditions[Calldorado.Condition.EULA] = true
        acceptedConditions[Calldorado.Condition.PRIVACY_POLICY] = true
        Calldorado.acceptConditions(this, acceptedConditions)
    }

    override fun onResume() {
        super.onResume()
        activityResumedIntent.onNext(Unit)
        // Forces the theme icon visible on resume; the next render hides it again if conversations
        // are selected.
        binding.toolbarTheme.visibility = View.VISIBLE
    }

    /**
     * Acts only on ACTION_DOWN outside a focused EditText. getGlobalVisibleRect gives screen
     * coordinates, matching rawX and rawY. The event is always passed on to super, so the touch
     * still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Dismiss the keyboard when touching outside the focused text field
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt()))
                    dismissKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun render(state: MainState) {
        // An error state closes the screen without touching any widget.
        if (state.hasError) {
            finish()
            return
        }

        // Searching, the only other page, gets fixed defaults: no add-contact, pin and read
        // offered, and a selection count of 0.
        val addContactVisible = when (state.page) {
            is Inbox -> state.page.addContact
            is Archived -> state.page.addContact
            else -> false
        }
        val markPinnedVisible = when (state.page) {
            is Inbox -> state.page.markPinned
            is Archived -> state.page.markPinned
            else -> true
        }
        val markReadVisible = when (state.page) {
            is Inbox -> state.page.markRead
            is Archived -> state.page.markRead
            else -> true
        }
        val selectedConversations = when (state.page) {
            is Inbox -> state.page.selected
            is Archived -> state.page.selected
            else -> 0
        }

        // The search field shows only with no selection, and the title takes its place whenever
        // search is hidden.
        binding.toolbarSearch.setVisible(selectedConversations == 0)
        val themeTextSearch = this.resolveThemeColor(android.R.attr.textColorTertiary)
        // Keeps the tertiary text colour's RGB but sets alpha to 0.80 × 255, which truncates to
        // 204.
        val toolbarHintColor = colorWithAlpha(themeTextSearch, 0.80f)
        binding.toolbarSearch.setHintTextColor(toolbarHintColor)
        binding.toolbarTitle.setVisible(!binding.toolbarSearch.isVisible)
        // Archive needs Inbox plus a selection; unarchive needs Archived plus a selection. Every
        // action item below is hidden when nothing is selected.
        binding.toolbar.menu.findItem(R.id.archive)?.isVisible =
                state.page is Inbox && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.unarchive)?.isVisible =
                state.page is Archived && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.delete)?.isVisible = selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.add)?.isVisible = addContactVisible && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.pin)?.isVisible = markPinnedVisible && selectedConversations != 0
        // Pin and unpin are mutually exclusive, as are read and unread below. Both need a
        // non-empty selection.
        binding.toolbar.menu.findItem(R.id.unpin)?.isVisible = !markPinnedVisible && selectedConversations != 0
        // Lock and unlock are offered only on the Inbox page, chosen by markLocked.
        binding.toolbar.menu.findItem(R.id.lock)?.isVisible =
                state.page is Inbox && state.page.markLocked && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.unlock)?.isVisible =
                state.page is Inbox && !state.page.markLocked && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.read)?.isVisible = markReadVisible && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.unread)?.isVisible = !markReadVisible && selectedConversations != 0
        binding.toolbar.menu.findItem(R.id.block)?.isVisible = selectedConversations != 0

        // Theme icon opens the theme page
        binding.toolbarTheme.visibility = if (selectedConversations == 0) View.VISIBLE else View.GONE
        // The click listener is reassigned on every render; each click opens ThemeAct and logs an
        // analytics event.
        binding.toolbarTheme.setOnClickListener {
            this.startActivity(Intent(this, ThemeAct::class.java).apply {
            })
            SmsAnalytics.logEvent("Phase_Zero_Menu_Theme_Click_MainPage")
        }

        // The plus item is always shown, while its badges, the plus banner and the rating row are
        // always hidden whatever the state.
        binding.drawer.plus.visibility = if (true) View.VISIBLE else View.GONE
        binding.drawer.plusBadge1.visibility = if (false) View.VISIBLE else View.GONE
        binding.drawer.plusBadge2.visibility = if (false) View.VISIBLE else View.GONE
        binding.drawer.plusBanner.visibility = if (false) View.VISIBLE else View.GONE
        binding.drawer.rateLayout.setVisible(false)
        // The compose button is hidden while searching.
        binding.compose.setVisible(state.page is Inbox || state.page is Archived)

        // The search page gets no empty view from the conversation adapter.
        conversationsAdapter.emptyView = when (state.page) {
            is Inbox -> binding.empty
            is Archived -> binding.empty
            else -> null
        }

        when (state.page) {
            is Inbox -> {
                showBackButton(state.page.selected > 0)
                // With no selection the inbox title is the literal "Messages"; otherwise it is the
                // formatted selection count.
                title = when (state.page.selected) {
                    0 -> "Messages"
                    else -> getString(R.string.main_title_selected, state.page.selected)
                }

                // Compared by identity so the adapter is set only on a page change, not on every
                // render, which would reset the list.
                if (binding.recyclerView.adapter !== conversationsAdapter) {
                    binding.recyclerView.adapter = conversationsAdapter
                }

                conversationsAdapter.updateData(state.page.data)

                // Attaching on each Inbox render is harmless for the same view; the other pages
                // detach with null.
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
                binding.empty.setText(R.string.inbox_empty_text)
            }

            is Searching -> {
                showBackButton(true)
                if (binding.recyclerView.adapter !== searchAdapter) {
                    binding.recyclerView.adapter = searchAdapter
                }
                // A null result list is shown as an empty one.
                searchAdapter.data = state.page.data ?: emptyList()
                itemTouchHelper.attachToRecyclerView(null)
                binding.empty.setText(R.string.inbox_search_empty_text)
            }

            is Archived -> {
                showBackButton(state.page.selected > 0)
                title = when (state.page.selected) {
                    0 -> getString(R.string.title_archived)
                    else -> getString(R.string.main_title_selected, state.page.selected)
                }

                if (binding.recyclerView.adapter !== conversationsAdapter) {
                    binding.recyclerView.adapter = conversationsAdapter
                }
                conversationsAdapter.updateData(state.page.data)

                itemTouchHelper.attachToRecyclerView(null)
                binding.empty.setText(R.string.archived_empty_text)
            }
        }

        // Closes only when open and the state says closed. It opens only when the drawer is not
        // visible at all, so a slide already in progress is not restarted.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START) && !state.drawerOpen) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else if (!binding.drawerLayout.isDrawerVisible(Gravity.START) && state.drawerOpen) {
            binding.drawerLayout.openDrawer(Gravity.START)
        }

        when (val syncing = state.syncing) {
            is SyncRepository.SyncProgress.Idle -> {
                // When idle, the permissions banner shows if the app is not the default SMS app or
                // lacks the SMS or contact permission.
                this.syncing.setVisibility(View.GONE)
                snackbar.setVisibility(
                        if (state.defaultSms && state.smsPermission && state.contactPermission) View.GONE
                        else View.VISIBLE)
            }

            is SyncRepository.SyncProgress.Running -> {
                this.syncing.setVisibility(View.VISIBLE)
                binding.syncing.syncingProgress.max = syncing.max
                // Animates from the bar's current value to the new one, for example 40 to 55,
                // instead of jumping.
                progressAnimator.setIntValues(binding.syncing.syncingProgress.progress, syncing.progress)
                progressAnimator.start()
                binding.syncing.syncingProgress.isIndeterminate = syncing.indeterminate
                // The banner is hidden while a sync runs, whatever the permissions are.
                snackbar.setVisibility(View.GONE)
            }
        }

        when {
            // The first failing check picks the banner text, in this order: default SMS app, SMS
            // permission, contacts. The texts are set even while the banner is hidden.
            !state.defaultSms -> {
                binding.snackbar.snackbarTitle.setText(R.string.main_default_sms_title)
                binding.snackbar.snackbarMessage.setText(R.string.main_default_sms_message)
                binding.snackbar.snackbarButton.setText(R.string.main_default_sms_change)
            }

            !state.smsPermission -> {
                binding.snackbar.snackbarTitle.setText(R.string.main_permission_required)
                binding.snackbar.snackbarMessage.setText(R.string.main_permission_sms)
                binding.snackbar.snackbarButton.setText(R.string.main_permission_allow)
            }

            !state.contactPermission -> {
                binding.snackbar.snackbarTitle.setText(R.string.main_permission_required)
                binding.snackbar.snackbarMessage.setText(R.string.main_permission_contacts)
                binding.snackbar.snackbarButton.setText(R.string.main_permission_allow)
            }
        }
    }

    override fun showBackButton(show: Boolean) {
        // A slide offset of 1 draws the toggle as an arrow and 0 as the menu icon; the icon is
        // then replaced and tinted to the primary text colour.
        toggle.onDrawerSlide(binding.drawer.root, if (show) 1f else 0f)
        binding.toolbar.setNavigationIcon(if (show) R.drawable.ic_arrow_left else R.drawable.ic_navigation_new)

        // Resolve target color dynamically
        val themeTextColor = this.resolveThemeColor(android.R.attr.textColorPrimary)

        // Apply color
        toggle.drawerArrowDrawable.color = themeTextColor

        // Also apply tint to the toolbar's navigation icon
        binding.toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(
            toggle.drawerArrowDrawable.color,
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Asks for the SMS and contacts permissions in one request, with request code 0.
     */
    override fun requestPermissions() = ActivityCompat.requestPermissions(this,
            arrayOf(READ_SMS, SEND_SMS, READ_CONTACTS), 0)

    override fun clearSearch() = with(binding) {
        dismissKeyboard()
        // Clearing the text makes queryChangedIntent emit an empty query.
        toolbarSearch.text = null
    }

    override fun clearSelection() = conversationsAdapter.clearSelection()

    override fun showBlockingDialog(conversations: List<Long>, block: Boolean) {
        blockingDialog.show(this, conversations, block)
    }

    override fun showDeleteDialog(conversations: List<Long>) {
        val count = conversations.size
        // The count is passed twice, once to pick the plural form and once as its format argument;
        // 3 ids give the plural for 3 with "3" filled in.
        AlertDialog.Builder(this)
                .setTitle(R.string.dialog_delete_title)
                .setMessage(resources.getQuantityString(R.plurals.dialog_delete_message, count, count))
                .setPositiveButton(R.string.button_delete) { _, _ ->
                    confirmDeleteIntent.onNext(conversations)
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
    }

    override fun showArchivedSnackbar() = archiveSnackbar.show()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        optionsItemIntent.onNext(item.itemId)
        // Always consumes the menu event; what each id does is decided by the view model.
        return true
    }

    /**
     * Once the exit rating dialog has been shown, later back presses skip the float window guide
     * check.
     */
    private var hasShowExitFiveStar: Boolean = false

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // A rating dialog, offered only when back would leave the app, consumes the back press,
        // and the flag records that it was shown. Back reaches the view model as NavItem.BACK only
        // when nothing consumed it, and the activity never calls super for it.
        if (viewModel.backLeavesApp() && FiveStarRateDialog.showShowFiveStarRateDialogOnBackToDesktopIfNeed(this)) {
            // Records the rating dialog and returns before NavItem.BACK is emitted.
            hasShowExitFiveStar = true
            return
        } else {
            if (!hasShowExitFiveStar) {
                // showFloatWindowGuide returns false, so this branch never consumes the back
                // press.
                if (showFloatWindowGuide()) {
                    return
                }
            }
        }
        backPressedSubject.onNext(NavItem.BACK)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends subscriptions held in the injected composite; the autoDisposable ones end through
        // the lifecycle scope.
        disposables.dispose()
        // The activity owns the loaded native ad, so it is destroyed here and the reference
        // cleared.
        currentNativeAd?.destroy()
        currentNativeAd = null
    }

    /**
     * Returns false unconditionally, so the guide is never shown and callers fall through to their
     * other branch.
     */
    private fun showFloatWindowGuide(): Boolean {
        return false
    }

    /**
     * Holds at most one ad; a newly loaded ad destroys the previous one before replacing it.
     */
    var currentNativeAd: NativeAd? = null

    private fun loadHighNativeAd(failedCount: Int) {
        // Start time used to bucket how long the ad took to arrive.
        val start = System.currentTimeMillis()
        val adLoader = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { nativeAd ->
                if (isDestroyed || isFinishing || isChangingConfigurations) {
                    nativeAd.destroy()
                    return@forNativeAd
                }

                if (currentNativeAd != null) {
                    currentNativeAd!!.destroy()
                }
                currentNativeAd = nativeAd

                Log.d("Ads", "native ad was loaded.")
                if (currentNativeAd == null) {
                    return@forNativeAd

                }

                // Hands the ad to the adapter, which places it in the conversation list.
                conversationsAdapter.onAdLoaded(currentNativeAd!!)

                // Milliseconds from the request to delivery, mapped by IntegerBuckets over the
                // listed thresholds before logging.
                val elapsed = (System.currentTimeMillis() - start).toInt()
                val bucket = IntegerBuckets(
                    500,
                    1000,
                    1500,
                    2000,
                    2500,
                    3000,
                    3500,
                    4000,
                    5000,
                    7000,
                    100000
                ).getBucket(elapsed)
                SmsAnalytics.logEvent(
                    "Phase_Zero_Home_Ad_Success",
                    "inteval", bucket
                )
                SmsAnalytics.logEvent("Phase_Zero_Home_Ad_Show")
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A failed load is only logged with its elapsed time and error message; the
                    // list is left without an ad.
                    Log.d("Ads", "native ad failed to load after ${System.currentTimeMillis() - start} ms: ${error.message}")
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /** The rule for ads: the inbox's native ad and the conversation screen's interstitial. */
    companion object {
        /**
         * True only when more than 300000 ms, 5 minutes, have passed since the stored install time
         * and neither premium check is true. If the time was stored at t, at t + 180000 the result
         * is false. The default of -1 for a missing key makes the elapsed time exceed the limit,
         * so only the premium checks remain.
         */
        fun fulfillAdLimitation(): Boolean {
            val flag =
                (System.currentTimeMillis() - Preferences.getDefault()
                    .getLong("preferences_index_install_time", -1) > (5 * 60 * 1000))
                        && !PlusManager.isPremiumUser()
                        && !BillingMgr.getInstance().isPremium
            return flag
        }
    }

    /**
     * Keeps the red, green and blue channels and replaces alpha with alpha × 255 truncated; 0.8
     * gives 204.
     */
    private fun colorWithAlpha(color: Int, alpha: Float): Int {
        return Color.argb(
            (alpha * 255).toInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }
}
