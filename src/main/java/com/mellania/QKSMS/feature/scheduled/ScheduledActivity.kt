/*
 * Lists scheduled messages from ScheduledMessageRepository, refreshing the adapter whenever the
 * repository's results change, and shows an empty view when there are none. The compose button
 * opens the compose screen through Navigator.
 */
package com.mellania.QKSMS.feature.scheduled

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.databinding.ScheduledActivityBinding
import com.mellania.QKSMS.repository.ScheduledMessageRepository
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** The messages that wait for their time, soonest first; the compose button writes another. */
class ScheduledActivity : QkThemedActivity() {

    @Inject lateinit var scheduledRepo: ScheduledMessageRepository
    @Inject lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ScheduledActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showBackButton(true)

        val adapter = ScheduledMessageAdapter()
        binding.messages.layoutManager = LinearLayoutManager(this)
        binding.messages.adapter = adapter
        binding.compose.setOnClickListener { navigator.showCompose() }

        // The results are emitted again on each change and delivered on the main thread for the
        // views; the subscription ends with the activity's lifecycle.
        scheduledRepo.getScheduledMessages().asFlowable().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scope())
            .subscribe { messages ->
                adapter.data = messages.toList()
                binding.empty.isVisible = messages.isEmpty()
            }
    }
}
