/*
 * Shared helpers of the stats SDK. Events are made here with a random id, the current time and the
 * persisted client id, and stored through one cached StatsDb. sendStatsRequest uploads them once
 * PelririxStats is INITIALISED and no upload is running, while initRequests sends the config
 * request and then the first upload. The gzip and AES helpers pack and unpack payloads, and the
 * string checks back the validity tests of impressions and purchases.
 */
package com.pelririx.android.stats

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import app.stats.requests.ConfigRequestState
import app.stats.requests.ConfigResponse
import app.stats.requests.HttpRequestBuilder
import app.stats.sync.ConfigResponseCallback
import app.stats.sync.StatsRequestTask
import com.android.billingclient.api.Purchase
import com.calldorado.CalldoradoApplication
import com.pelririx.android.stats.events.Event
import com.pelririx.android.stats.events.InternalEventKey
import com.pelririx.android.stats.firebase.EventCount
import com.pelririx.android.stats.firebase.FirebaseKey
import com.pelririx.logging.sdk.ALog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Currency
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StatsUtils {
    private const val TAG = "PelririxStats"
    private const val CONFIG_URL = "https://stats.stats-service.example/config"
    private const val VERSION = "stats-apk-2.3.0.357"

    /** AES-128 in CBC mode; the 16-byte IV goes in front of the ciphertext. */
    private val aesKey = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest("com.pelririx.android.stats".toByteArray()).copyOf(16), "AES")

    /**
     * The cached store and the application context it was opened for; getDb replaces both when
     * that context changes.
     */
    private var db: StatsDb? = null
    private var dbContext: Context? = null

    val localPrefs: StatsPrefs get() = PelririxStats.applicationContext.prefs()

    fun getProcessName(): String = Application.getProcessName()

    fun Context.getApplicationId(): String = packageName

    fun Context.prefs(): StatsPrefs = StatsPrefs(applicationContext)

    /**
     * True when the caller-ID SDK's main class is on the classpath; any lookup failure gives
     * false.
     */
    fun isCdoPresent(): Boolean = runCatching { Class.forName("com.calldorado.Calldorado") }.isSuccess

    /** The caller-ID SDK's client id once its server has given one ("0" and "bx-" ids are its own placeholders). */
    fun cdoClid(context: Context): String? =
        CalldoradoApplication.getInstance(context).configs.clientConfig.guid
            ?.takeUnless { it.isEmpty() || it == "0" || it.startsWith("bx-") }

    /** Sends the config request, then the events stored so far. */
    fun initRequests(context: Context, adjustToken: String?, adjustSecretId: String?) {
        // The flag is set before the launch, so isSending is already true when this returns.
        ConfigRequestState.isSending = true
        CoroutineScope(Dispatchers.IO).launch {
            HttpRequestBuilder().apply {
                uri = CONFIG_URL
                headers["Pelririx-Stats-Version"] = VERSION
            }.body(ConfigRequestState.buildConfigRequest(context, adjustToken, adjustSecretId))
                .send(ConfigResponseCallback(context))
            // Runs after the config request has been handed to send, in the same coroutine.
            sendStatsRequest(context)
        }
    }

    /**
     * Accepts one or more capital letters, digits or underscores: AD_VIEW_1 passes and ad_view
     * fails.
     */
    fun String.isValidForm(): Boolean = matches(Regex("[A-Z0-9_]+"))

    fun String.isWithin255CharLength(): Boolean = length <= 255

    /**
     * isLetter accepts any Unicode letter, so it is isValidCurrency that confirms an ISO code.
     */
    fun String.isThreeLetters(): Boolean = length == 3 && all { it.isLetter() }

    /**
     * The code is upper-cased first, so usd passes as USD; an unknown code makes getInstance
     * throw, which gives false.
     */
    fun String.isValidCurrency(): Boolean = runCatching { Currency.getInstance(uppercase()) }.isSuccess

    fun makeEvent(name: String, extras: Map<String, Any?>?): Event = makeEvent(PelririxStats.applicationContext, name, extras)

    /**
     * Each call gets a fresh random UUID and the current time in milliseconds. adunit is lifted
     * out of extras into its own column, and the extras keep it as well.
     */
    fun makeEvent(context: Context, name: String, extras: Map<String, Any?>?): Event =
        Event(name, UUID.randomUUID().toString(), System.currentTimeMillis(),
            context.prefs().cdoClid ?: "", extras?.get("adunit") as String?, extras)

    fun makeCustomRevenueEvent(name: String): Event = makeEvent(name, null)

    fun makeCustomRevenueEvent(name: String, value: Double, currency: String): Event =
        makeEvent(name, mapOf("value" to value, "currency" to currency))

    /**
     * Only an entry with a null key is dropped; null values stay.
     */
    fun Map<out String?, Any?>.removeNullKeyEntriesFromMap(): Map<String, Any?> =
        entries.mapNotNull { (key, value) -> key?.let { it to value } }.toMap()

    /**
     * Each counter lives in StatsPrefs and is never reset here, so the third view gives
     * EventCount(3).
     */
    fun onAdViewed(context: Context) = EventCount(context.prefs().increment("ad_viewed_count"))

    fun onAdClicked(context: Context) = EventCount(context.prefs().increment("ad_clicked_count"))

    fun onCustomRevenueOccurred(context: Context) = EventCount(context.prefs().increment("custom_revenue_count"))

    /**
     * The retention events whose day has come since the first start and that were not sent yet;
     * each is marked sent here.
     */
    fun getRelevantRetentionEvents(context: Context): List<FirebaseKey> {
        val preferences = context.prefs().preferences
        val firstStart = preferences.getLong("first_start", 0L)
        // The first call records now as the first start and returns nothing, since days is then 0.
        if (firstStart == 0L) preferences.edit().putLong("first_start", System.currentTimeMillis()).apply()
        // Counts whole days, rounded down: a first start 13 days and 23 hours ago gives 13, which
        // makes only the 7-day event due.
        val days = if (firstStart == 0L) 0 else TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstStart)
        // Each due key is flagged true under its own name as it is mapped, so it is returned only
        // once. A user first seen 31 days ago gets all three keys on one call.
        return listOf(7 to FirebaseKey.Retention7Days, 14 to FirebaseKey.Retention14Days, 30 to FirebaseKey.Retention30Days)
            .filter { (day, key) -> days >= day && !preferences.getBoolean(key.key, false) }
            .map { (_, key) -> preferences.edit().putBoolean(key.key, true).apply(); key }
    }

    @Synchronized
    fun getDb(context: Context): StatsDb {
        val appContext = context.applicationContext
        if (dbContext !== appContext) {
            db = StatsDb(appContext)
            dbContext = appContext
        }
        return db!!
    }

    suspend fun insertEvent(context: Context, event: Event) {
        getDb(context).insert(event)
        ALog.d(TAG, "stored event ${event.name}")
    }

    suspend fun deleteEvents(context: Context, events: List<Event>) {
        getDb(context).delete(events.map { it.id })
    }

    /**
     * Order ids of stored purchases (and subscriptions) that are no longer among the user's
     * purchases: those were cancelled.
     */
    suspend fun extractCanceledPurchasesOrderIdSets(
        context: Context, iapPurchases: List<Any>, subPurchases: List<Any>
    ): Pair<Collection<String?>, Collection<String?>> {
        fun canceled(key: InternalEventKey, purchases: List<Any>): Set<String?> {
            // Purchase objects are matched by orderId; any other object, or a Purchase without an
            // orderId, is matched by its toString.
            val current = purchases.map { (it as? Purchase)?.orderId ?: it.toString() }.toSet()
            // A stored event without an order_id gives null, which is never current, so null lands
            // in the result. For example, stored A and B with current A gives B.
            return storedOrderIds(context, key).filterNot { it in current }.toSet()
        }
        return canceled(InternalEventKey.AD_PURCHASE, iapPurchases) to canceled(InternalEventKey.AD_SUBSCRIPTION, subPurchases)
    }

    private fun storedOrderIds(context: Context, key: InternalEventKey) =
        getDb(context).events(key.printableName).map { it.extras?.get("order_id") as String? }

    suspend fun deleteIapEvent(context: Context, orderId: String) = deleteByOrderId(context, InternalEventKey.AD_PURCHASE, orderId)

    suspend fun deleteSubEvent(context: Context, orderId: String) = deleteByOrderId(context, InternalEventKey.AD_SUBSCRIPTION, orderId)

    private fun deleteByOrderId(context: Context, key: InternalEventKey, orderId: String) {
        val db = getDb(context)
        // Reads the events of that kind, keeps those whose order_id equals the given one and
        // deletes them by event id; if none match, nothing is deleted.
        db.delete(db.events(key.printableName).filter { it.extras?.get("order_id") == orderId }.map { it.id })
    }

    /** Uploads the stored events unless an upload is running, the store is empty or the SDK is not started. */
    suspend fun sendStatsRequest(context: Context) {
        // Before INITIALISED nothing is read or sent, and the events stay stored for a later call.
        if (PelririxStats.sdkState != PelririxStats.SdkState.INITIALISED) return
        val events = synchronized(ConfigRequestState) {
            // The check and the set share the ConfigRequestState lock, so two callers never both
            // start an upload from here.
            if (ConfigRequestState.isRequesting) return
            // An empty store leaves isRequesting false, so the next call checks again.
            getDb(context).events().also { if (it.isNotEmpty()) ConfigRequestState.isRequesting = true }
        }
        if (events.isNotEmpty()) StatsRequestTask(context, events)
    }

    /** gzip, then AES, then Base64 (no line breaks). */
    fun encryptAndCompress(text: String): String {
        val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray()
        // A fresh random IV on every call means the same text encrypts differently each time.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv)) }
        // The IV comes first. For example, 100 zipped bytes become 112 cipher bytes after PKCS5
        // padding, 128 with the IV, and then 172 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(zipped), Base64.NO_WRAP)
    }

    /** The reverse of the AES step; null when the data does not decrypt. */
    fun decryptAES(data: ByteArray): ByteArray? = runCatching {
        Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(data.copyOf(16))) }
            .doFinal(data, 16, data.size - 16)
    }.getOrNull()

    /**
     * Reads to the end of the gzip stream; unlike decryptAES, malformed data throws here.
     */
    fun decompressWithGZip(data: ByteArray): ByteArray = GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }

    fun getSystemDebugProperty(name: String): Boolean = runCatching {
        // Uses reflection on the hidden SystemProperties class. The result is true only when the
        // property reads exactly true, and any failure gives false.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) == "true"
    }.getOrDefault(false)

    fun sendConfigBadResponseFirebaseEvents(response: ConfigResponse) =
        PelririxStats.sendFirebaseEvent("config_bad_response", Bundle().apply {
            putInt("code", response.code)
            putString("message", response.message)
        })

    fun sendConfigOnFailureFirebaseEvents(e: Exception) =
        PelririxStats.sendFirebaseEvent("config_request_failure", Bundle().apply { putString("message", e.message) })
}
