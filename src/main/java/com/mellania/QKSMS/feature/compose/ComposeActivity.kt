package com.mellania.QKSMS.feature.compose

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.ComposeActivityBinding
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.repository.ContactRepositoryImpl
import com.mellania.QKSMS.repository.ConversationRepository
import com.mellania.QKSMS.repository.MessageRepository
import com.mellania.QKSMS.repository.ScheduledMessageRepository
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * A conversation: its messages and a field to reply. Opened without a thread it writes a new message, whose
 * recipient is typed into the chips row.
 */
class ComposeActivity : QkThemedActivity() {

    @Inject lateinit var conversationRepo: ConversationRepository
    @Inject lateinit var messageRepo: MessageRepository
    @Inject lateinit var contacts: ContactRepositoryImpl
    @Inject lateinit var messagesAdapter: MessagesAdapter
    @Inject lateinit var scheduledRepo: ScheduledMessageRepository

    /** The interstitial loaded for this screen, until it has been shown. */
    var maxInterstitialAd: InterstitialAd? = null

    private lateinit var binding: ComposeActivityBinding
    private var threadId = 0L
    private var messages: Disposable? = null
    private var recipientInput: EditText? = null
    /** When the message is to be sent, or 0 for now. */
    private var scheduled = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ComposeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showBackButton(true)

        binding.messageList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.messageList.adapter = messagesAdapter
        binding.send.setOnClickListener { send() }
        binding.schedule.setOnClickListener { pickSchedule() }
        binding.scheduledCancel.setOnClickListener { setScheduled(0) }

        threadId = intent.getLongExtra(EXTRA_THREAD_ID, 0)
        if (threadId != 0L) showConversation(threadId) else showRecipientInput()

        // The ads follow the inbox's rule for ads: not for premium, nor in the first five minutes after install.
        if (MainActivity.fulfillAdLimitation()) loadAds()
    }

    private fun showConversation(threadId: Long) {
        this.threadId = threadId
        binding.chips.visibility = View.GONE
        title = conversationRepo.getConversation(threadId)?.getTitle()
        conversationRepo.setRead(listOf(threadId), true)
        messages?.dispose()
        messages = messageRepo.getMessages(threadId).asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { results ->
                messagesAdapter.data = results.toList()
                binding.messagesEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                binding.messageList.scrollToPosition(results.size - 1)
            }
    }

    /** The chips row holds one field where the recipient's number, or a contact's name, is typed. */
    private fun showRecipientInput() {
        binding.chips.visibility = View.VISIBLE
        binding.chips.layoutManager = LinearLayoutManager(this)
        binding.chips.adapter = object : RecyclerView.Adapter<QkViewHolder>() {
            override fun getItemCount() = 1
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chip_input_list_item, parent, false))
            override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
                recipientInput = holder.itemView.findViewById(R.id.input)
            }
        }
    }

    /** A typed name is looked up in the contacts; anything else is taken as the number. */
    private fun recipientAddress(): String? {
        val typed = recipientInput?.text?.toString()?.trim().orEmpty()
        if (typed.isEmpty()) return null
        val people = contacts.getContacts()
        val contact = people.firstOrNull { it.name.equals(typed, ignoreCase = true) }
            ?: people.firstOrNull { it.name.contains(typed, ignoreCase = true) }
        return contact?.numbers?.firstOrNull()?.address ?: typed
    }

    private fun send() {
        val body = binding.message.text?.toString()?.trim().orEmpty()
        if (body.isEmpty()) return
        val address = if (threadId != 0L) conversationRepo.getConversation(threadId)?.recipients?.firstOrNull()?.address
        else recipientAddress()
        address ?: return
        if (scheduled != 0L) {
            scheduledRepo.saveScheduledMessage(scheduled, address, body)
            Toast.makeText(this, R.string.compose_scheduled_toast, Toast.LENGTH_SHORT).show()
            binding.message.text = null
            return setScheduled(0)
        }
        binding.message.text = null
        // The delayed sending setting waits before the message goes, even if the screen is left meanwhile
        Handler(Looper.getMainLooper()).postDelayed({
            val sentThread = messageRepo.sendSms(address, body)
            if (threadId == 0L && sentThread != 0L && !isDestroyed) showConversation(sentThread)
        }, SEND_DELAYS[prefs.sendDelay.get()])
    }

    /** A date, then a time of day, which must be still to come. */
    private fun pickSchedule() {
        val now = Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                val date = Calendar.getInstance().apply { set(year, month, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }
                if (date.timeInMillis > System.currentTimeMillis()) setScheduled(date.timeInMillis)
                else Toast.makeText(this, R.string.compose_scheduled_future, Toast.LENGTH_SHORT).show()
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show()
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun setScheduled(date: Long) {
        scheduled = date
        binding.scheduledGroup.isVisible = date != 0L
        binding.scheduledTime.text = DateFormatter(this).getDetailedTimestamp(date)
    }

    private fun loadAds() {
        val start = Ref.LongRef().apply { element = System.currentTimeMillis() }
        AdLoader.Builder(this, AD_UNIT)
            .forNativeAd { nativeAd ->
                if (isDestroyed) return@forNativeAd nativeAd.destroy()
                val adView = layoutInflater.inflate(R.layout.conversation_list_ad, binding.adContainer, false) as NativeAdView
                adView.headlineView = adView.findViewById<TextView>(R.id.title).apply { text = nativeAd.headline }
                adView.bodyView = adView.findViewById<TextView>(R.id.snippet).apply { text = nativeAd.body }
                adView.callToActionView = adView.findViewById<TextView>(R.id.cta).apply { text = nativeAd.callToAction }
                adView.iconView = adView.findViewById<ImageView>(R.id.banner_icon_image_mopub).apply { setImageDrawable(nativeAd.icon?.drawable) }
                adView.setNativeAd(nativeAd)
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(adView)
            }
            .withAdListener(NativeAdListener(start))
            .build()
            .loadAd(AdRequest.Builder().build())

        InterstitialAd.load(this, AD_UNIT, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                if (isFinishing) return
                maxInterstitialAd = ad
                ad.setFullScreenContentCallback(FullScreenAdCallback(this@ComposeActivity))
                ad.show(this@ComposeActivity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                maxInterstitialAd = null
            }
        })
    }

    override fun onDestroy() {
        messages?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_THREAD_ID = "threadId"
        private const val AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        /** In the order of delayed_sending_labels. */
        private val SEND_DELAYS = longArrayOf(0, 3000, 5000, 10000)
    }
}
