/*
 * Runs a first-launch onboarding screen: a welcome page with a consent gate, then up to three
 * animated steps (phone-state plus overlay permission, default SMS role, battery-optimization
 * exemption) before opening MainActivity. The start button leads to the consent dialog if needed,
 * then to startWelcomeAnimation, which moves the title into the header and fades in the step bar.
 * It then picks the first step that is still needed. Each step reuses the same title, subtitle,
 * image and continue views, rewriting their content and click listeners. Results come back through
 * the EasyPermissions callbacks, the overlay runnable, the polling handler and onActivityResult.
 * currentStep and hasRequestOverlayPermission are shared with onResume, which may reveal the
 * "maybe later" link.
 */
package com.mellania.QKSMS.feature.guide

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calldorado.Calldorado
import com.klinker.android.send_message.Utils
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.RemoteConfig
import com.mellania.QKSMS.common.base.QkActivity
import com.mellania.QKSMS.common.util.AnimUtils
import com.mellania.QKSMS.common.util.BackgroundDrawables
import com.mellania.QKSMS.common.util.Dimensions
import com.mellania.QKSMS.common.util.Navigations
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.common.util.SmsAnalytics
import com.mellania.QKSMS.common.util.Threads
import com.mellania.QKSMS.feature.main.MainActivity
import dagger.android.AndroidInjection
import java.util.regex.Pattern
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks so the phone-state request result, forwarded from
 * onRequestPermissionsResult, lands in onPermissionsGranted or onPermissionsDenied.
 */
