package com.mellania.QKSMS

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.stats.requests.HttpRequestBuilder
import com.calldorado.CalldoradoApplication
import com.mellania.QKSMS.feature.guide.DefaultSMSAct
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdkserver.SdkServer
import statsserver.StatsServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher would, under Robolectric with the app's own Application, follows the
 * screens it opens, prints the text the last one shows and writes it to target/screen.png.
 * Not part of the test run: `mvn -B test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The caller-ID SDK's stand-in server, on this machine; the device is online.
        val sdkServer = SdkServer.start()
        // The SDK's traffic must point at the local server before any screen starts.
        CalldoradoApplication.trafficServerUrl = sdkServer.url()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Both capabilities are added so the active network reads as connected and validated.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val statsServer = StatsServer().also { HttpRequestBuilder.serverOverride = it.url }
        var activity: Activity = Robolectric.buildActivity(DefaultSMSAct::class.java).setup().get()
        while (true) {
            // Each pass runs two seconds of main-looper time, then takes the next started intent.
            // The walk stops when nothing was started or when the current screen stays open, so a
            // screen opened over a live one is not followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (!activity.isFinishing) break
            // The started intent's class is loaded by name and built as a real activity.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }

        // The decor view must already have a nonzero size, since a bitmap cannot be created with
        // zero width or height; native graphics mode gives real pixels here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")

        val clientConfig = CalldoradoApplication.getInstance(activity).configs.clientConfig
        // One deadline, 20 seconds from now, bounds the handshake wait; the stats wait below may
        // run 5 seconds past it.
        val end = System.currentTimeMillis() + 20_000
        while (!clientConfig.isHandshakeComplete && System.currentTimeMillis() < end) {
            // The main looper is idled between sleeps so the SDK's main-thread work can run while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("Caller-ID SDK server (${sdkServer.url()}): ${sdkServer.log()}; clid ${clientConfig.guid}")
        sdkServer.stop()
        // With the clid the stats SDK asks its server for its config.
        while (statsServer.configRequests.isEmpty() && System.currentTimeMillis() < end + 5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("Stats server stand-in: ${statsServer.configRequests.size} config requests, ${statsServer.events.size} events")
        statsServer.close()
    }

    /**
     * Collects nonblank text in tree order, skipping any view that is not VISIBLE along with
     * everything under it.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
