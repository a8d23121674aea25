/*
 * Base for tests that drive the caller-ID SDK against a local SdkServer. Before each test it
 * clears the static singletons and marks the active network as having internet and as validated.
 * It then starts the server and points the SDK's traffic URL at it. After each test it waits for
 * WorkManager to finish, stops the server, restores the default URL and clears the singletons
 * again. Subclasses use waitFor to run the main looper until background work shows its result.
 */
package com.calldorado

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdkserver.SdkServer
import java.time.Duration

/**
 * Each test gets a fresh SDK state and WorkManager, and the stand-in server the SDK is pointed at.
 */
abstract class SdkServerTest {
    /**
     * This is a getter, so it returns the application Robolectric set up for the current test
     * rather than one kept from an earlier test.
     */
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected lateinit var server: SdkServer
    protected val configs get() = CalldoradoApplication.getInstance(app).configs

    @Before
    fun startServer() {
        // The singletons are cleared first as well as last, so a test never starts from objects an
        // earlier test left behind.
        resetSingletons()
        // The device is online: WorkManager runs the SDK's network work only on a validated network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        server = SdkServer.start()
        CalldoradoApplication.trafficServerUrl = server.url()
    }

    @After
    fun stopServer() {
        // A worker still running would make the SDK anew after the reset, from this test's state (such as its handshake).
        WorkManagerImpl.getInstance()?.let { workManager -> waitFor { !workManager.processor.hasWork() } }
        server.stop()
        CalldoradoApplication.trafficServerUrl = "https://traffic.example"
        resetSingletons()
    }

    private fun resetSingletons() {
        for ((type, field) in listOf(CalldoradoApplication::class.java to "instance", EventDao::class.java to "instance",
                WorkManagerImpl::class.java to "sDefaultInstance", WorkManagerImpl::class.java to "sDelegatedInstance")) {
            // Each static field is set to null by reflection, so the next getInstance call builds
            // a new object for this test's application.
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 30 s; each round moves the clock on by [step] (so
     * that delayed work such as a retry's backoff can come due).
     */
    protected fun waitFor(step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }
}
