/*
 * Acts as the launch gate that decides where the user goes: new installs are sent to
 * WelcomeFlowAct, apps already holding the default SMS role go straight to MainActivity, and
 * everyone else sees a screen asking them to make this app the default SMS handler. onCreate runs
 * these checks in order, and each redirect finishes the activity; otherwise it builds the screen
 * and starts the UMPFlow consent check. The start button requests the SMS role through RoleManager
 * and onActivityResult checks the outcome. Both success paths post a message to mHandler, which
 * polls every 100 ms until OsUtil reports the required permissions and then opens MainActivity.
 */
package com.mellania.QKSMS.feature.guide

import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.klinker.android.send_message.Utils
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.BaseApplication
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.util.BackgroundDrawables
import com.mellania.QKSMS.common.util.Dimensions
import com.mellania.QKSMS.common.util.Navigations
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.common.util.SmsAnalytics
import com.mellania.QKSMS.feature.main.MainActivity
import dagger.android.AndroidInjection

class DefaultSMSAct : QkThemedActivity() {

    companion object {
        /**
         * The only Message.what value mHandler reacts to; messages with any other what value are
         * ignored.
         */
        private const val EVENT_RETRY_NAVIGATION = 0
        /**
         * Ties the role-request result in onActivityResult back to the start button, so the value
         * passed to startActivityForResult must match the check there.
         */
        private const val REQUEST_SET_DEFAULT_SMS_APP = 3
    }

    /**
     * Assigned only after onCreate passes the welcome-flow and default-app checks. On those
     * early-return paths it stays uninitialized, so code that reads it must not run on them.
     */
    private lateinit var umpFlow: UMPFlow

