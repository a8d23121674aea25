/*
 * Tests of the ALog logging library under Robolectric: level filtering, lazy and builder messages,
 * data sanitising, settings restored at app start from the alog_configuration preferences, the
 * file destination's format, recreation and rotation, both formatters, and the ADB system-property
 * controller. ALogConfig and AdbLoggingController are process-wide, so setUp resets the
 * controller, formatter and level and registers a RecordingDestination. tearDown then removes
 * every destination a test added through add. RecordingDestination is also the class the restart
 * test stores by name and expects ALogConfig to rebuild.
 */
package com.pelririx.logging.sdk

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.mellania.QKSMS.common.QKApplication
import com.pelririx.logging.sdk.config.ALogConfig
import com.pelririx.logging.sdk.destination.FileDestination
import com.pelririx.logging.sdk.destination.LogDestination
import com.pelririx.logging.sdk.format.DefaultLogFormatter
import com.pelririx.logging.sdk.format.JsonLogFormatter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File

/** Keeps what ALog hands it; restorable by ALogConfig because it has a no-argument constructor. */
class RecordingDestination : LogDestination {
    /**
     * Entries in the order ALog delivered them; never cleared, so each test gets its own instance.
     */
    val entries = mutableListOf<LogEntry>()
    override fun log(entry: LogEntry) { entries += entry }
}

