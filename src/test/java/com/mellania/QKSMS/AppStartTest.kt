/*
 * Robolectric tests of the launch path: the DefaultSMSAct launcher, the WelcomeFlowAct setup flow
 * and the first MainActivity screen. Each test sets preference, SMS-role and permission state
 * through shadows and builds an activity. It then advances the main looper with idle so that
 * posted work and dialogs appear, and checks the next started activity, the dialogs or the views.
 * becomeDefaultSmsApp and answerConsentForm replay what the system and the user do. They must come
 * after the step that asks for them, that is the role request or the consent dialog.
 */
package com.mellania.QKSMS

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.role.RoleManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.mellania.QKSMS.common.util.Preferences
import com.mellania.QKSMS.feature.guide.DefaultSMSAct
import com.mellania.QKSMS.feature.guide.WelcomeFlowAct
import com.mellania.QKSMS.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelephony
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * This moves the main looper's clock on by the given seconds, 3 by default, and runs every
     * task that comes due in that time, such as delayed posts that show dialogs.
     */
    private fun idle(seconds: Long = 3) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the drawer's slide run: it moves only while the window draws. */
    private fun settle(view: View) = repeat(10) {
        idle(1)
        // Each round draws into an offscreen bitmap of the view's current size, so the view must
        // already be laid out with a nonzero width and height. Ten rounds of one second each move
        // the clock on by 10 s in all.
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    private fun roleManager() = shadowOf(app.getSystemService(RoleManager::class.java))

    /** What the system does when the user accepts the SMS role. */
    private fun becomeDefaultSmsApp() {
        // All three signals are set together: the role, the Telephony default package and the SMS
        // permissions. Whichever one the screens read, they see the app as the default SMS app.
        roleManager().addHeldRole(RoleManager.ROLE_SMS)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
    }

    private fun answerConsentForm() {
        // This takes the latest AlertDialog, and the cast fails when none has been shown, so
        // callers idle before calling it.
        val form = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling here lets whatever the positive answer posts run before the caller goes on.
        idle()
    }

    @Test
    fun newInstallGoesToTheWelcomeFlow() {
        val launcher = Robolectric.buildActivity(DefaultSMSAct::class.java).setup().get()
        // With no preferences set, the launcher forwards straight to the welcome flow and finishes
        // itself.
        assertEquals(WelcomeFlowAct::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun finishedUserSetsTheAppAsDefaultThenReachesTheInbox() {
        // Setup is marked as done, so the launcher stays on its own screen instead of forwarding
        // to the welcome flow. The available SMS role is what lets the start button request the
        // role.
        Preferences.getDefault().putBoolean("welcome_flow_complete", true)
        roleManager().addAvailableRole(RoleManager.ROLE_SMS)
        val launcher = Robolectric.buildActivity(DefaultSMSAct::class.java).setup().get()
        idle()
        answerConsentForm()

        assertTrue(launcher.findViewById<TextView>(R.id.privacy).text.contains("Privacy Policy"))
        launcher.findViewById<View>(R.id.btn_start).performClick()
        // The start button asks for the role with a result. Replaying that result below is what
        // moves the launcher on to the inbox.
        val request = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)

        // The app becomes the default before the result is delivered, which matches a device,
        // where the role is granted before the result comes back.
        becomeDefaultSmsApp()
        shadowOf(launcher).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun defaultSmsAppOpensTheInboxAtOnce() {
        // A nonzero icon-click count together with default-app status sends the launcher to the
        // inbox at once. It also sets the welcome_flow_update_user flag.
        Preferences.getDefault().incrementAndGetInt("pref_key_icon_clicked")
        becomeDefaultSmsApp()
        val launcher = Robolectric.buildActivity(DefaultSMSAct::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(Preferences.getDefault().getBoolean("welcome_flow_update_user", false))
    }

    @Test
    fun consentFormIsShownOnceAndRecorded() {
        Preferences.getDefault().putBoolean("welcome_flow_complete", true)
        Robolectric.buildActivity(DefaultSMSAct::class.java).setup()
        idle()
        answerConsentForm()
        // Answering the form sets ump_revoke_should_show. The second launch below must then show
        // no form.
        assertTrue(Preferences.getDefault().getBoolean("ump_revoke_should_show", false))

        // The remembered dialog is cleared, so a null below means the second launch showed no
        // form; it cannot be the first launch's form still on record.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(DefaultSMSAct::class.java).setup()
        idle()
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun welcomeFlowWalksThroughConsentAndTheThreeSteps() {
        roleManager().addAvailableRole(RoleManager.ROLE_SMS)
        val flow = Robolectric.buildActivity(WelcomeFlowAct::class.java).setup().get()
        idle()
        answerConsentForm()

        val state = flow.findViewById<TextView>(R.id.privacy_state)
        (state.text as android.text.Spanned).getSpans(0, state.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(state)
        idle()
        assertTrue(flow.supportFragmentManager.findFragmentByTag("UsaLegislationDialog") != null)

        flow.findViewById<View>(R.id.btn_start).performClick()
        // The start button shows a consent dialog. Agreeing stores welcome_user_consent before
        // step 1 begins.
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<View>(R.id.btn_user_consent).performClick()
        assertTrue(Preferences.getDefault().getBoolean("welcome_user_consent", false))
        idle()

        // Step 1, caller ID: phone permission, then overlay access.
        val title = flow.findViewById<TextView>(R.id.main_title)
        assertEquals("Enable caller ID", title.text.toString())
        // Phone-state permission and overlay access are granted before Continue is tapped, so step
        // 1 completes and the title moves on to step 2.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ShadowSettings.setCanDrawOverlays(true)
        flow.findViewById<View>(R.id.main_continue).performClick()
        idle()

        // Step 2, default SMS app.
        assertEquals(flow.getString(R.string.set_default_title), title.text.toString())
        flow.findViewById<View>(R.id.main_continue).performClick()
        val request = shadowOf(flow).nextStartedActivityForResult
        becomeDefaultSmsApp()
        shadowOf(flow).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        idle()

        // Step 3, battery optimisation.
        assertEquals(flow.getString(R.string.battery_optimize_title), title.text.toString())
        flow.findViewById<View>(R.id.main_continue).performClick()
        val battery = shadowOf(flow).nextStartedActivityForResult
        // Battery optimisation is marked as ignored before the result returns. The flow then opens
        // the inbox and sets welcome_flow_complete.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(flow).receiveResult(battery.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(flow).nextStartedActivity.component!!.className)
        assertTrue(Preferences.getDefault().getBoolean("welcome_flow_complete", false))
    }

    @Test
    fun mainScreenShowsInboxDrawerAndDefaultAppHint() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals("Messages", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)

        // The drawer is the first child of the content view. The navigation button is found as the
        // first ImageButton among the toolbar's children.
        val drawer = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        val nav = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }
        nav.performClick()
        settle(activity.window.decorView)
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
        // Back closes the open drawer instead of leaving the screen, and the assertion below
        // checks this.
        activity.onBackPressed()
        settle(activity.window.decorView)
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START))

        // The app is not the default SMS app in this test, so the hint is shown and its button
        // starts the same role request as the launcher's.
        val hint = activity.findViewById<View>(R.id.snackbar)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(activity.getString(R.string.main_default_sms_title),
            activity.findViewById<TextView>(R.id.snackbarTitle).text.toString())
        activity.findViewById<View>(R.id.snackbarButton).performClick()
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