    /**
     * Created without an explicit Looper during activity construction, so it uses the main
     * thread's Looper and its messages are handled on the UI thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                EVENT_RETRY_NAVIGATION -> {
                    // Each miss reposts the same message 100 ms later with no retry limit, so
                    // navigation waits for as long as the permissions stay missing.
                    if (OsUtil.hasRequiredPermissions()) {
                        val intentLauncher = Intent(this@DefaultSMSAct, MainActivity::class.java)
                        Navigations.startActivitySafely(this@DefaultSMSAct, intentLauncher)
                        // Finishing keeps this screen out of the back stack once MainActivity is
                        // open.
                        finish()
                    } else {
                        sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100)
                    }
                }
            }
        }
    }

    /**
     * Required because the button handler uses RoleManager, which exists only from Android Q.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before the base class
        // starts using them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        
        // This block runs only while the marker key is absent, and it writes that key, so later
        // launches skip it. A user who already has pref_key_icon_clicked from earlier launches is
        // marked as an update user, and that flag bypasses the welcome flow below.
        if (!Preferences.getDefault().contains("welcome_flow_update"))
        {
            Preferences.getDefault().putBoolean("welcome_flow_update", true)
            // This check must stay ahead of the counter write two lines below; otherwise a fresh
            // install could already have the key at this point and look like an update.
            if (Preferences.getDefault().contains("pref_key_icon_clicked"))
                Preferences.getDefault().putBoolean("welcome_flow_update_user", true)
            //user is update, donot return the guide page and set welcome_flow_update_user=true directly
        }
        Preferences.getDefault().incrementAndGetInt("pref_key_icon_clicked")

        // Worked case: on a fresh install neither welcome_flow_update_user nor
        // welcome_flow_complete exists, so the user goes to WelcomeFlowAct. An update user, or one
        // who finished the welcome flow, falls through.
        if (!Preferences.getDefault().contains("welcome_flow_update_user") && !Preferences.getDefault().contains("welcome_flow_complete"))
        {
            val intentLauncher = Intent(this, WelcomeFlowAct::class.java)
            Navigations.startActivitySafely(this, intentLauncher)
            // Zero enter and exit animations make the redirect look like a direct launch of the
            // next screen.
            overridePendingTransition(0, 0)
            finish()
            return
        }

        // Initialize UMP flow
        umpFlow = UMPFlow(this)
        umpFlow.initialize()

        // Users who already hold the SMS role never see this screen. This check comes after the
        // UMP flow starts, so consent is still requested for them.
        if (Utils.isDefaultSmsApp(BaseApplication.getContext())) {
            val intent = Intent(this, MainActivity::class.java)
            Navigations.startActivitySafely(this, intent)
            overridePendingTransition(0, 0)
            finish()
            return
        }

        setContentView(R.layout.activity_set_as_default)

        if (prefs.night.get()) {
            findViewById<View>(R.id.content).setBackgroundResource(R.color.backgroundDark)
            findViewById<TextView>(R.id.title1).setTextColor(getResources().getColor(R.color.textPrimaryDark))
            findViewById<TextView>(R.id.title2).setTextColor(getResources().getColor(R.color.textSecondaryDark))
        }
        else {
            findViewById<View>(R.id.content).setBackgroundResource(R.color.backgroundLight)
            findViewById<TextView>(R.id.title1).setTextColor(getResources().getColor(R.color.textPrimary))
            findViewById<TextView>(R.id.title2).setTextColor(getResources().getColor(R.color.textSecondary))
        }
        findViewById<View>(R.id.btn_start).background = BackgroundDrawables.createBackgroundDrawable(
            -12879894,
            Dimensions.pxFromDp(28f),
            true)

        // If the SMS role is not available on the device, a tap only logs the analytics event. If
        // the role is already held, the system dialog is skipped and the permission poll starts
        // directly.
        findViewById<View>(R.id.btn_start).setOnClickListener {
                val roleManager = getSystemService(RoleManager::class.java)
                if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                    if (!roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                        val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                        startActivityForResult(intent, REQUEST_SET_DEFAULT_SMS_APP)
                    } else {
                        mHandler.sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100)
                    }
                }
                SmsAnalytics.logEvent("Phase_Zero_Start_Page_Button_Click")
            }

        val textView = findViewById<TextView>(R.id.privacy)
        // Links are located by exact text, so these two strings must appear in the layout's
        // privacy text exactly as written, and each must be followed by its URL.
        textView.text = getLinkSubstringToWebView(
            this,
            textView.text.toString(),
            "Terms of Service",
            "https://legal.example/terms",
            "Privacy Policy",
            "https://legal.example/privacy"
        )
        textView.setMovementMethod(LinkMovementMethod.getInstance())

        SmsAnalytics.logEvent("Phase_Zero_Start_Page_Show")
    }

    override fun onResume() {
        super.onResume();

        Log.d("DefaultSMSAct", "on resume");
    }

    /**
     * The outcome is judged by whether this app is now the default SMS app, not by resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SET_DEFAULT_SMS_APP) {
            if (Utils.isDefaultSmsApp(this)) {
                mHandler.sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100)
                SmsAnalytics.logEvent("Phase_Zero_Start_Page_SetAsDefault_Success")
            }
            else {
                SmsAnalytics.logEvent("Phase_Zero_Start_Page_SetAsDefault_Failed")
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }

    // Turns each text/url pair in pairs into a clickable link inside text.
    fun getLinkSubstringToWebView(
        act: Activity,
        text: String,
        vararg pairs: String
    ): SpannableStringBuilder? {
        // pairs alternates text and url, so it must have an even count. Only the first occurrence
        // of each text in text becomes a link. For example, with text = "Read Terms of Service", the
        // span covers 5..21.
        val ssb = SpannableStringBuilder(text)
        var i = 0
        while (i < pairs.size) {
            val substr: String = pairs[i]
            val url: String = pairs[i + 1]
            // Each span captures the url from its own pass of the loop, so every link opens its
            // own address.
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Any failure to start the viewer, for example when no app handles ACTION_VIEW
                    // for the URI, is caught and ignored, so a tap cannot crash the screen.
                    try {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        act.startActivity(intent)
                    } catch (ex: Exception) {
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Forces the link color and an underline whatever the span's default drawing
                    // would be.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = true
                }
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the
            // link.
            ssb.setSpan(
                span,
                text.indexOf(substr),
                text.indexOf(substr) + substr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            i += 2
        }
        return ssb
    }
}