@RunWith(RobolectricTestRunner::class)
class LoggingSdkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val recorder = RecordingDestination()
    /**
     * Every destination this test registered, so tearDown can take each out of the global config.
     */
    private val added = mutableListOf<LogDestination>()

    private fun add(destination: LogDestination) {
        // addDestination returns true only for a destination not yet registered, so this also
        // checks that none is added twice.
        assertTrue(ALogConfig.addDestination(destination))
        added += destination
    }

    @Before
    fun setUp() {
        // Clears the controller's state from earlier tests so no ADB decision forces logging on or
        // off here.
        AdbLoggingController.reset()
        // Null removes a formatter set earlier, such as the JSON one the file test installs.
        ALogConfig.setFormatter(null)
        // INFO is the baseline each test starts from, so debug calls are dropped unless a test
        // lowers it.
        ALogConfig.setMinimumLevel(LogLevel.INFO)
        add(recorder)
    }

    @After
    fun tearDown() {
        added.forEach { ALogConfig.removeDestination(it) }
        AdbLoggingController.reset()
    }

    @Test
    fun logCallsReachDestinationsWhenTheLevelPasses() {
        val boom = IllegalStateException("boom")
        ALog.d("T", "dropped")
        ALog.i("T", "plain")
        // Without a tag, the entry takes the caller's class name, as the tag assertion below
        // shows.
        ALog.w { "lazy" }
        ALog.e("T", { "with throwable" }, boom)
        // A DEBUG builder is dropped too, even with data attached.
        ALog.d(null, "builder dropped").data(key = "k", value = 1).log()
        // data takes alternating keys and values: user to ann, count to 2.
        ALog.e("T", "builder", boom).data("user", "ann", "count", 2).log()

        assertEquals(listOf("plain", "lazy", "with throwable", "builder"), recorder.entries.map { it.message })
        // entries[1] is the lazy w call, hence WARNING.
        assertEquals(LogLevel.WARNING, recorder.entries[1].level)
        assertEquals("LoggingSdkTest", recorder.entries[1].tag)
        assertEquals(boom, recorder.entries[2].throwable)
        assertEquals(mapOf("user" to "ann", "count" to 2), recorder.entries[3].data)
    }

    @Test
    fun failingLambdasAndDestinationsDoNotStopLogging() {
        add(object : LogDestination {
            // This destination throws on every entry, yet the recorder still receives it.
            override fun log(entry: LogEntry) = throw IllegalStateException("broken destination")
        })
        ALog.i("T") { throw IllegalArgumentException() }
        // A throwing message lambda is not fatal either: the entry is logged with the fixed text
        // Error evaluating log message.
        assertEquals(listOf("Error evaluating log message"), recorder.entries.map { it.message })
    }

    @Test
    fun builderDataIsSanitised() {
        // The empty key is dropped and the Set value is stored as its string, [x].
        ALog.i(tag = "T", message = "m").data(key = "", value = "empty key").data(key = "set", value = setOf("x")).log()
        // Pairs are read two at a time: a to 1 is kept, 2 to 3 is dropped because its key is not a
        // string, and the trailing b has no value.
        ALog.i(tag = "T", message = "pairs").data("a", 1, 2, 3, "b").log()
        assertEquals(mapOf("set" to "[x]"), recorder.entries[0].data)
        assertEquals(mapOf("a" to 1), recorder.entries[1].data)
    }

    @Test
    fun theAppsStartRestoresAndSettersPersist() {
        val prefs = context.getSharedPreferences("alog_configuration", Context.MODE_PRIVATE)
        // Stored as an earlier run would leave them: the level by name, destinations by class
        // name.
        prefs.edit().putString("alog_minimum_level", "WARNING")
            .putStringSet("alog_destinations", setOf(RecordingDestination::class.java.name)).commit()

        // A restart: a new process, in which the app starts again.
        ALogConfig::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        (context as QKApplication).onCreate()

        // The stored WARNING replaces the INFO set in setUp.
        assertEquals(LogLevel.WARNING, ALogConfig.getMinimumLevel())
        // The restored destination is a new RecordingDestination built from its class name,
        // distinct from recorder; tracking it lets tearDown remove it.
        val restored = ALog.destinationsSnapshot.filterIsInstance<RecordingDestination>().first { it !== recorder }
        added += restored
        ALog.w("T", "to both")
        // WARNING passes the restored level, so the restored destination receives it.
        assertEquals(listOf("to both"), restored.entries.map { it.message })

        ALogConfig.setMinimumLevel(LogLevel.VERBOSE)
        ALog.v("T", "verbose now")
        assertEquals("verbose now", recorder.entries.last().message)
        // The setter writes the new level back under the same key.
        assertEquals("VERBOSE", prefs.getString("alog_minimum_level", null))

        val file = FileDestination(context)
        add(file)
        // Adding a destination stores its class name in the set.
        assertTrue(FileDestination::class.java.name in prefs.getStringSet("alog_destinations", null)!!)
        assertTrue(ALogConfig.removeDestination(file))
        // A second removal finds nothing and returns false.
        assertFalse(ALogConfig.removeDestination(file))
        assertFalse(FileDestination::class.java.name in prefs.getStringSet("alog_destinations", null)!!)
        // recorder is still registered, so adding it again is refused.
        assertFalse(ALogConfig.addDestination(recorder))
    }

    @Test
    fun fileDestinationWritesFormattedLines() {
        val file = FileDestination(context)
        // Deletes earlier output so the file holds only this test's lines.
        file.clearLogs()
        add(file)
        ALog.i("Net", "request sent")
        val log = File(context.cacheDir, "logs/log.txt")
        // With no formatter set, a line is date and time to the millisecond, the level in
        // brackets, tag, colon, message and newline.
        assertTrue(log.readText().matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[INFO] Net: request sent\n")))

        ALogConfig.setFormatter(JsonLogFormatter())
        ALog.w(tag = "Net", message = "slow").data(key = "ms", value = 900).log()
        // The JSON entry follows the text line in the same file.
        val json = JSONObject(log.readText().substringAfter("request sent\n"))
        assertEquals("WARNING", json.getString("level"))
        assertEquals("slow", json.getString("message"))
        // Data values are written as strings, so 900 reads back as "900".
        assertEquals("900", json.getJSONObject("data").getString("ms"))

        // The system clears the cache directory: the next entry goes to a new log.txt.
        File(context.cacheDir, "logs").deleteRecursively()
        // The destination recreates the folder and file, so log.txt holds only this entry.
        ALog.i("Net", "after the cache was cleared")
        assertEquals("after the cache was cleared", JSONObject(log.readText()).getString("message"))
    }

    @Test
    fun fileDestinationRotatesPastFiveMebibytesKeepingFourFiles() {
        val file = FileDestination(context)
        file.clearLogs()
        val dir = File(context.cacheDir, "logs").apply { mkdirs() }
        // Exactly 5 MiB, so the next entry must rotate the file.
        File(dir, "log.txt").writeBytes(ByteArray(5 * 1024 * 1024))
        for (i in 1..4) File(dir, "log.$i.txt").writeText("old $i")
        add(file)

        // Rotation shifts each file up one: log.txt to log.1.txt, log.1 to log.2, log.3 to log.4,
        // and the old log.4.txt is dropped, so no log.5.txt appears.
        ALog.e("T", "after rotation")

        assertEquals(5L * 1024 * 1024, File(dir, "log.1.txt").length())
        assertEquals("old 1", File(dir, "log.2.txt").readText())
        assertEquals("old 3", File(dir, "log.4.txt").readText())
        assertFalse(File(dir, "log.5.txt").exists())
        // The entry opens a fresh log.txt.
        assertTrue(File(dir, "log.txt").readText().endsWith("[ERROR] T: after rotation\n"))
    }

    @Test
    fun defaultFormatterWritesUtcTimeLetterDataAndTrace() {
        // A timestamp of 1000 ms is one second after the epoch.
        val entry = LogEntry(LogLevel.ERROR, "Tag", "msg", RuntimeException("bad"), 1_000L,
            mapOf("user id" to "a b", "n" to null))
        val text = DefaultLogFormatter().format(entry)
        // Trace: UTC time in brackets, the lowercase level letter e, the key's space turned into
        // an underscore, the spaced value quoted, null written as null, then the stack trace on
        // the next line.
        assertTrue(text, text.startsWith("[1970-01-01T00:00:01.000] e Tag: msg user_id=\"a b\" n=null\njava.lang.RuntimeException: bad"))
        // With data and throwable cleared, the JSON keeps throwable as null but leaves data out.
        val json = JSONObject(JsonLogFormatter().format(entry.copy(data = null, throwable = null)))
        assertEquals(1000L, json.getLong("timestamp"))
        assertTrue(json.isNull("throwable"))
        assertFalse(json.has("data"))
    }

    @Test
    fun adbPropertiesTurnLoggingOnAndOff() {
        // At ASSERT, the v call below would normally be dropped.
        ALogConfig.setMinimumLevel(LogLevel.ASSERT)
        ShadowSystemProperties.override(AdbLoggingController.PROP_LOGGING_ALL, "true")
        // Reads the property, which forces every level through.
        AdbLoggingController.initialize(context)
        ALog.v("T", "forced on")
        ShadowSystemProperties.override(AdbLoggingController.PROP_LOGGING_ALL, "false")
        // The decision is cached, so without this the change to false would go unseen.
        AdbLoggingController.invalidateCache()
        // A false property drops even an ASSERT entry at the ASSERT minimum.
        ALog.a("T", "forced off")
        // Empties the property so it does not reach later tests.
        ShadowSystemProperties.override(AdbLoggingController.PROP_LOGGING_ALL, "")
        assertEquals(listOf("forced on"), recorder.entries.map { it.message })
    }

    @Test
    fun adbDecisionOrder() {
        val props = mutableMapOf<String, String>()
        AdbLoggingController.systemPropertyProvider = object : AdbLoggingController.SystemPropertyProvider {
            // Unset keys read as the empty string.
            override fun get(key: String) = props[key] ?: ""
        }
        // Sets the consumer type, then asks; null means no property decides.
        fun decide(type: AdbLoggingController.ConsumerType): Boolean? {
            AdbLoggingController.consumerType = type
            return AdbLoggingController.isLoggingEnabled()
        }
        assertNull(decide(AdbLoggingController.ConsumerType.UNSPECIFIED))
        props[AdbLoggingController.PROP_LOGGING_LIBS] = "TRUE"
        // The libraries property affects only a LIBRARY consumer, and TRUE counts as true
        // regardless of case.
        assertEquals(null, decide(AdbLoggingController.ConsumerType.APP))
        assertEquals(true, decide(AdbLoggingController.ConsumerType.LIBRARY))
        props[AdbLoggingController.PROP_LOGGING_APPS] = "no"
        // no counts as off: with apps set to no, an UNSPECIFIED consumer gets false even though
        // libraries is TRUE.
        assertEquals(false, decide(AdbLoggingController.ConsumerType.UNSPECIFIED))
        props[AdbLoggingController.PROP_LOGGING_ALL] = "true"
        // The all property overrides apps being no.
        assertEquals(true, decide(AdbLoggingController.ConsumerType.APP))

        props.clear()
        // With a 60-second cache, a property set after a decision is not read until the cache
        // expires or is invalidated.
        AdbLoggingController.cacheDurationMs = 60_000
        AdbLoggingController.invalidateCache()
        assertNull(AdbLoggingController.isLoggingEnabled())
        props[AdbLoggingController.PROP_LOGGING_ALL] = "true"
        // Still null, because the null from just before is reused from the cache.
        assertNull(AdbLoggingController.isLoggingEnabled())
    }
}
