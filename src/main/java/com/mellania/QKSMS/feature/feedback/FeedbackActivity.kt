package com.mellania.QKSMS.feature.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.util.Navigations
import com.mellania.QKSMS.databinding.ActivityFeedbackBinding
import dagger.android.AndroidInjection

/** Help and feedback: the user's message goes by e-mail to the support address. */
class FeedbackActivity : QkThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showBackButton(true)

        binding.feedbackSend.setOnClickListener {
            val content = binding.feedbackContent.text?.toString()?.trim().orEmpty()
            if (content.isEmpty()) {
                binding.feedbackContent.error = string("feedback_empty")
                return@setOnClickListener
            }
            val from = binding.emailAddress.text?.toString()?.trim().orEmpty()
            Navigations.startActivitySafely(this, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(string("support_email")))
                .putExtra(Intent.EXTRA_SUBJECT, string("feedback_subject"))
                .putExtra(Intent.EXTRA_TEXT, if (from.isEmpty()) content else "$content\n\n$from"))
        }
    }

    /** R.java is kept as written, so a string added since is found by its name. */
    private fun string(name: String) = getString(resources.getIdentifier(name, "string", packageName))
}
