package com.mellania.QKSMS.feature.settings

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.f2prateek.rx.preferences2.Preference
import com.google.android.ump.UserMessagingPlatform
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.util.extensions.setBackgroundTint
import com.mellania.QKSMS.common.widget.PreferenceView
import com.mellania.QKSMS.databinding.FieldDialogBinding
import com.mellania.QKSMS.databinding.SettingsControllerBinding
import com.mellania.QKSMS.databinding.SettingsSwitchWidgetBinding
import com.mellania.QKSMS.databinding.SettingsThemeWidgetBinding
import com.mellania.QKSMS.feature.guide.UMPFlow
import com.mellania.QKSMS.repository.SyncRepository
import com.mellania.QKSMS.util.Preferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.mellania.QKSMS.common.util.Preferences as AppFlags

/** The settings: each row shows its value, and a tap changes and stores it. */
class SettingsController : Controller() {

    private val host get() = activity as SettingsActivity
    private val prefs: Preferences get() = host.prefs
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = SettingsControllerBinding.inflate(inflater, container, false)
        val context = binding.root.context

        disposables.add(prefs.theme.asObservable().subscribe { color ->
            SettingsThemeWidgetBinding.bind(binding.theme.binding.widgetFrame.getChildAt(0)).themePreview.setBackgroundTint(color)
        })
        binding.theme.setOnClickListener { host.navigator.showThemeColor() }

        fun showNightTimes() = listOf(binding.nightStart, binding.nightEnd)
            .forEach { it.visibility = if (prefs.nightMode.get() == Preferences.NIGHT_AUTO) View.VISIBLE else View.GONE }
        showNightTimes()
        choice(binding.night, R.array.night_modes, prefs.nightMode) {
            showNightTimes()
            prefs.night.set(if (prefs.nightMode.get() == Preferences.NIGHT_AUTO) prefs.isNightNow() else prefs.nightMode.get() == 1)
        }
        time(binding.nightStart, prefs.nightStart)
        time(binding.nightEnd, prefs.nightEnd)
        switch(binding.black, prefs.black::get, prefs.black::set)
        switch(binding.autoEmoji, prefs.autoEmoji::get, prefs.autoEmoji::set)
        choice(binding.delayed, R.array.delayed_sending_labels, prefs.sendDelay)
        switch(binding.delivery, prefs.delivery::get, prefs.delivery::set)

        binding.signature.summary = prefs.signature.get()
        binding.signature.setOnClickListener {
            val field = FieldDialogBinding.inflate(LayoutInflater.from(context)).field
            field.setText(prefs.signature.get())
            AlertDialog.Builder(context)
                .setTitle(R.string.settings_signature_title)
                .setView(field)
                .setPositiveButton(R.string.button_save) { _, _ ->
                    prefs.signature.set(field.text.toString())
                    binding.signature.summary = prefs.signature.get()
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
        }

        choice(binding.textSize, R.array.text_sizes, prefs.textSize)
        switch(binding.systemFont, prefs.systemFont::get, prefs.systemFont::set)
        switch(binding.unicode, prefs.unicode::get, prefs.unicode::set)
        switch(binding.mobileOnly, prefs.mobileOnly::get, prefs.mobileOnly::set)
        choice(binding.mmsSize, R.array.mms_sizes, prefs.mmsSize, context.resources.getIntArray(R.array.mms_sizes_ids))

        binding.notifications.setOnClickListener {
            context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
        }
        binding.swipeActions.setOnClickListener { router.pushController(RouterTransaction.with(SwipeActionsController())) }

        binding.sync.setOnClickListener { Schedulers.io().scheduleDirect { host.syncRepository.syncMessages() } }
        disposables.add(host.syncRepository.syncProgress.observeOn(AndroidSchedulers.mainThread()).subscribe { progress ->
            binding.syncingProgress.visibility = if (progress is SyncRepository.SyncProgress.Running) View.VISIBLE else View.GONE
        })

        // The caller-ID SDK reads this flag of its host-app config before it shows the after-call screen
        val callerId = context.getSharedPreferences("cdo_config_in_app", Context.MODE_PRIVATE)
        switch(binding.callerId, { callerId.getBoolean("callerIdEnabled", true) },
            { callerId.edit().putBoolean("callerIdEnabled", it).apply() })

        binding.privacy.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.example/privacy")))
        }
        binding.revokeConsent.visibility =
            if (AppFlags.getDefault().getBoolean("ump_revoke_should_show", false)) View.VISIBLE else View.GONE
        binding.revokeConsent.setOnClickListener {
            UserMessagingPlatform.getConsentInformation(context).reset()
            UMPFlow(host).initialize()
        }

        binding.version.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        host.setTitle(R.string.title_settings)
    }

    override fun onDestroyView(view: View) {
        disposables.clear()
        super.onDestroyView(view)
    }

    /** A row whose switch shows [get]; a tap flips it and stores it with [set]. All switches share one id, so none restores saved state. */
    private fun switch(row: PreferenceView, get: () -> Boolean, set: (Boolean) -> Unit) {
        val checkbox = SettingsSwitchWidgetBinding.bind(row.binding.widgetFrame.getChildAt(0)).checkbox
        checkbox.isSaveEnabled = false
        checkbox.isChecked = get()
        row.setOnClickListener {
            set(!get())
            checkbox.isChecked = get()
        }
    }

    /** A row that shows the chosen label of [labels]; a tap opens the list. [values] are stored instead of indexes. */
    private fun choice(row: PreferenceView, labels: Int, pref: Preference<Int>, values: IntArray? = null, changed: () -> Unit = {}) {
        val items = row.resources.getStringArray(labels)
        fun index() = values?.indexOf(pref.get()) ?: pref.get()
        row.summary = items.getOrNull(index())
        row.setOnClickListener {
            AlertDialog.Builder(row.context)
                .setTitle(row.title)
                .setSingleChoiceItems(items, index()) { dialog, which ->
                    pref.set(values?.get(which) ?: which)
                    row.summary = items[which]
                    dialog.dismiss()
                    changed()
                }
                .show()
        }
    }

    /** A row that shows a time of day, stored as minutes; a tap opens a time picker. */
    private fun time(row: PreferenceView, pref: Preference<Int>) {
        fun show() {
            row.summary = "%d:%02d".format(pref.get() / 60, pref.get() % 60)
        }
        show()
        row.setOnClickListener {
            TimePickerDialog(row.context, { _, hour, minute ->
                pref.set(hour * 60 + minute)
                show()
                if (prefs.nightMode.get() == Preferences.NIGHT_AUTO) prefs.night.set(prefs.isNightNow())
            }, pref.get() / 60, pref.get() % 60, DateFormat.is24HourFormat(row.context)).show()
        }
    }
}
