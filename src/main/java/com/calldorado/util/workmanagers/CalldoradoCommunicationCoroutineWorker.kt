/*
 * Runs one client-server exchange as a WorkManager coroutine job. startWorker packs a command into
 * input data and enqueues it under one unique name with a network constraint. doWork then takes
 * one of two paths: when a debug property is set, it posts plain JSON to a staging endpoint;
 * otherwise it builds an encrypted form request for the production host. Replies go through
 * processResponse, which decrypts them (production only), parses them and hands them to
 * NetworkWorkManagerUtils, while transport, decoding and parsing failures go through
 * onCommunicationFailed, which records the error and wakes threads waiting on CommunicationLock.
 * mAreEventsAttached links request building to reply handling, so stored events are deleted once a
 * non-blank production reply arrives.
 */
package com.calldorado.util.workmanagers

import android.content.Context
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelririx.logging.sdk.ALog
import com.calldorado.CalldoradoApplication
import com.calldorado.CalldoradoEventsManager
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao
import com.calldorado.util.Base64Util
import com.calldorado.util.EncryptionUtil
import com.calldorado.util.IntentUtil
import com.calldorado.util.JsonUtil
import com.calldorado.util.UpgradeUtil
import com.calldorado.util.getSystemDebugProperty
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AdImpressionTracker
import unnamed.CommunicationLock
import unnamed.EventTracker

/**
 * Each instance handles one enqueued request. The two mutable fields below carry state between
 * building the request and reading its reply within that single run.
 */
class CalldoradoCommunicationCoroutineWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        private const val TAG = "CalldoradoCommunicationCoroutineWorker"
        private const val WORKER_NAME = "cdo_comm_worker"

        /**
         * Builds the input Data that doWork, getCommandJson and attachExtraPayloadByCommand read
         * back, so the keys written here must match the keys read there. Only ContactManual,
         * LiveNewsArticleList and Search add their own keys; every other command carries just
         * "command" and "from".
         */
        fun startWorker(context: Context, startCommand: CalldoradoCommunicationStartCommand) {
            val data = Data.Builder()
            data.putString("command", startCommand.command)
            data.putString("from", startCommand.trigger)
            if (startCommand is CalldoradoCommunicationStartCommand.ContactManual) {
                data.putString("contact-manual-data", startCommand.contactManualData)
            }
            if (startCommand is CalldoradoCommunicationStartCommand.LiveNewsArticleList) {
                data.putString("headlines-id", startCommand.headlinesId)
            }
            if (startCommand is CalldoradoCommunicationStartCommand.Search) {
                data.putString("phone", startCommand.phone)
                data.putBoolean("isAb", startCommand.isAb)
                data.putBoolean("manualSearch", startCommand.isManualSearch)
                data.putBoolean("searchFromWic", startCommand.isSearchFromWic)
            }
            val dataBuild = data.build()

            // The job starts only once a network is connected. The request itself can still fail,
            // and networkRequestToProduction then decides between retry and failure.
            val connectionConstraint = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The backoff applies each time doWork returns Result.retry, so the delay before the
            // next attempt grows exponentially from one minute.
            val requestBuild = OneTimeWorkRequest.Builder(CalldoradoCommunicationCoroutineWorker::class.java)
                .setConstraints(connectionConstraint)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .setInputData(dataBuild)
                .build()

            // With APPEND_OR_REPLACE, a new request queues behind any unfinished work of the same
            // name instead of replacing it. A chain whose request failed or was cancelled is
            // replaced, so one failure does not fail every later request.
            WorkManager.getInstance(context)
                    .beginUniqueWork(WORKER_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, requestBuild)
                    .enqueue()
        }
    }

    private val mCalldoradoApplication = CalldoradoApplication.getInstance(appContext)
    private val mConfigs = mCalldoradoApplication.configs
    /**
     * Read once when the worker is constructed. doWork uses it to choose the path and
     * processResponse uses it to skip decryption, so both see the same value.
     */
    private val mIsTrafficStagingEnabled = getSystemDebugProperty("debug.staging.traffic.calldorado")
    /**
     * Lazy, so the client is built only when a request is actually sent.
     */
    private val mHttp: OkHttpClient by lazy {
        OkHttpClientFactory.create(appContext, mCalldoradoApplication.configs.debugConfig.isNetworkLoggingEnabled)
    }
    /**
     * Set by attachEventsIfNeeded while the request is built. It is cleared once a non-blank
     * production reply arrives and the stored events are deleted.
     */
    private var mAreEventsAttached = false
    /**
     * Copied from input in doWork and later passed to processServerReply.
     */
    private var mIsSearchFromWic = false

    override suspend fun doWork(): Result {
        val input = inputData
        ALog.d(TAG, "requesting config")

        val trigger = input.getString("from")
        // Read before the branch, so processResponse can pass it on whichever path runs.
        mIsSearchFromWic = input.getBoolean("searchFromWic", false)
        // A missing trigger leaves the previously stored sync trigger unchanged.
        if (trigger != null) {
            mConfigs.communicationConfig.setSyncTrigger(trigger)
        }

        AdImpressionTracker.trackInvestigation(applicationContext, "INVESTIGATION_KEY_NETWORK_COMM_START")

        return if (mIsTrafficStagingEnabled) {
            networkRequestToStaging()
        } else {
            networkRequestToProduction(input, trigger)
        }
    }

    /**
     * Sends only the ad id and the package name as plain JSON, and this path never returns retry.
     * A transport error or a non-2xx code leaves responseBody empty, and processResponse then
     * fails while parsing the empty string as JSON.
     */
    private suspend fun networkRequestToStaging(): Result {
        val json = JSONObject()
        json.put("advid", mConfigs.adConfig.advid)
        json.put("package", applicationContext.packageName)

        val body = json.toString().toByteArray(Charset.forName("UTF-8")).toRequestBody("application/json".toMediaType())
        val req = Request.Builder()
            .url("https://staging-traffic.example/config/fetch")
            .post(body)
            .build()

        var responseBody = ""

        try {
            // await is an extension brought into scope by with(NetworkWorkManagerUtils).
            val response = with(NetworkWorkManagerUtils) { mHttp.newCall(req).await() }
            // use closes the response whether or not the body was read.
            response.use {
                if (it.isSuccessful) {
                    responseBody = it.body?.string() ?: ""
                } else {
                    ALog.d(TAG, "networkRequestToStaging: unsuccessful response, code = ${it.code}")
                }
            }
        } catch (ex: Exception) {
            ALog.d(TAG, "networkRequestToStaging: exception = ${ex.message}")
        }

        return processResponse(responseBody)
    }

    /**
     * The order matters: the command JSON, including any stored events, is built first, then
     * encrypted with a fresh IV, then sent as form fields next to the plain identifiers. The IV
     * travels Base64-encoded in "iv" alongside the encrypted "req".
     */
    private suspend fun networkRequestToProduction(input: Data, trigger: String?): Result {
        val commandName = input.getString("command") ?: ""

        val commandJson = JSONObject()
        commandJson.put("command", getCommandJson(input, commandName, trigger))

        ALog.i(TAG, "req=" + commandJson.toString(4))

        val iv = EncryptionUtil.generateIv()
        val encrypted = EncryptionUtil.encrypt(commandJson.toString().toByteArray(), iv)

        val bodyBuilder = FormBody.Builder()
        // Identifier fields are added only when known, so a request may go out without clid, bnid,
        // apid or rseq.
        mConfigs.clientConfig.guid?.let {
            bodyBuilder.add("clid", it)
        }
        mCalldoradoApplication.getBnid()?.let {
            bodyBuilder.add("bnid", it)
        }
        mConfigs.clientConfig.appId?.let {
            bodyBuilder.add("apid", it)
        }
        mConfigs.communicationConfig.rseq?.let {
            bodyBuilder.add("rseq", it)
        }
        bodyBuilder.add("iv", Base64Util.encodeBytes(iv))
        bodyBuilder.add("req", Base64Util.encodeBytes(encrypted))

        val body = bodyBuilder.build()
        val url = "${UpgradeUtil.getHost(applicationContext)}/client"
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()

        var responseBody = ""
        try {
            val response = with(NetworkWorkManagerUtils) { mHttp.newCall(request).await() }
            response.use {
                if (it.isSuccessful) {
                    responseBody = it.body?.string() ?: ""
                } else {
                    // A 5xx code counts as transient: 503 returns retry, and WorkManager
                    // reschedules the job with the backoff set in startWorker. Any other non-2xx
                    // code, such as 404, ends the request with failure. Both cases report through
                    // onCommunicationFailed first.
                    if (it.code in 500..599) {
                        onCommunicationFailed(CommunicationFailedData.UnsuccessfulResponse(it.code))
                        ALog.d(TAG, "networkRequestToProduction: CommunicationFailedData, will retry")
                        // Returning from inside use still closes the response.
                        return Result.retry()
                    } else {
                        onCommunicationFailed(CommunicationFailedData.UnsuccessfulResponse(it.code))
                        ALog.d(TAG, "networkRequestToProduction: request failure")
                        return Result.failure()
                    }
                }
            }
        } catch (ce: CancellationException) {
            // Rethrown so that cancelling the work reaches the coroutine machinery instead of
            // falling into the generic Exception branch below and being reported as a failure.
            throw ce
        } catch (st: SocketTimeoutException) {
            ALog.d(TAG, "Timeout: ${st.message}, will retry")
            onCommunicationFailed(CommunicationFailedData.TimeoutException(st.message ?: ""))
            return Result.retry()
        } catch (uh: UnknownHostException) {
            ALog.d(TAG, "UnknownHostException: ${uh.message}, will retry")
            onCommunicationFailed(CommunicationFailedData.UnknownHostException(uh.message ?: ""))
            return Result.retry()
        } catch (io: IOException) {
            ALog.d(TAG, "Network error: ${io.message}, will retry", io)
            onCommunicationFailed(CommunicationFailedData.IOException(io.message ?: ""))
            return Result.retry()
        } catch (ex: Exception) {
            // Anything that is not an IOException is reported once and not retried.
            ALog.d(TAG, "Unexpected error, request failure", ex)
            onCommunicationFailed(CommunicationFailedData.Exception(ex.message ?: ""))
            return Result.failure()
        }

        // A 2xx reply whose body is empty or only whitespace fails here.
        if (responseBody.isBlank()) {
            ALog.d(TAG, "Network error: response is empty, request failure")
            onCommunicationFailed(CommunicationFailedData.EmptyResponseBody)
            return Result.failure()
        }

        // Events are deleted as soon as a non-blank reply arrives, before the body is extracted or
        // decrypted, so a later decode or parse failure does not bring them back.
        if (mAreEventsAttached) {
            val numDeleted = EventDao.getInstance(applicationContext).removeAllEvents()
            ALog.d(TAG, "Events removed:$numDeleted")
            mAreEventsAttached = false
        }

        // The encrypted reply sits between <body> and </body>
        val bodyTag = "<body>"
        // Example: for "<html><body>XYZ</body></html>", indexOfBody is 6, start is 12 and end is
        // 15, which gives "XYZ".
        val indexOfBody = responseBody.indexOf(bodyTag)
        var start: Int? = null
        if (indexOfBody >= 0) {
            start = indexOfBody + bodyTag.length
        }
        // Without a <body> tag, start stays null and the search runs from 0, but the check below
        // still fails. "<body></body>" makes end equal to start, which fails as well.
        val end = responseBody.indexOf("</body>", start ?: 0)

        if (start != null && end > start) {
            return processResponse(responseBody.substring(start, end))
        } else {
            ALog.d(TAG, "Network error: no body found in response, request failure")
            onCommunicationFailed(CommunicationFailedData.NoBodyTagInResponse)
            return Result.failure()
        }
    }

    /**
     * Shared by both paths. In production the text is Base64 of encrypted bytes; on staging it is
     * already plain JSON.
     */
    private suspend fun processResponse(response: String): Result {
        AdImpressionTracker.trackInvestigation(applicationContext, "INVESTIGATION_KEY_NETWORK_COMM_END")

        val plainReply: String? = if (mIsTrafficStagingEnabled) {
            response
        } else {
            val bytes = response.toByteArray(Charset.forName("UTF-8"))
            // A null result from decrypt is treated as a decoding failure below.
            EncryptionUtil.decrypt(Base64Util.decode(bytes))
        }

        if (plainReply == null) {
            ALog.d(TAG, "processResponse: decoded reply is null, request failure")
            onCommunicationFailed(CommunicationFailedData.NullDecodedReply)
            return Result.failure()
        }

        val json: JSONObject
        try {
            // Throwable is caught so that any parse error becomes a MalformedJSON failure instead
            // of escaping doWork.
            json = JSONObject(plainReply)
        } catch (t: Throwable) {
            ALog.d(TAG, "processResponse: json exception = ${t.message}, request failure")
            onCommunicationFailed(CommunicationFailedData.MalformedJSON(t.message ?: ""))
            return Result.failure()
        }

        ALog.i(TAG, "res=" + json.toString(4))

        val serverConfig = try {
            NetworkWorkManagerUtils.parseJsonReply(applicationContext, json)
        } catch (t: Throwable) {
            ALog.d(TAG, "processResponse: parsing reply exception = ${t.message}, request failure")
            onCommunicationFailed(CommunicationFailedData.ReplyParseException(t.message ?: ""))
            return Result.failure()
        }

        // The failure counter is reset once the reply parses, before processServerReply runs, so
        // an error while applying the reply is not counted as a communication failure.
        mConfigs.communicationConfig.resetPendingCommFailed()

        AdImpressionTracker.trackInvestigation(applicationContext, "INVESTIGATION_KEY_SERVER_RESULT")

        // Errors from applying the reply are captured instead of thrown, so they can be reported
        // and the work can end with failure rather than retry.
        val replyError = try {
            NetworkWorkManagerUtils.processServerReply(applicationContext, serverConfig, mIsSearchFromWic)
            null
        } catch (t: Throwable) {
            t
        }

        return if (replyError == null) {
            ALog.d(TAG, "processResponse: request successful")
            // Stored only when the whole exchange succeeded.
            mConfigs.clientConfig.lastConfigRequestTime = System.currentTimeMillis()
            Result.success()
        } else {
            handleServerReplyError(replyError)
            ALog.d(TAG, "processResponse: request failure, message = ${replyError.message}")
            Result.failure()
        }
    }

    /**
     * Only ServerReplyException gets a message and a toast. Codes 11, 13, 14, 15 and 16 map to
     * fixed texts, 99 uses the server's own errorString, and any other code sends an empty
     * message. A Throwable that is not an Exception is not reported.
     */
    private suspend fun handleServerReplyError(replyError: Throwable) {
        if (replyError is ServerReplyException) {
            val message = when (replyError.returnCode) {
                11 -> "Invalid binary id"
                13 -> "Package name already in use by another acme account!"
                14 -> "Invalid account id"
                15 -> "Invalid distributor id"
                16 -> "Tampering detected!"
                99 -> replyError.errorString
                else -> ""
            }
            IntentUtil.sendFirebaseEventIfPossibleExtended(applicationContext, "server_config_error",
                null, bundleOf("message" to message, "code" to replyError.returnCode))
            // Toasts must be shown on the main thread, while doWork runs on a background
            // dispatcher.
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        } else if (replyError is Exception) {
            IntentUtil.sendFirebaseEventIfPossibleExtended(applicationContext, "server_config_error", null, bundleOf("message" to replyError.message))
        }
    }

    /**
     * Transport, decoding and parsing failures end here before returning. Errors raised by
     * processServerReply go to handleServerReplyError instead and do not touch the counter or the
     * lock.
     */
    private fun onCommunicationFailed(data: CommunicationFailedData) {
        // Object cases are matched by equality and cases that carry data by type. Each case adds
        // its own detail to the stored and reported text.
        val errorMessage = when (data) {
            is CommunicationFailedData.TimeoutException -> "Server timeout, message = ${data.errorMessage}"
            is CommunicationFailedData.UnknownHostException -> "Unknown host exception, message = ${data.errorMessage}"
            is CommunicationFailedData.Exception -> "Exception, message = ${data.errorMessage}"
            is CommunicationFailedData.IOException -> "IOException, message = ${data.errorMessage}"
            CommunicationFailedData.NoBodyTagInResponse -> "No body tag in network response"
            CommunicationFailedData.EmptyResponseBody -> "Empty response body"
            is CommunicationFailedData.UnsuccessfulResponse -> "Unsuccessful network response, code = ${data.networkCode}"
            is CommunicationFailedData.MalformedJSON -> "Malformed json, message = ${data.errorMessage}"
            CommunicationFailedData.NullDecodedReply -> "Error decoding server reply"
            is CommunicationFailedData.ReplyParseException -> "Reply parsing error, message = ${data.errorMessage}"
        }

        mConfigs.clientConfig.setLastNetworkError(errorMessage)
        ALog.d(TAG, "onCommunicationFailed: ${data.name}, message = $errorMessage")

        IntentUtil.sendFirebaseEventIfPossibleExtended(applicationContext, "cdo_network_error", "communication failed", bundleOf("error_type" to data.name, "extra_message" to errorMessage))

        // The handshake-failure event is sent only on the first failure for a new user. The flag
        // keeps later failures from sending it again.
        if (UpgradeUtil.isNewUser(applicationContext)) {
            if (!mConfigs.clientConfig.isDidServerHandshakeFail) {
                mConfigs.clientConfig.isDidServerHandshakeFail = true
                IntentUtil.sendFirebaseEventIfPossible(applicationContext, "clid_0_server_handshake_failed_first_try", "no handshake to server on first try")
            }
        }

        if (mConfigs.clientConfig.isStatsEnabled) {
            EventTracker.getInstance(applicationContext).trackError("ERROR_NETWORK")
        }

        // The counter, the isRunning flag and the notification change under one monitor, so
        // waiting threads see a consistent state. notifyAll must be called while that monitor is
        // held, and the cast is needed because Kotlin's Any does not expose notifyAll.
        synchronized(CommunicationLock.lock) {
            mConfigs.communicationConfig.incrementPendingCommFailed()
            CommunicationLock.isRunning = false
            CalldoradoEventsManager.getInstance().onLoadingError(data.javaClass.simpleName)
            // Wake up threads waiting on the communication lock
            (CommunicationLock.lock as java.lang.Object).notifyAll()
        }
    }

    /**
     * Builds {"config": …, optional "event": …, optional payload keyed by command name}.
     * networkRequestToProduction then wraps it under "command".
     */
    private fun getCommandJson(input: Data, commandName: String, trigger: String?): JSONObject {
        val configJson = NetworkWorkManagerUtils.createServerRequestJson(applicationContext, commandName, trigger)

        val eventAndCommandJson = JSONObject()
        eventAndCommandJson.put("config", configJson)

        attachEventsIfNeeded(eventAndCommandJson)
        attachExtraPayloadByCommand(commandName, input, eventAndCommandJson, mConfigs.clientConfig.isStatsEnabled)

        return eventAndCommandJson
    }

    /**
     * Runs while the request is built. The flag set here is read after the reply arrives in
     * networkRequestToProduction, and the "event" key is added only when stored events exist.
     */
    private fun attachEventsIfNeeded(groupedCommands: JSONObject) {
        val allEvents = EventDao.getInstance(applicationContext).allEventsAsJSON
        if (allEvents.length() > 0) {
            mAreEventsAttached = true
            ALog.d(TAG, "Events: $allEvents")
            groupedCommands.put("event", allEvents)
        } else {
            ALog.d(TAG, "No events for now ...")
        }
    }

    /**
     * An unknown or null command adds no payload. "contact-manual" without data still sends its
     * key, with an empty string as the value.
     */
    private fun attachExtraPayloadByCommand(command: String?, input: Data, parentJson: JSONObject, isStatsEnabled: Boolean) {
        when (command) {
            "contact-manual" -> {
                val contactManualDataJsonStr = input.getString("contact-manual-data")
                if (contactManualDataJsonStr != null) {
                    val jsonContactManual = JSONObject(contactManualDataJsonStr)
                    ALog.d(TAG, "jsonContactManual = $jsonContactManual")
                    parentJson.put("contact-manual", jsonContactManual)
                } else {
                    parentJson.put("contact-manual", "")
                }
            }
            "search" -> {
                parentJson.put("search", JsonUtil.createSearchCommand(input.getString("phone"),
                    input.getBoolean("isAb", false),
                    input.getBoolean("manualSearch", false)))

                // The search is counted when the request is built, before the server answers, and
                // only when stats are enabled.
                if (isStatsEnabled) {
                    EventTracker.getInstance(applicationContext).trackSearch()
                }
            }
            "livenews-headline-list" -> {
                parentJson.put("livenews-headline-list", JsonUtil.createArticlesCommand(applicationContext))
            }
            "livenews-article-list" -> {
                // Passed through as stored; it is null when startWorker received no headlines id.
                val idsJsonStr = input.getString("headlines-id")
                parentJson.put("livenews-article-list", JsonUtil.createContentCommand(idsJsonStr))
            }
        }
    }
}
