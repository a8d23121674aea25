/*
 * Robolectric tests that drive the ads SDK against the base class's local server. A
 * banner-priority reply is stored, survives a restart and becomes the ad manager config, and
 * native loading, debug overrides, logging and the debug screen all build on that config. Each
 * test first calls receiveBannerPriority, because zones and config exist only once adZonesReady is
 * done. The recorder log destination and StandInAdServer.noFill are global, so record adds the
 * recorder before each test and stopRecording removes it and clears noFill afterwards. Ad
 * callbacks are posted to the main looper, so tests call idle before reading what loaded.
 */
package com.pelririx.adssdk

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.calldorado.CalldoradoApplication
import com.calldorado.SdkServerTest
import com.calldorado.android.R
import com.calldorado.ui.debug.CalldoradoDebugActivity
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand
import com.google.android.gms.ads.StandInAdServer
import com.pelririx.adssdk.ads.model.ads.ADMOB_NATIVE
import com.pelririx.adssdk.ads.model.ads.AdMobNativeAdModel
import com.pelririx.adssdk.ads.model.ads.ApplovinNativeAdModel
import com.pelririx.adssdk.ads.model.ads.GAM_MREC
import com.pelririx.adssdk.ads.model.ads.GamMrecAdModel
import com.pelririx.adssdk.ads.model.ads.NoAdAvailable
import com.pelririx.logging.sdk.LogLevel
import com.pelririx.logging.sdk.RecordingDestination
import com.pelririx.logging.sdk.config.ALogConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdUtils
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsSdkTest : SdkServerTest() {
    /**
     * A getter, so each read returns the base class's current app rather than one captured at
     * construction.
     */
    private val context: Context get() = app
    /**
     * Collects every log entry at DEBUG or above while a test runs; the init-logging test reads it
     * by tag.
     */
    private val recorder = RecordingDestination()

    /** Two zones of two units each, as the server's banner-priority reply carries them. */
    private val bannerPriority = JSONObject(
        """{"bpid":"bp-7","zones":[
             {"name":"completed_in_phonebook_business_bottom","profiles":["p1","p2"]},
             {"name":"in_app_one","profiles":["p3","p4"]}],
           "profiles":[
             {"name":"p1","sdk-provider":"admob","config":"adunitid=admob-native;adsize=NATIVE","ad-timeout":5000},
             {"name":"p2","sdk-provider":"dfp","config":"adunitid=gam-mrec;adsize=MEDIUM_RECTANGLE"},
             {"name":"p3","sdk-provider":"applovin","config":"adunitid=al-native;adsize=NATIVE"},
             {"name":"p4","sdk-provider":"admob","config":"adunitid=admob-banner;adsize=ADAPTIVE"}]}"""
    )

    /**
     * Looked up on every call, so after restart the next call builds a new instance from stored
     * state instead of reusing the old one.
     */
    private fun sdk() = CalldoradoApplication.getInstance(context)

    /** As after a restart of the app: the SDK's per-process state is made anew from what is stored. */
    private fun restart() = CalldoradoApplication::class.java.getDeclaredField("instance")
        .apply { isAccessible = true }.set(null, null)

    /** The app's first server reply carries the zones. */
    private fun receiveBannerPriority() {
        // The server answers the next banner-priority request with the JSON above.
        server.setReply("banner-priority", bannerPriority)
        // Waits until the SDK has parsed and stored the zones; without it, later calls would find
        // no zones.
        waitFor { sdk().adZonesReady.isDone }
    }

    /**
     * Advances the paused main looper by the given seconds and runs every task due by then; with 0
     * it runs only what is already due, such as posted load callbacks.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Writes the debug preferences, Booleans as booleans and everything else as its toString;
     * commit is synchronous, so the next buildAdManagerConfig already sees them.
     */
    private fun debug(vararg values: Pair<String, Any>) = context.getSharedPreferences("cdo_config_debug", 0).edit()
        .apply { values.forEach { (k, v) -> if (v is Boolean) putBoolean(k, v) else putString(k, v.toString()) } }.commit()

    @Before
    fun record() {
        // DEBUG is low enough for the SDK's init lines to reach the recorder.
        ALogConfig.setMinimumLevel(LogLevel.DEBUG)
        ALogConfig.addDestination(recorder)
    }

    @After
    fun stopRecording() {
        ALogConfig.removeDestination(recorder)
        // noFill is static, so leaving it set would make every later load in the run fail.
        StandInAdServer.noFill = false
    }

    @Test
    fun bannerPriorityZonesAreStoredAndBuildTheConfig() {
        receiveBannerPriority()
        assertTrue(sdk().adZonesReady.isDone)
        // al-native comes from profile p3 of the second zone, so the in-app zone string is built
        // from in_app_one.
        assertTrue(sdk().getConfigs().getHostAppConfig().getInAppAdsSdkAdZone().contains("al-native"))

        // With the instance cleared, everything asserted below has to come back from storage.
        restart()
        val manager = sdk().getAdConfigManager()
        assertEquals("bp-7", manager.getBpId())
        assertEquals(listOf("completed_in_phonebook_business_bottom", "in_app_one"), manager.getAdZones().map { it.name })
        assertEquals(listOf("admob-native", "gam-mrec"), manager.getAdZones()[0].profiles.map { it.adUnitId })
        // The ad-timeout of p1, in milliseconds; p2 carries none in the reply.
        assertEquals(5000L, manager.getAdZones()[0].profiles[0].adTimeout)

        val config = manager.buildAdManagerConfig()
        assertEquals("admob-native", config.adMobConfig?.nativeAdUnit)
        assertEquals("gam-mrec", config.gamConfig?.mRECAdUnit)
        // No dfp profile has adsize NATIVE, so the GAM native unit is empty rather than null.
        assertEquals("", config.gamConfig?.nativeAdUnit)
        // Both providers follow the first zone's profile order: p1 (admob, NATIVE) becomes primary
        // as ADMOB_NATIVE and p2 (dfp, MEDIUM_RECTANGLE) secondary as GAM_MREC.
        assertEquals(ADMOB_NATIVE, config.primaryAdProvider)
        assertEquals(GAM_MREC, config.secondaryAdProvider)

        // The stored id goes back with each request.
        val before = server.requests().size
        // Counting requests first makes the wait below end on this request, not on one already
        // sent.
        CalldoradoCommunicationCoroutineWorker.startWorker(context, CalldoradoCommunicationStartCommand.Config("test"))
        waitFor { server.requests().size > before }
        assertEquals("bp-7", server.requests().last().getJSONObject("config").getString("bpid"))
    }

    @Test
    fun debugOverridesWinOnlyInDebugMode() {
        receiveBannerPriority()
        // Written while debugEnabled is unset, so none of these take effect yet and the server's
        // unit stays.
        debug("gamNativeId" to "debug-gam", "admobNativeEnabled" to false, "primaryAdUnit" to "GAM_NATIVE")
        assertEquals("admob-native", sdk().getAdConfigManager().buildAdManagerConfig().adMobConfig?.nativeAdUnit)

        // Only with both flags set does each written override replace its server value.
        debug("debugEnabled" to true, "overrideEnabled" to true)
        val config = sdk().getAdConfigManager().buildAdManagerConfig()
        assertEquals("debug-gam", config.gamConfig?.nativeAdUnit)
        // admobNativeEnabled set to false turns the AdMob native unit into the value nofilll
        // instead of removing it.
        assertEquals("nofilll", config.adMobConfig?.nativeAdUnit)
        // No override names the MREC unit, so it keeps the server's gam-mrec.
        assertEquals("gam-mrec", config.gamConfig?.mRECAdUnit)
        assertEquals(com.pelririx.adssdk.ads.model.ads.GAM_NATIVE, config.primaryAdProvider)
    }

    @Test
    fun nativeAdLoadsFromGoogleAndBecomesAViewWithItsHeadline() {
        receiveBannerPriority()
        val ads = sdk().getAvAds()
        // In the default sequential mode the first provider, AdMob native, fills, so the second is
        // not asked and one ad is listed.
        ads.loadNativeAd()
        // Runs the load callback that was posted to the main looper.
        idle()
        assertEquals(1, ads.getAdList().value?.size)

        val ad = ads.getNativeAd() as AdMobNativeAdModel
        assertEquals("admob-native", ad.adUnit)
        // createAdView returns a nullable wrapper; here the AdMob native ad is inflated into a
        // template.
        val wrapper = AdUtils.createAdView(context, ads, ad)!!
        assertEquals("admob", wrapper.providerName)
        // The template's title view shows the headline that StandInAdServer serves.
        assertEquals(StandInAdServer.HEADLINE, wrapper.adView!!.findViewById<TextView>(R.id.title_text_view).text)
        ads.destroyAd(ad)
        // Destroying the only ad leaves an empty list, not null.
        assertEquals(emptyList<Any>(), ads.getAdList().value)
    }

    @Test
    fun parallelModeAsksEveryProviderAtOnce() {
        receiveBannerPriority()
        // The execution-mode override applies only with both debug flags set.
        debug("debugEnabled" to true, "overrideEnabled" to true, "executionModeOverride" to "PARALLEL")
        val ads = sdk().getAvAds()
        ads.loadNativeAd()
        idle()
        val loaded = ads.getAdList().value!!
        // Both providers of the first zone fill, listed in profile order: AdMob native first, then
        // the GAM MREC.
        assertEquals(listOf("admob-native", "gam-mrec"), loaded.map { it.adUnit })
        val banner = loaded[1] as GamMrecAdModel
        assertEquals("dfp", AdUtils.createAdView(context, ads, banner)?.providerName)
        // The wrapper reuses the banner's own ad view instead of inflating a template.
        assertTrue(AdUtils.createAdView(context, ads, banner)?.adView === banner.adManagerAdView)
    }

    @Test
    fun withNoFillEveryRoundFailsIntoTheDebugLog() {
        // Set before loading, since each load reads it when it starts.
        StandInAdServer.noFill = true
        receiveBannerPriority()
        val ads = sdk().getAvAds()
        ads.loadNativeAd()
        // Runs everything posted within ten seconds of looper time, so both failing rounds finish
        // before the checks.
        idle(10)
        // After the rounds fail, the SDK reports NoAdAvailable rather than null.
        assertEquals(NoAdAvailable, ads.getNativeAd())
        val log = sdk().getConfigs().getDebugConfig().getLog()
        // Two rounds (the fail threshold), each asking both providers in turn.
        assertEquals(4, Regex(" : Failed \n").findAll(log).count())
        // The failure's data is the AdError JSON with code 3, the no-fill code, and the message No
        // fill.
        assertTrue(log.contains("provider: GAM\nformat: MREC\nadUnit: gam-mrec\ndata:AdMobFailedLog(data={\"Code\":3,\"Message\":\"No fill.\""))
    }

    @Test
    fun startingTheSdkLogsItsConfigAndTheStoredConsent() {
        // Stored before the SDK starts, because getAvAds reads consent while it initialises.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("gad_rdp", 1).putString("IABTCF_TCString", "tcf-abc").commit()
        receiveBannerPriority()
        // The first getAvAds initialises the ads module, which logs its config under the tag
        // AVAds.
        sdk().getAvAds()
        val lines = recorder.entries.filter { it.tag == "AVAds" }.map { it.message }
        assertTrue(lines.contains("Init Config - AdMob NATIVE ad unit: admob-native"))
        assertTrue(lines.contains("Init Config - Ad loading mode: Sequential"))
        // No consent cookies were stored, so that value logs as null.
        assertTrue(lines.contains("Init GAM - Consent: gad_rdp: 1 -- gad consent cookies: null"))
        assertTrue(lines.contains("Init TCF - TcfString: tcf-abc"))
    }

    @Test
    fun applovinNativeAdsGetATemplateSizedByTheirMediaRatio() {
        receiveBannerPriority()
        // A dynamic proxy implementing MaxAd: getNativeAd returns a native ad built from the
        // arguments, and every other method returns null.
        fun maxAd(body: String?, rating: Double?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MaxAd::class.java)) { _, method, _ ->
            if (method.name == "getNativeAd") MaxNativeAd.Builder().setTitle("AL").setBody(body)
                .setStarRating(rating).setMediaContentAspectRatio(1.3335f).build() else null
        } as MaxAd
        fun render(ad: MaxAd) = AdUtils.createAdView(context, sdk().getAvAds(), ApplovinNativeAdModel(null, ad, 0))!!
        // True only when the view with that id is VISIBLE; GONE and INVISIBLE both count as
        // hidden.
        fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

        val withBody = render(maxAd("Body text", 4.5))
        assertEquals("applovin_open_bidding", withBody.providerName)
        assertTrue(withBody.adView is MaxNativeAdView)
        val media = withBody.adView!!.findViewById<View>(R.id.media_view_container)
        // The media ratio 1.3335 is written with three decimals, so the constraint's
        // dimensionRatio reads 1.334.
        assertEquals("1.334", (media.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        // With a body present, the body shows and the star rating stays hidden even at 4.5.
        assertTrue(withBody.adView!!.visible(R.id.body_text_view) && !withBody.adView!!.visible(R.id.star_rating_view))

        val ratedWithoutBody = render(maxAd(null, 4.5)).adView!!
        // Without a body, a 4.5 rating takes the body's place.
        assertTrue(!ratedWithoutBody.visible(R.id.body_text_view) && ratedWithoutBody.visible(R.id.star_rating_view))
        val poorlyRated = render(maxAd(null, 2.0)).adView!!
        // At 2.0 the rating is not shown, so without a body neither view is visible.
        assertTrue(!poorlyRated.visible(R.id.body_text_view) && !poorlyRated.visible(R.id.star_rating_view))
    }

    @Test
    fun debugScreenShowsTheZonesAndItsButtonsTheToastAndTheSharedLog() {
        receiveBannerPriority()
        // Added before the screen opens so Share logs has known text to send.
        sdk().getConfigs().getDebugConfig().appendLog("Ad loaded\n")
        // setup runs create, start and resume, so the Compose content is set.
        val activity = Robolectric.buildActivity(CalldoradoDebugActivity::class.java).setup().get()
        idle()
        // The ComposeView's first child is the Compose root, which as ViewRootForTest exposes the
        // semantics tree.
        val composed = activity.findViewById<ComposeView>(R.id.compose_view).getChildAt(0) as ViewRootForTest
        // Flattens the tree depth first, each parent before its children, so list order follows
        // the tree.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val nodes = composed.semanticsOwner.rootSemanticsNode.all()
        fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        // subList skips the first text node; then each zone name is followed by its profiles as
        // provider, adsize and ad unit, in reply order.
        assertEquals(listOf("completed_in_phonebook_business_bottom", "admob NATIVE: admob-native", "dfp MEDIUM_RECTANGLE: gam-mrec",
            "in_app_one", "applovin NATIVE: al-native", "admob ADAPTIVE: admob-banner"), nodes.mapNotNull { it.text() }.subList(1, 7))
        // Runs the node's click action, then idles so the toast or started activity is in place
        // before the checks.
        fun click(label: String) = nodes.first { it.text() == label }.config[SemanticsActions.OnClick].action!!.invoke().also { idle() }

        click("AppLovin mediation debugger")
        // No call has been made, so the button shows this toast instead of opening the debugger.
        assertEquals("Please make a call first in order to start the ads sdk", ShadowToast.getTextOfLatestToast())
        click("Share logs")
        // Share logs starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the debug log
        // as its text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Ad loaded\n", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