class WelcomeFlowAct : QkActivity(), EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Request code for the SMS role request, matched in onActivityResult; the battery request
         * uses the literal 22 instead.
         */
        private const val REQUEST_SET_DEFAULT_SMS_APP = 3002
        /**
         * Message code for the polling handler; the handler both receives it and reposts it.
         */
        private const val EVENT_RETRY_NAVIGATION = 0
    }

    /**
     * Created and initialized at the end of onCreate, after the welcome page is rendered; this
     * class only holds the reference.
     */
    private lateinit var umpFlow: UMPFlow

    /**
     * Welcome-page views: startWelcomeAnimation fades out all of them except welcomeTitle, which
     * is moved and scaled onto topTitle.
     */
    private lateinit var welcomeTitle: View
    private lateinit var welcomeLogo: View
    private lateinit var welcomeSubtitle: View
    private lateinit var welcomePrivacy: View
    private lateinit var welcomePrivacyState: View
    private lateinit var btnStart: View
    private lateinit var topTitle: View
    /**
     * Three-step bar that starts fully transparent and is faded in only after the title has
     * finished moving.
     */
    private lateinit var stepProgressView: StepProgressView
    /**
     * Shared step views: each render method overwrites their text, image and click listeners, so
     * the last render decides what a click does.
     */
    private lateinit var mainTitle: TextView
    private lateinit var mainSubtitle: TextView
    private lateinit var mainContinue: TextView
    private lateinit var mainImage: ImageView
    /**
     * Hidden by every setProgressStep call and shown again only by onResume, under remote-config
     * flags.
     */
    private lateinit var maybeLater: TextView

    /**
     * Time of the last accepted start-button click, used to ignore repeat taps within 1000 ms.
     */
    private var lastClickTime = 0L

    /**
     * 0 while on the welcome page, then 1 (caller ID), 2 (default SMS) or 3 (battery), as set by
     * setProgressStep; onResume branches on it.
     */
    private var currentStep: Int = 0

    /**
     * Set once overlay access has actually been requested, so onResume shows the later link only
     * after the user has come back from that request.
     */
    private var hasRequestOverlayPermission = false

    /**
     * Guard that lets overlayFinishedRunnable move to the default-SMS step only once, even if it
     * is run both directly and as a callback.
     */
    var overlayFinished = false

    /**
     * Polls until OsUtil.hasRequiredPermissions() passes, reposting itself every 100 ms with no
     * retry limit. Once it passes, it hides the step views and renders the battery step.
     */
    private val defaultSMSCheckHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                EVENT_RETRY_NAVIGATION -> {
                    if (OsUtil.hasRequiredPermissions()) {
                        val viewHide = AnimUtils.animViewHide(600, mainTitle, mainSubtitle, mainContinue, mainImage)
                        viewHide.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animator: Animator) {
                                renderBatteryOptimize()
                            }
                        })
                        viewHide.start()
                        SmsAnalytics.logEvent("Welcome_Flow_DefaultSMS_Granted")
                    } else {
                        sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100)
                    }
                }
            }
        }
    }

    /**
     * Completion action for the overlay step; it is run either directly when access is already
     * granted or handed to UsageUtils as the callback.
     */
    val overlayFinishedRunnable = Runnable {
        if (overlayFinished) {
            return@Runnable
        }
        val viewHide = AnimUtils.animViewHide(600, mainTitle, mainSubtitle, mainContinue, mainImage)
        viewHide.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                renderSetDefault()
            }
        })
        viewHide.start()
        // Set right after the animation starts, so a second run during the 600 ms hide returns
        // early instead of rendering the default-SMS step twice.
        overlayFinished = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, which is the order dagger.android requires for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The transparent status bar lets content draw under it; the insets listener below
        // supplies the matching top padding.
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.welcome_flow)
        if (!themeManager.isThemeApplied) {
            // Padding is applied only when no theme is applied. It pushes content below the status
            // bar that onCreate made transparent. The insets are returned unconsumed, so children
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root)) { v, insets ->
                val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                v.setPadding(
                    v.paddingLeft,
                    statusBar.top,
                    v.paddingRight,
                    v.paddingBottom
                )

                // Logs the top inset on every inset dispatch.
                Log.d("statusBarHeight", this.javaClass.simpleName + " statusBarHeight: " + statusBar.top)
                insets
            }
        }
        welcomeLogo = findViewById(R.id.welcome_logo)
        welcomeTitle = findViewById(R.id.welcome_title)
        welcomeSubtitle = findViewById(R.id.welcome_subtitle)
        welcomePrivacy = findViewById(R.id.privacy)
        welcomePrivacyState = findViewById(R.id.privacy_state)
        btnStart = findViewById(R.id.btn_start)
        topTitle = findViewById(R.id.top_title)
        stepProgressView = findViewById(R.id.step_progress_view)
        mainTitle = findViewById(R.id.main_title)
        mainSubtitle = findViewById(R.id.main_subtitle)
        mainContinue = findViewById(R.id.main_continue)
        mainImage = findViewById(R.id.main_image)
        maybeLater = findViewById(R.id.maybe_later)
        // Three steps, matching the 1 to 3 values that setProgressStep receives.
        stepProgressView.stepCount = 3
        stepProgressView.space = Dimensions.pxFromDp(4f)
        stepProgressView.stepAnimationDuration = 400
        stepProgressView.defaultStep = 0
        // Kept invisible until animStepBar fades alpha from 0 to 1.
        stepProgressView.alpha = 0f
        // ORs in the underline flag so the view's existing paint flags are kept.
        maybeLater.paintFlags = maybeLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        renderWelcome()
        umpFlow = UMPFlow(this)
        umpFlow.initialize()
        SmsAnalytics.logEvent("Welcome_Flow_Create")
    }

    /**
     * Used at each branch point: after the step-bar fade, on the continue click, after a grant,
     * and after returning from app settings.
     */
    private fun hasPhoneStatePermission() = EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)

    /**
     * Returns true only when the PowerManager exists and the app is not yet exempt. A null manager
     * or any thrown exception yields false, which sends renderBatteryOptimize to the done page.
     */
    private fun shouldShowBatteryOptimization(): Boolean {
        try {
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
            return if (powerManager != null && !powerManager
                            .isIgnoringBatteryOptimizations(packageName)
            ) {
                true
            } else {
                false
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return false
    }

    /**
     * Empty on purpose, without calling super, so back presses cannot leave or unwind the flow.
     */
    override fun onBackPressed() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions checks the grant results and calls this activity's onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun renderWelcome() {
        // Both buttons get the same fill color with a 28 dp corner radius; the consent dialog's
        // button reuses it.
        btnStart.background = BackgroundDrawables.createBackgroundDrawable(-0xc48816, Dimensions.pxFromDp(28f), true)
        mainContinue.background = BackgroundDrawables.createBackgroundDrawable(-0xc48816, Dimensions.pxFromDp(28f), true)
        val privacyTextView = findViewById<TextView>(R.id.privacy)
        // Arguments after the source text come in title/url pairs; here two phrases inside the
        // privacy text become separate links.
        privacyTextView.text = getLinkSubstringToWebView(
            this,
            privacyTextView.text.toString(),
            "Terms of Service",
            "https://terms.example/home",
            "Privacy Policy",
            "https://privacy.example/home"
        )
        // Without LinkMovementMethod, the TextView would not dispatch taps to the ClickableSpans.
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        val stateTextView = findViewById<TextView>(R.id.privacy_state)
        // Shown only when the SDK reports that the US legislation dialog applies to this user.
        stateTextView.visibility = if(Calldorado.shouldShowUSALegislationDialog(this)) View.VISIBLE else View.GONE
        // The whole text is the link title, so the span covers all of it. The click opens the
        // legislation dialog only if the text equals "Your state privacy rights", ignoring case;
        // otherwise it opens the URL.
        stateTextView.text = getLinkSubstringToWebView(
            this,
            stateTextView.text.toString(),
            stateTextView.text.toString(),
            "https://terms.example/home")
        stateTextView.movementMethod = LinkMovementMethod.getInstance()
        btnStart.setOnClickListener {
            // Example: an accepted click at t=5000 makes a tap at t=5600 return early, since 600 <
            // 1000; a tap at t=6100 goes through.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            startWelcomeFlow()
        }
    }

    private fun startWelcomeFlow(){
        SmsAnalytics.logEvent("Welcome_Flow_Start_Click")
        // Consent is stored in the default preferences; without it the dialog is shown, and its
        // confirm button continues to startWelcomeAnimation itself.
        if (Preferences.getDefault().getBoolean("welcome_user_consent", false).not()) {
            showUserConsentDialog()
            return
        }

        startWelcomeAnimation()
    }

    private fun showUserConsentDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.user_consent_dialog, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .show()

        // A transparent window background lets the inflated layout's own background and shape
        // show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val contentTextView = view.findViewById<TextView>(R.id.user_consent_content)
        val content = getString(R.string.user_consent_dialog_content)
        // Each newline is doubled, and the loop shrinks the second newline of each pair to 8 dp to
        // form a small paragraph gap. Example: "A\nB" becomes "A\n\nB", the match spans 1..3, and
        // the span covers index 2 only.
        val processedContent = content.replace("\n", "\n\n")
        val spannableString = SpannableString(processedContent)
        val pattern = Pattern.compile("\n\n")
        val matcher = pattern.matcher(processedContent)
        while (matcher.find()) {
            spannableString.setSpan(AbsoluteSizeSpan(8, true), matcher.start() + 1, matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentTextView.text = spannableString

        val confirmButton = view.findViewById<TextView>(R.id.btn_user_consent)
        confirmButton.background = BackgroundDrawables.createBackgroundDrawable(-0xc48816, Dimensions.pxFromDp(28f), true)
        confirmButton.setOnClickListener {
            dialog.dismiss()
            // Stored before the animation starts, so any later start tap skips the dialog.
            Preferences.getDefault().putBoolean("welcome_user_consent", true)
            startWelcomeAnimation()
        }
    }

    private fun startWelcomeAnimation(){
        // Centers are taken in window coordinates from measured sizes, so both views must already
        // be laid out; this runs only from a click, after layout.
        val topLoc = IntArray(2)
        topTitle.getLocationInWindow(topLoc)
        val targetCenterX = topLoc[0] + topTitle.measuredWidth / 2
        val targetCenterY = topLoc[1] + topTitle.measuredHeight / 2

        val welcomeLoc = IntArray(2)
        welcomeTitle.getLocationInWindow(welcomeLoc)
        val welcomeCenterX = welcomeLoc[0] + welcomeTitle.measuredWidth / 2
        val welcomeCenterY = welcomeLoc[1] + welcomeTitle.measuredHeight / 2

        val animDuration = 600L
        // Horizontal movement runs 800 ms while vertical movement, scale and the step-bar fade run
        // 600 ms, all with the same ease-in-out curve.
        val transitionX = 800L
        val transitionY = animDuration
        val scaleX = animDuration
        val scaleY = animDuration
        val stepBarDuration = animDuration
        val interpolator = PathInterpolator(0.42f, 0f, 0.2f, 1f)
        // The translation is the target center minus the current center. Example: a target at
        // (540,120) and a current center at (540,900) give X 0 and Y -780.
        val animX = AnimUtils.prop(welcomeTitle, View.TRANSLATION_X,
            0, transitionX, interpolator, (targetCenterX - welcomeCenterX).toFloat())
        val animY = AnimUtils
            .prop(welcomeTitle, View.TRANSLATION_Y,
                0, transitionY, interpolator, (targetCenterY - welcomeCenterY).toFloat())
        // The scale factor is the size ratio of topTitle to welcomeTitle, e.g. 300/600 gives 0.5.
        // Because the pivot is the center, the scaled title stays centered on the translated
        // point.
        val animScaleX = AnimUtils
            .prop(welcomeTitle, View.SCALE_X, 0, scaleX, interpolator,
                1f, topTitle.measuredWidth.toFloat() / welcomeTitle.measuredWidth)
        val animScaleY = AnimUtils
            .prop(welcomeTitle, View.SCALE_Y, 0, scaleY, interpolator,
                1f, topTitle.measuredHeight.toFloat() / welcomeTitle.measuredHeight)
        val animStepBar = AnimUtils
            .prop(stepProgressView, View.ALPHA, 0, stepBarDuration, interpolator, 0f, 1f)

        // The step-bar fade waits for the 800 ms X animation, the longest, so it starts only after
        // the title has fully settled.
        animX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                AnimUtils.together(animStepBar).start()
            }
        })

        // Picks the first unfinished step: caller ID if phone-state or overlay access is missing,
        // otherwise default SMS if not held, otherwise battery.
        animStepBar.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (hasPhoneStatePermission() && UsageUtils.hasOverlayPermission()) {
                    if (!Utils.isDefaultSmsApp(this@WelcomeFlowAct)) {
                        renderSetDefault()
                    } else {
                        renderBatteryOptimize()
                    }
                } else {
                    renderCallerIdGuide()
                }
            }
        })

        // Dims the moving title slightly, from 1 to 0.8 alpha, to sit as a header.
        val animContainerAlpha = AnimUtils
            .prop(welcomeTitle, View.ALPHA, 0, animDuration, interpolator, 1f, 0.8f)

        welcomeTitle.pivotX = welcomeTitle.measuredWidth / 2f
        welcomeTitle.pivotY = welcomeTitle.measuredHeight / 2f

        // The welcome elements fade out over 400 ms first; the title transforms begin only when
        // this ends.
        val viewHide = AnimUtils.animViewHide(
            400,
            welcomeLogo,
            welcomeSubtitle,
            welcomePrivacy,
            welcomePrivacyState,
            btnStart
        )

        viewHide.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                AnimUtils.together(
                    animX, animY, animScaleX, animScaleY,
                    animContainerAlpha
                ).start()
            }
        })
        viewHide.start()
    }

    /**
     * Step 1. Unlike the later steps, it leaves the step views' text and image as they already
     * are.
     */
    private fun renderCallerIdGuide() {
        SmsAnalytics.logEvent("Welcome_Flow_CallerID_Show")

        setProgressStep(1)
        showMainContentAnim()
        // Two-stage continue: the first tap requests phone state; once that is held, the same
        // button requests overlay access.
        mainContinue.setOnClickListener {
            // First time granted phone state permission, then request for overlay permission
            if (hasPhoneStatePermission()) {
                requestForOverlayPermission()
            } else {
                requestPhoneStatePermission()
            }
            SmsAnalytics.logEvent("Welcome_Flow_CallerID_Continue_Click")
        }
        // Skips caller ID and goes straight to the default-SMS step; the link is visible here only
        // after onResume reveals it.
        maybeLater.setOnClickListener {
            val viewHide = AnimUtils.animViewHide(600, mainTitle, mainSubtitle, mainContinue, mainImage)
            viewHide.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    renderSetDefault()
                }
            })
            viewHide.start()
            SmsAnalytics.logEvent("Welcome_Flow_CallerID_Later_Click")
        }
    }

    /**
     * The 800 ms delay before asking for overlay access gives the system permission dialog time to
     * close.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (hasPhoneStatePermission()) {
            Threads.postOnMainThreadDelayed({
                // After permission granted, request overlay permission
                requestForOverlayPermission()
            }, 800)
        }
        SmsAnalytics.logEvent("Welcome_Flow_Phone_Granted")
    }

    /**
     * On a permanent denial, the PhonePermissionBlocker remote flag chooses between sending the
     * user to app settings and skipping ahead to overlay access. A plain denial asks again, so the
     * request repeats until it is granted or permanently denied.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d(WelcomeFlowAct::class.simpleName, "onPermissionsDenied: $requestCode :${perms.size}")
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (isStillRequestPermissionAfterPermanentDenied()) {
                // The settings screen reports back through onActivityResult with
                // DEFAULT_SETTINGS_REQ_CODE.
                AppSettingsDialog.Builder(this)
                    .setRationale("This app may not work correctly without the phone permission. Follow the instructions below to enable it:\n\n1. Select 'Permissions'\n2. Find 'Phone' in the list of permissions and tap to enable it")
                    .setPositiveButton("Grant")
                    .build()
                    .show()
                SmsAnalytics.logEvent("Welcome_Flow_Phone_Manual_Dialog")
            } else {
                requestForOverlayPermission()
            }
            SmsAnalytics.logEvent("Welcome_Flow_Phone_Permanent_Denied")
        } else {
            requestPhoneStatePermission()
            SmsAnalytics.logEvent("Welcome_Flow_Phone_Denied")
        }
    }

    private fun requestPhoneStatePermission() {
        // Request code 123 with a rationale; neither callback checks the request code.
        EasyPermissions.requestPermissions(this, "In order for the after-call feature to work properly, SMS Messages needs access to the phone permission.", 123, Manifest.permission.READ_PHONE_STATE)
        SmsAnalytics.logEvent("Welcome_Flow_Phone_Request")
    }

    /**
     * If access is already present, the completion runnable runs at once and moves to the
     * default-SMS step without opening settings.
     */
    private fun requestForOverlayPermission() {
        if (UsageUtils.hasOverlayPermission()) {
            overlayFinishedRunnable.run()
            return
        }
        SmsAnalytics.logEvent("Welcome_Flow_Overlay_Permission_Request")
        UsageUtils.requestUsageAccessPermission(this, overlayFinishedRunnable, false)
        // Set after the request is issued, so onResume can tell that the user came back from the
        // overlay request.
        hasRequestOverlayPermission = true
    }

    /**
     * Step 2. Declared internal, so code elsewhere in the module can also call it.
     */
    internal fun renderSetDefault(){
        SmsAnalytics.logEvent("Welcome_Flow_DefaultSMS_Show")
        setProgressStep(2)

        mainTitle.setText(R.string.set_default_title)
        mainSubtitle.setText(R.string.set_default_subtitle)
        mainImage.setImageResource(R.drawable.set_default_image)
        mainContinue.setOnClickListener {
            val roleManager = getSystemService(RoleManager::class.java)
            // If the SMS role is unavailable, the click only logs the analytics event and stays on
            // this step.
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                if (!roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                    startActivityForResult(intent, REQUEST_SET_DEFAULT_SMS_APP)
                } else {
                    // If the role is already held, it skips the system dialog and lets the polling
                    // handler advance once its own check passes.
                    defaultSMSCheckHandler.sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100L)
                }
            }
            SmsAnalytics.logEvent("Welcome_Flow_DefaultSMS_Click")
        }

        showMainContentAnim()
    }

    /**
     * Step 3: shows the exemption request if the app is not exempt, otherwise a done page whose
     * button opens MainActivity.
     */
    fun renderBatteryOptimize(){
        SmsAnalytics.logEvent("Welcome_Flow_Battery_Show")
        setProgressStep(3)
        if (shouldShowBatteryOptimization()) {
            mainTitle.setText(R.string.battery_optimize_title)
            mainSubtitle.setText(R.string.battery_optimize_subtitle)
            mainImage.setImageResource(R.drawable.battery_optimize_image)
            mainContinue.setOnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                // The result arrives with code 22 in onActivityResult. The completion flag is
                // written as soon as the request is launched, before the result is known.
                startActivityForResult(intent, 22)
                Preferences.getDefault().putBoolean("welcome_flow_complete", true)
                SmsAnalytics.logEvent("Welcome_Flow_Battery_Click")
            }

            maybeLater.setOnClickListener {
                toMainAct()
                SmsAnalytics.logEvent("Welcome_Flow_Battery_Later_Click")
            }
        } else {
            mainTitle.setText(R.string.welcome_done_title)
            mainSubtitle.setText(R.string.welcome_done_subtitle)
            mainImage.setImageResource(R.drawable.set_default_image)
            // The continue label is replaced with a fixed literal string here.
            mainContinue.setText("Done")
            mainContinue.setOnClickListener {
                toMainAct()
                SmsAnalytics.logEvent("Welcome_Flow_Battery_Done_Click")
            }
        }
        showMainContentAnim()
    }

    /**
     * Example: step 2 sets defaultStep to 1 and targetStep to 2. The later link is hidden on every
     * step change until onResume shows it.
     */
    private fun setProgressStep(step: Int) {
        currentStep = step
        maybeLater.visibility = View.GONE
        if (currentStep >= 0) {
            stepProgressView.defaultStep = step - 1
        }
        if (currentStep >= 1) {
            stepProgressView.targetStep = step
        }
    }

    /**
     * Plays the title, subtitle and image entrance animations in order, then slides the continue
     * button up 120 px while it fades in over 400 ms.
     */
    private fun showMainContentAnim() {
        val duration = 400L
        val titleAnimation = AnimUtils.animConversationIn(mainTitle, 0)
        val subtitleAnimation = AnimUtils.animConversationIn(mainSubtitle, 200)
        val imageAnimation = AnimUtils.animConversationIn(mainImage, 200)

        val transY = AnimUtils.prop(mainContinue, View.TRANSLATION_Y, 0, duration, null,
            120f, 0f)
        val alpha = AnimUtils.prop(mainContinue, View.ALPHA, 0, duration, null, 0f, 1f)

        val continueAnimation = AnimUtils.together(transY, alpha)

        AnimUtils.sequentially(titleAnimation, subtitleAnimation, imageAnimation, continueAnimation).start()
    }

    override fun onResume() {
        super.onResume()
        Log.d("DefaultSMSAct","on resume")
        // The 400 ms delay runs the checks after the activity has settled back from a settings
        // screen.
        Threads.postOnMainThreadDelayed({
            val isShowLaterButtonAfterCall = isShowLaterButtonAfterCall()
            // On step 1, the later link appears only if the remote flag is on, overlay access was
            // requested, and it is still not granted.
            if (isShowLaterButtonAfterCall && currentStep == 1) {
                val hasUsagePermission = UsageUtils.hasOverlayPermission()
                val shouldShowLaterButton = !hasUsagePermission && hasRequestOverlayPermission
                if (shouldShowLaterButton) {
                    maybeLater.visibility = View.VISIBLE
                }
            }

            // On step 3, the later link appears if the remote flag is on and the app is still not
            // exempt.
            if (isShowLaterButtonBatteryOptimize() && currentStep == 3 && shouldShowBatteryOptimization()) {
                maybeLater.visibility = View.VISIBLE
            }
        }, 400)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Advances only if the app is now the default SMS app; after a decline nothing happens,
        // and the user can tap continue again.
        if (requestCode == REQUEST_SET_DEFAULT_SMS_APP && Utils.isDefaultSmsApp(this)) {
            defaultSMSCheckHandler.sendEmptyMessageDelayed(EVENT_RETRY_NAVIGATION, 100L)
        }
        // Leaves the flow only if the exemption was actually granted; otherwise the battery step
        // stays, and onResume may offer the later link.
        if (requestCode == 22) {
            val powerManager = applicationContext
                .getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null && powerManager
                        .isIgnoringBatteryOptimizations(packageName)
            ) {
                toMainAct()
                SmsAnalytics.logEvent("Welcome_Flow_Battery_Granted")
            }
        }

        // Return from the app-settings screen opened after a permanent denial; the flow resumes
        // with the overlay request only if phone state is now granted.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // use manually enable permission
            if (hasPhoneStatePermission()) {
                SmsAnalytics.logEvent("Welcome_Flow_Phone_Manual_Granted")
                requestForOverlayPermission()
            }
        }
    }

    private fun toMainAct(){
        // Starts MainActivity, persists the completion flag, and finishes, so the welcome screen
        // is not left in the back stack.
        Navigations.startActivitySafely(
            this,
            Intent(
                this,
                MainActivity::class.java
            )
        )
        SmsAnalytics.logEvent("Welcome_Flow_Finished")
        Preferences.getDefault().putBoolean("welcome_flow_complete", true)
        finish()
    }

    /**
     * Takes the vararg arguments as title/url pairs and attaches a clickable span to the first
     * occurrence of each title in the source string.
     */
    private fun getLinkSubstringToWebView(
        activity: Activity, string: String,
        vararg ss: String
    ): SpannableStringBuilder {
        val text = SpannableStringBuilder(string)
        var i = 0
        while (i < ss.size) {
            val title = ss[i]
            val url = ss[i + 1]
            text.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // This title is special-cased to open the SDK's legislation dialog instead
                        // of a URL; its result is only logged.
                        if ("Your state privacy rights".equals(title, ignoreCase = true)) {
                            Calldorado.showUSALegislationDialog(
                                applicationContext,
                                supportFragmentManager,
                                object :
                                    Calldorado.USALegislationDialogResult {
                                    override fun onResult(isDataSellAllowed: Boolean) {
                                        Log.d(
                                            "RDP",
                                            "onClick: result = is data sell allowed $isDataSellAllowed"
                                        )
                                    }
                                })
                        } else {
                            // Any failure to start the viewer, such as no app handling the URI, is
                            // swallowed so a tap cannot crash the screen.
                            try {
                                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                activity.startActivity(webIntent)
                            } catch (ignored: Exception) {
                            }
                        }
                    }

                    // Draws each span in the theme's link color with an underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = true
                    }
                },
                string.indexOf(title),
                string.indexOf(title) + title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            i += 2
        }

        return text
    }

    /**
     * Remote-config switch checked by onResume on step 1 before showing the later link.
     */
    private fun isShowLaterButtonAfterCall():Boolean
        =  RemoteConfig.getBoolean("ShowLaterButtonAfterCall")

    /**
     * Remote-config switch that decides whether a permanent phone-permission denial leads to the
     * app-settings dialog or skips ahead.
     */
    private fun isStillRequestPermissionAfterPermanentDenied() : Boolean
        =  RemoteConfig.getBoolean("PhonePermissionBlocker")

    /**
     * Remote-config switch checked by onResume on step 3 before showing the later link.
     */
    private fun isShowLaterButtonBatteryOptimize() : Boolean
            = RemoteConfig.getBoolean("ShowLaterButtonBatteryOptimize")
}
