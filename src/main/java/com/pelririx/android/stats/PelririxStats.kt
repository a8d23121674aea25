/*
 * Serves as the app-facing entry point of a stats SDK. It initialises once in the main process,
 * checks each dispatch call's arguments on the caller's thread, and then hands the built event to
 * a coroutine on Dispatchers.IO. sdkState gates most dispatch methods, which throw InitException
 * while it is NOT_INITIALISED. Firebase-bound events pass through sendFirebaseEvent. It forwards
 * them to the callback set by listenToFirebaseEvents, or queues them in earlyFirebaseEventsList
 * until a callback exists and replays them in order before the next event. The ad and custom
 * revenue hooks turn results kept by StatsUtils into Firebase events.
 */
package com.pelririx.android.stats

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.stats.sync.AdImpressionEvent
import app.stats.sync.BillingEventTask
import com.pelririx.android.stats.StatsUtils.getApplicationId
import com.pelririx.android.stats.StatsUtils.getProcessName
import com.pelririx.android.stats.StatsUtils.initRequests
import com.pelririx.android.stats.StatsUtils.isCdoPresent
import com.pelririx.android.stats.StatsUtils.isThreeLetters
import com.pelririx.android.stats.StatsUtils.isValidCurrency
import com.pelririx.android.stats.StatsUtils.isValidForm
import com.pelririx.android.stats.StatsUtils.isWithin255CharLength
import com.pelririx.android.stats.StatsUtils.makeCustomRevenueEvent
import com.pelririx.android.stats.StatsUtils.makeEvent
import com.pelririx.android.stats.StatsUtils.prefs
import com.pelririx.android.stats.StatsUtils.removeNullKeyEntriesFromMap
import com.pelririx.android.stats.ads.AdImpressionProvider
import com.pelririx.android.stats.ads.CustomImpressionProvider
import com.pelririx.android.stats.billing.BillingProvider
import com.pelririx.android.stats.events.InternalEventKey
import com.pelririx.android.stats.exceptions.AdUnitException
import com.pelririx.android.stats.exceptions.InitException
import com.pelririx.android.stats.firebase.getRelevantAdClickedEvents
import com.pelririx.android.stats.firebase.getRelevantAdViewedEvents
import com.pelririx.android.stats.firebase.getRelevantCustomRevenueOccurredEvents
import com.pelririx.android.stats.lifecycle.PelririxActivityLifecycleTracker
import com.pelririx.logging.sdk.ALog
import com.pelririx.logging.sdk.AdbLoggingController
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object PelririxStats {
    /**
     * Set by initialise before any other step, even in a non-main process; reading it before
     * initialise runs throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    /**
     * Volatile because dispatch methods read it from any caller thread, while initialise writes it
     * under the object lock.
     */
    @Volatile
    var sdkState: SdkState = SdkState.NOT_INITIALISED

    /**
     * Null until listenToFirebaseEvents sets it; while null, sendFirebaseEvent queues events
     * instead of sending them.
     */
    private var firebaseEventCallback: ((name: String, bundle: Bundle) -> Unit)? = null
    /**
     * Holds name and bundle pairs in arrival order; it is read and cleared only on the
     * synchronized sendFirebaseEvent path.
     */
    private val earlyFirebaseEventsList = mutableListOf<Pair<String, Bundle>>()

    const val TAG = "PelririxStats"

    /**
     * Init Pelririx Stats
     */
    @Synchronized
    fun initialise(application: Application, adjustToken: String? = null, adjustSecretId:String? = null) {
        // Assigned first so the context is available even when this call returns early below.
        applicationContext = application.applicationContext
        AdbLoggingController.consumerType = AdbLoggingController.ConsumerType.LIBRARY
        // Only the process whose name equals the application id initialises. In any other process
        // sdkState stays NOT_INITIALISED, so gated dispatch calls there throw InitException.
        if (getProcessName() != applicationContext.getApplicationId()) {
            ALog.d { "Not main process, returning" }
            return
        }
        // Together with @Synchronized, this makes repeated or concurrent calls no-ops once the
        // first call has left NOT_INITIALISED; tokens passed to later calls are not persisted.
        if (sdkState != SdkState.NOT_INITIALISED) return

        val prefs = applicationContext.prefs()

        if (adjustToken!=null) //if adjust token is not null persist it
            prefs.persistAdjustToken(adjustToken)

        if (adjustSecretId!=null) //if adjust secret id is not null persist it
            prefs.persistAdjustSecretId(adjustSecretId)


        // When isCdoPresent is true and no CDO CLID is stored yet, init requests are left to
        // waitForCdoClid on an IO coroutine. WAITING_FOR_CDO_ID already passes the NOT_INITIALISED
        // checks, so dispatch calls are accepted during the wait.
        if (isCdoPresent() && !prefs.isCdoCLIDAlreadyPersisted()){
            sdkState = SdkState.WAITING_FOR_CDO_ID // set state to waiting for CDO ID
            CoroutineScope(Dispatchers.IO).launch {
                waitForCdoClid(prefs, adjustToken, adjustSecretId)
            }
        } else {
            ALog.d { "init requested" }
            initRequests(applicationContext, adjustToken, adjustSecretId) //start init requests
            sdkState = SdkState.INITIALISED
        }
        // Runs after either branch, and the guard above makes later calls return early, so the
        // tracker is registered once per process.
        application.registerActivityLifecycleCallbacks(PelririxActivityLifecycleTracker())
    }


    /**
     * Listen to firebase events
     */
    fun listenToFirebaseEvents(firebaseEventCallback: ((eventName: String, bundle: Bundle) -> Unit)?) {
        // Null is rejected, so this method can replace the callback but never clear it.
        if (firebaseEventCallback == null) throw IllegalArgumentException("Firebase Event Callback is null")
        PelririxStats.firebaseEventCallback = firebaseEventCallback
        // Retention events go out through sendFirebaseEvent, which flushes queued early events
        // first; if there are no retention events, the queue waits for the next sendFirebaseEvent
        // call.
        dispatchRetentionEventsIfNeeded()
    }

    /**
     * Synchronized so queueing and flushing cannot interleave across threads. A null bundle
     * becomes an empty Bundle, while a null name throws before anything is queued.
     */
    @Synchronized
    fun sendFirebaseEvent(eventName: String?, bundle: Bundle? = Bundle()) {
        val bundleNotNull = bundle ?: Bundle()
        if (eventName == null) throw IllegalArgumentException("Event Name is null")

        // Queued events are replayed before the current one, so the callback sees events in call
        // order; without a callback the pair is only stored.
        firebaseEventCallback?.let {
           processEarlyFirebaseEvents()
            it(eventName, bundleNotNull)
            if (bundleNotNull.isEmpty)
                ALog.d { "firebase event: $eventName" }
            else ALog.d { "firebase event: $eventName with bundle: $bundleNotNull" }
        } ?: run { earlyFirebaseEventsList.add(eventName to bundleNotNull) }
    }

    /**
     * Each key returned by getRelevantAdViewedEvents is sent as a Firebase event with an empty
     * bundle.
     */
    internal fun onAdViewed() =
        StatsUtils.onAdViewed(
            applicationContext
        ).getRelevantAdViewedEvents().forEach {
            sendFirebaseEvent(it.key)
        }

    internal fun onAdClicked() =
        StatsUtils.onAdClicked(
            applicationContext
        ).getRelevantAdClickedEvents().forEach {
            sendFirebaseEvent(it.key)
        }

    /**
     * Events picked by getRelevantCustomRevenueOccurredEvents go out first, then the event itself.
     * With revenue 4.99 and currency "EUR", the bundle carries value and av_revenue 4.99 plus
     * currency and av_currency "EUR". Zero or null revenue, or an empty currency, sends it with an
     * empty bundle. A null event makes sendFirebaseEvent throw IllegalArgumentException.
     */
    internal fun onCustomRevenueOccurred(event: String?, revenue: Double? = 0.0, currency: String? = "") {
        StatsUtils.onCustomRevenueOccurred(
            applicationContext
        ).getRelevantCustomRevenueOccurredEvents().forEach {
            sendFirebaseEvent(
                it.key
            )
        }

        revenue?.let {
            if (it != 0.0 && !currency.isNullOrEmpty()){
                sendFirebaseEvent(
                    event, Bundle().apply {
                        putDouble("value", it)
                        putString("currency", currency)
                        putDouble("av_revenue", it)
                        putString("av_currency", currency)
                    }
                )
            } else{
                sendFirebaseEvent(event, null)
            }
        } ?: run {
            sendFirebaseEvent(event, null)
        }

    }

    /**
     * Called right after the callback is stored, so these keys are sent at once rather than
     * queued.
     */
    private fun dispatchRetentionEventsIfNeeded() =
        StatsUtils.getRelevantRetentionEvents(applicationContext).forEach {
            sendFirebaseEvent(it.key)
        }

    fun dispatchEvent(
        context: Context?,
        eventName: InternalEventKey?,
        extras: Map<String, Any?>? = null,
        addToFirebase: Boolean? = true
    ) {
        val contextNotNull = context
            ?: throw IllegalArgumentException("Context is null")
        val eventNameNotNull = eventName?.printableName
            ?: throw IllegalArgumentException("EventName is null")
        // Null context or name is rejected before this check, so those throw
        // IllegalArgumentException even before initialise.
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchEvent()")
        val event = makeEvent(eventNameNotNull, extras)
        // Only event building runs on the caller's thread; sending and the Firebase copy
        // controlled by addToFirebase happen in dispatchEventTask.
        CoroutineScope(Dispatchers.IO).launch {
            dispatchEventTask(contextNotNull, event, addToFirebase, eventName, extras)
        }

    }

    fun dispatchAdViewedEvent(adUnit: String?){
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchAdViewedEvent()")
        try {
            if (adUnit.isNullOrEmpty()) throw AdUnitException("Ad unit string cannot be null or empty")
        }catch (ae: AdUnitException){ //the problem is only logged, the event is still sent
            ALog.e { ae.message ?: "dispatchAdViewedEvent: AdUnitException" }
        }
        val eventName = InternalEventKey.AD_VIEWED.printableName
        val event = makeEvent(eventName, mapOf("adunit" to adUnit))
        CoroutineScope(Dispatchers.IO).launch {
            adViewedEvent(event)
        }
    }

    fun dispatchAdClickedEvent(adUnit: String?){
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchAdClickedEvent()")
        try {
            if (adUnit.isNullOrEmpty()) throw AdUnitException("Ad unit string cannot be null or empty")
        }catch (ae: AdUnitException){ //the problem is only logged, the event is still sent
            ALog.e { ae.message ?: "dispatchAdViewedEvent: AdUnitException" }
        }
        val eventName = InternalEventKey.AD_CLICKED.printableName
        // Same flow as dispatchAdViewedEvent, differing only in the event key and the task
        // launched.
        val event = makeEvent(eventName, mapOf("adunit" to adUnit))
        CoroutineScope(Dispatchers.IO).launch {
            adClickedEvent(event)
        }
    }

    fun dispatchCustomRevenueEvent(eventName: String?) {
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchEvent()")

        val eventNameNotNull = eventName
            ?: throw IllegalArgumentException("EventName is null")

        // Checks run on the raw name, and uppercasing uses Locale.ROOT, so the built name does not
        // vary with the device locale.
        if (!eventNameNotNull.isValidForm()) {
            throw IllegalArgumentException("Event name should contain only uppercase letters (A-Z), digits (0-9), and underscores (_)")
        }
        if (!eventNameNotNull.isWithin255CharLength()) {
            throw IllegalArgumentException("Event name should not be longer then 256 chars")
        }

        val event = makeCustomRevenueEvent(eventNameNotNull.uppercase(Locale.ROOT))
        CoroutineScope(Dispatchers.IO).launch {
            // The raw eventName, not the uppercased one, is passed to customRevenueEvent alongside
            // the built event.
            customRevenueEvent(event, eventName)
        }
    }

    fun dispatchCustomRevenueEvent(eventName: String?, value: Double?, currency: String?){
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchEvent()")

        // After this check Kotlin smart-casts eventName to non-null for the calls below; the blank
        // check on currency does the same for currency.
        if (eventName.isNullOrBlank()) {
            throw IllegalArgumentException("Event name should not be null or blank")
        }

        if (!eventName.isValidForm()) {
            throw IllegalArgumentException("Event name should contain only uppercase letters (A-Z), digits (0-9), and underscores (_)")
        }
        if (!eventName.isWithin255CharLength()) {
            throw IllegalArgumentException("Event name should not be longer then 256 chars")
        }
        if (currency.isNullOrBlank()){
            throw IllegalArgumentException("Event currency should is null or blank")
        }

        if (!currency.isThreeLetters())
            throw IllegalArgumentException("Event currency should be 3 letters!")

        if (!currency.isValidCurrency())
            throw IllegalArgumentException("Unknown currency, please use a valid currency!")

        // Only null and NaN are rejected here; zero, negative and infinite values pass.
        if (value == null || value.isNaN()) throw IllegalArgumentException("Event value is null or not a number")

        // Name and currency are uppercased with Locale.ROOT inside the event, while the raw values
        // go to customRevenueWithValue.
        val event = makeCustomRevenueEvent(eventName.uppercase(Locale.ROOT), value, currency.uppercase(Locale.ROOT))
        CoroutineScope(Dispatchers.IO).launch {
            customRevenueWithValue(event, eventName, value, currency)
        }
    }

    fun dispatchAdImpressionEvent(
        value: Double?,
        currency: String?,
        packageName: String? = ""
    ){
        // A null packageName is sent as "", the same as the default.
        if (value == null) throw IllegalArgumentException("Value argument is null")
        if (currency == null) throw IllegalArgumentException("Currency argument is null")
        // The four nulls fill the middle constructor arguments; only value, currency and
        // packageName come from the caller.
        dispatchAdImpressionEvent(
            CustomImpressionProvider(value, currency,null,null,null,null,
                packageName ?: "")
        )
    }

    fun dispatchAdImpressionEvent(
        value: Double?,
        currency: String?
    ){
        if (value == null) throw IllegalArgumentException("Value argument is null")
        if (currency == null) throw IllegalArgumentException("Currency argument is null")
        dispatchAdImpressionEvent(
            CustomImpressionProvider(value, currency)
        )
    }

    fun dispatchAdImpressionEvent(
        provider: AdImpressionProvider?
    ){
        // sdkState is not checked on this path or in the overloads above; a non-null provider goes
        // straight to AdImpressionEvent on an IO coroutine.
        if (provider == null) throw IllegalArgumentException("Ad Impression Provider is null")

        CoroutineScope(Dispatchers.IO).launch {
            AdImpressionEvent(provider)
        }
    }

    fun reportPurchase(purchasesJsonString:String?){
        if (sdkState == SdkState.NOT_INITIALISED) throw  InitException("Please call initialise() before calling dispatchAdClickedEvent()")
        if (!purchasesJsonString.isNullOrBlank()){

            // Null or blank input throws IllegalArgumentException below. Malformed JSON makes this
            // constructor throw JSONException on the caller's thread, before any coroutine starts.
            val purchase = JSONObject(purchasesJsonString)
            val purchaseJson = PurchaseJson { json ->
                json.put("purchase", purchase)
               json.put("details", JSONArray())//empty details list

            }

            CoroutineScope(Dispatchers.IO).launch {
                purchaseReport(purchaseJson)
            }
        }
        else{
            throw IllegalArgumentException("The originalJson should not be null or blank")
        }
    }

    fun dispatchBillingEvent(
        provider: BillingProvider?
    ){
        // Null is the only rejected input; sdkState is not checked here.
        if (provider == null) throw IllegalArgumentException("Billing Provider is null")
        CoroutineScope(Dispatchers.IO).launch {
            BillingEventTask(provider)
        }
    }

    fun dispatchAttributionData(
        context: Context?,
        type: AttributionDataType?,
        data: Map<String, Any?>?
    ){
        // Each null argument throws IllegalArgumentException, and sdkState is not checked on this
        // path.
        if (context == null) throw IllegalArgumentException("Context is null")
        if (type == null) throw IllegalArgumentException("Attribution type is null")
        if (data == null) throw IllegalArgumentException("Attribution data map is null")

        val internalMap = HashMap<String,Any?>()

        // The when covers every AttributionDataType, so a new constant will not compile until it
        // is mapped to a provider string here.
        internalMap["av_stats_attribution_provider"] = when(type){
            AttributionDataType.APP_OPEN ->  "appsflyer_app_open"
            AttributionDataType.DEFERRED_DEEP_LINK -> "appsflyer_deferred_deep_linking"
        }

        // The caller's map goes through removeNullKeyEntriesFromMap and is nested under one key,
        // so internalMap holds exactly two entries.
        internalMap["av_stats_attribution_data"] = data.removeNullKeyEntriesFromMap()

        val event = makeEvent(InternalEventKey.AV_STATS_CONVERSION.printableName, internalMap)

        CoroutineScope(Dispatchers.IO).launch {
            attributionEvent(context, event)
        }
    }

    private fun processEarlyFirebaseEvents() {
        // Called only from sendFirebaseEvent while the lock is held and a callback exists.
        if (earlyFirebaseEventsList.isEmpty()) return
        earlyFirebaseEventsList.forEach {
            val retainedBundle: Bundle = it.second
            firebaseEventCallback?.invoke(it.first, retainedBundle)
            if (retainedBundle.isEmpty)
                ALog.d { "firebase event (early): ${it.first}" }
            else ALog.d { "firebase event (early): ${it.first} with bundle: $retainedBundle" }
        }
        // Cleared after replay so each early event is delivered once; if the callback throws, this
        // line is skipped and the whole queue stays for the next call.
        earlyFirebaseEventsList.clear()
    }

    /**
     * NOT_INITIALISED is the only state the dispatch checks reject; WAITING_FOR_CDO_ID and
     * INITIALISED both let calls through.
     */
    enum class SdkState{
        NOT_INITIALISED,
        WAITING_FOR_CDO_ID ,
        INITIALISED
    }

    /**
     * Chosen by the caller of dispatchAttributionData to select the provider string stored with
     * the event.
     */
    enum class AttributionDataType(){
        DEFERRED_DEEP_LINK,
        APP_OPEN;
    }
}
