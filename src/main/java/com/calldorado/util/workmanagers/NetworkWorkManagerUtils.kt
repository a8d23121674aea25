/*
 * Builds the JSON request body that is sent to the server, turns the server's JSON reply into a
 * list of typed reply objects, and applies each object to the persisted configs held by
 * CalldoradoApplication. The calls run in this order: createServerRequestJson, then the HTTP call
 * (which Call.await can suspend on), then parseJsonReply, then processServerReply, which passes
 * each object to a matching private process method. Several values go out in one request and are
 * confirmed in the next reply, such as cstid against sstid, the referral flag and the pending host
 * app data. Search replies also wake a thread that waits on SearchState.lock.
 */
package com.calldorado.util.workmanagers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.pelririx.android.stats.CalldoradoStats
import com.pelririx.logging.sdk.ALog
import com.calldorado.Calldorado
import com.calldorado.CalldoradoApplication
import com.calldorado.CalldoradoEventsManager
import com.calldorado.configs.AdConfig
import com.calldorado.configs.ClientConfig
import com.calldorado.configs.CommunicationConfig
import com.calldorado.configs.Configs
import com.calldorado.configs.FeatureConfig
import com.calldorado.configs.HostAppConfig
import com.calldorado.configs.PlatformConfig
import com.calldorado.configs.ServerConfig
import com.calldorado.configs.WicConfig
import com.calldorado.configs.ReoptinConfig
import com.calldorado.configs.in_app.HostAppData
import com.calldorado.configs.in_app.HostAppDataConfig
import com.calldorado.data.ServerAddress
import com.calldorado.search.Search
import com.calldorado.search.contact.data_models.ContactManual
import com.calldorado.util.AppUtils
import com.calldorado.util.CampaignUtil
import com.calldorado.util.IntentUtil
import com.calldorado.util.NotificationUtil
import com.calldorado.util.UpgradeUtil
import com.calldorado.util.firstInstallTime
import com.calldorado.util.getCountry
import com.calldorado.util.history.HistoryUtil
import com.calldorado.util.lastUpdateTime
import com.calldorado.util.xml.CalldoradoXML
import com.calldorado.util.xml.XMLAttributes
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdUtils
import unnamed.FollowUp
import unnamed.NewsArticleHelper
import unnamed.NewsHeadlineHelper
import unnamed.NewsRemovalSettings
import unnamed.NewsTopicInserter
import unnamed.NewsViewHelper
import unnamed.SearchResultNotifier
import unnamed.SearchState
import unnamed.CallSettingsReport
import unnamed.SkuReply

/**
 * Stateless holder: every method reads and writes the shared Configs that it looks up through
 * CalldoradoApplication.getInstance, so calls from different threads share that state.
 */
object NetworkWorkManagerUtils {
    private const val TAG = "CalldoradoCommunication"

    /**
     * Returns a new JSONObject on each call, but building it changes stored state: rseq is read
     * through getNextRseq, and the app-version-sent flag is set before the request is even sent.
     * Throws NameNotFoundException if the package info lookup fails and JSONException if a put
     * fails.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    fun createServerRequestJson(context: Context, command: String?, from: String?): JSONObject {
        val calldoradoApplication: CalldoradoApplication = CalldoradoApplication.getInstance(context.getApplicationContext())
        val config: Configs = calldoradoApplication.getConfigs()
        val `object` = JSONObject()
        `object`.put("host", UpgradeUtil.getHost(context))
        `object`.put("from", from)
        var clid: String? = config.getClientConfig().getGuid()
        // A missing, "0" or "bx-"-prefixed guid counts as an unregistered client, so the request
        // also carries the package, am, av, diid, acid, name and api-level fields. A registered
        // client sends only the fields below. In both cases the clid put below is the stored guid
        // as it stands.
        if (clid == null || "0" == clid || clid.startsWith("bx-")) {
            clid = config.getClientConfig().getGuid()
            ALog.d(UpgradeUtil.TAG, "createDataBuilder CLID (guid) = $clid")
            `object`.put("package", context.getPackageName())
            `object`.put("am", calldoradoApplication.getAm())
            `object`.put("av", calldoradoApplication.getAv())
            `object`.put("diid", config.getClientConfig().getDiid())
            `object`.put("acid", config.getClientConfig().getAccountId())
            `object`.put("name", AppUtils.getHostAppName(context))
            `object`.put("api-level", calldoradoApplication.getApiLevel())
        }
        `object`.put("clid", clid)
        `object`.put("bnid", calldoradoApplication.getBnid())
        `object`.put("apid", config.getClientConfig().getAppId())
        `object`.put("rseq", config.getCommunicationConfig().getNextRseq())
        `object`.put("adid", config.getCommunicationConfig().getAdid())
        `object`.put("advid", config.getAdConfig().getAdvid())
        `object`.put("bpid", calldoradoApplication.getAdConfigManager().getBpId())
        `object`.put("said", config.getCommunicationConfig().getServerAddressId())
        `object`.put("premium", config.getAdConfig().isPremium())
        `object`.put("suid", config.getCommunicationConfig().getBillingId())
        `object`.put("fuid", config.getFeatureConfig().getFuidSource().getFuid())
        `object`.put("mcc", calldoradoApplication.getMcc(context.getApplicationContext()))
        `object`.put("mnc", calldoradoApplication.getMnc(context.getApplicationContext()))
        `object`.put("command", command)
        `object`.put("first-install-time", firstInstallTime(context))
        `object`.put("last-update-time", lastUpdateTime(context))
        // The settings report goes out only while the client cstid differs from the
        // server-acknowledged sstid and the clid is a registered one (longer than 3 characters, no
        // "bx-" prefix). Example: cstid 5 and sstid 4 sends the report; processConfig then stores
        // the reply's cstid into sstid, and once that is 5 the next request leaves it out.
        if (config.getCommunicationConfig().getCstid() != config.getCommunicationConfig().getSstid() && clid != null && clid.length > 3 && clid.take(3) != "bx-") {
            val settingsData: CallSettingsReport = CallSettingsReport()
            settingsData.setCstid(config.getCommunicationConfig().getCstid())
            settingsData.setClid(clid)
            settingsData.setEnabled(true)
            settingsData.setSetting(config.getHostAppConfig().getSetting())
            val settings: JSONArray = JSONArray()
            // The report is turned into a string and parsed again so that a plain org.json
            // JSONObject is what goes into the array.
            val settingsJson = JSONObject(CallSettingsReport.toJson(settingsData).toString())
            settings.put(settingsJson)
            `object`.put("settings", settings)
            ALog.d(TAG, "settings: $settingsJson")
        }
        val xmlAttributes: XMLAttributes? = XMLAttributes.getInstance(context)
        // Without an XMLAttributes instance the server receives "0" as xlid.
        `object`.put("xlid", if (xmlAttributes != null) xmlAttributes.getXlid() else "0")
        `object`.put("store_id", config.getClientConfig().getStoreId())
        // Version fields are sent while either flag is still false. The app-version flag is set
        // here, before any reply comes back, so a request that fails still counts as sent. While
        // the referral is not yet confirmed, the version fields keep going out on every request.
        if (!config.getCommunicationConfig().isAppVersionSent() || !config.getCommunicationConfig().isGooglePlayReferralSent()) {
            // Collect version information
            val packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            val versionName = packageInfo.versionName
            val versionCode: Int = packageInfo.versionCode
            `object`.put("app-version-name", versionName)
            `object`.put("app-version-code", versionCode)
            config.getCommunicationConfig().setAppVersionSent(true)
        }
        // The referral, av and api-level are repeated in every request until a reply containing
        // "referral" makes processServerReply set the referral-sent flag.
        if (!config.getCommunicationConfig().isGooglePlayReferralSent()) {
            `object`.put("google_referral", config.getCommunicationConfig().getGooglePlayReferral())
            `object`.put("av", calldoradoApplication.getAv())
            `object`.put("api-level", calldoradoApplication.getApiLevel())
        }
        val auid: String? = config.getAdConfig().getAuid()
        if (auid != null) {
            `object`.put("auid", auid)
        }
        //Distribution partner id. Send this to server if it exists
        if (config.getCommunicationConfig().getDistributionPartnerId() != null) {
            `object`.put("dpid", config.getCommunicationConfig().getDistributionPartnerId())
        }
        if (NewsViewHelper.isNewsEnabled(context)) {
            `object`.put("ln-topic-list-id", "")
            `object`.put("ln-country-id", getCountry(context))
            `object`.put("ln-locale-id", Locale.getDefault().getLanguage())
        }
        // Pending host app data stays in the temp config and is sent on every request until a
        // reply acknowledges "dynamic-config-put" with ret 0. processPutHostAppData then merges it
        // and clears the temp slot.
        val hostAppDataConfig = config.getHostAppConfig().getTempHostAppDataConfig()
        if (hostAppDataConfig != null) {
            val dynamicConfigPut = HostAppDataConfig.toJson(hostAppDataConfig)
            `object`.put("dynamic-config-put", dynamicConfigPut)
            ALog.d(TAG, "dynamic-config-put $dynamicConfigPut")
        }
        return `object`
    }

    /**
     * Wakes the thread parked on SearchState.lock. The waiting flag is cleared before notifyAll so
     * that a thread that wakes up and checks it sees the search as done. Search.onSearchFinished
     * runs first, before the waiter resumes.
     */
    private fun notifyThread(context: Context) {
        if (SearchState.waiting) {
            SearchState.waiting = false
            Search.onSearchFinished(context)
            // Called while the caller holds the lock's monitor
            (SearchState.lock as java.lang.Object).notifyAll()
        }
    }


    /**
     * Stores and parses the XML only when the return code is exactly 0. A null or non-zero code is
     * logged and the reply is dropped.
     */
    private fun processCalldoradoXML(context: Context, calldoradoXML: CalldoradoXML) {
        ALog.d(TAG, "return code:  " + calldoradoXML.getRet())
        if (calldoradoXML.getRet() != null && calldoradoXML.getRet() == 0) {
            val xmlAttributes: XMLAttributes = XMLAttributes.getInstance(context)
            xmlAttributes.setXml(context, calldoradoXML)
            xmlAttributes.parseXML(calldoradoXML)
            return
        }
    }


    /**
     * A non-zero return code throws ServerReplyException. processServerReply does not catch it, so
     * any reply objects after the config in the list are not processed.
     */
    private fun processConfig(applicationContext: Context, serverConfig: ServerConfig) {
        ALog.d(TAG, "return code: " + serverConfig.getRet())
        if (serverConfig.getRet() != 0) {
            throw ServerReplyException(serverConfig.getRet(), serverConfig.getErrorString())
        } else {
            val calldoradoApplication: CalldoradoApplication = CalldoradoApplication.getInstance(applicationContext)
            val config: Configs = calldoradoApplication.getConfigs()
            val clientConfig: ClientConfig = config.getClientConfig()
            val commCfg: CommunicationConfig = config.getCommunicationConfig()
            val platformConfig: PlatformConfig = config.getPlatformConfig()
            val featureConfig: FeatureConfig = config.getFeatureConfig()
            val adConfig: AdConfig = config.getAdConfig()
            val wicConfig: WicConfig = config.getWicConfig()
            val reoptinConfig: ReoptinConfig = config.getReoptinConfig()
            val hostAppConfig: HostAppConfig = config.getHostAppConfig()
            val debugConfig = config.getDebugConfig()
            // When a debug config is active the whole server config is ignored. None of the
            // setters below run, and that includes configReady.complete and the handshake
            // bookkeeping.
            if (debugConfig.isDebugConfigSet()) {
                ALog.e(TAG, "Debug config is set in the debug dialog and a new conf is received from the server, the new conf is ignored")
                return
            }
            clientConfig.setGuid(serverConfig.getClid())
            var apid: String? = serverConfig.getApid()

            // A null or blank apid becomes null, so the stored app id is kept rather than wiped.
            apid = if (apid.isNullOrBlank()) null else apid

            apid?.let { clientConfig.setAppId(it) }
            // The server's cstid becomes sstid; createServerRequestJson compares it with the local
            // cstid to decide whether to resend settings.
            commCfg.setSstid(serverConfig.getCstid())
            commCfg.setCfgCTx(serverConfig.getCtx())
            commCfg.setCalltime(serverConfig.getCalltime())
            commCfg.setSearchThrottle(serverConfig.getSearchThrottle())
            // A local cstid of 0 is raised to 1. Example: with a server cstid of 0, sstid becomes
            // 0 and cstid becomes 1, so the next request from a registered client includes the
            // settings report.
            if (commCfg.getCstid() == 0) {
                commCfg.setCstid(1)
            }
            commCfg.setEndTiming(System.currentTimeMillis())
            commCfg.setServerForceDefaultUI(serverConfig.getForceDefaultUi())
            commCfg.setUmlautEnabled(serverConfig.getUmlautEnabled())
            commCfg.setUmlautConnectivityTest(serverConfig.getConnectivityTest())
            commCfg.setUmlautCoverageMapper(serverConfig.getCoverageMapper())
            commCfg.setUmlautVoice(serverConfig.getVoice())
            commCfg.setUmlautAppUsage(serverConfig.getAppUsage())
            commCfg.setUmlautTrafficAnalyzer(serverConfig.getTrafficAnalyzer())
            commCfg.setUmlautWifiScan(serverConfig.getWifiScan())
            commCfg.setUmlautTraceRoute(serverConfig.getTraceroute())
            commCfg.setUmlautBackgroundTest(serverConfig.getBackgroundTest())
            commCfg.setNewsFetchInterval(serverConfig.getNewsFetchInterval())
            commCfg.setSyncTrigger("")

            // Quotes are stored only when no platform language has been chosen and the device
            // locale language is "en"; otherwise the previous quotes stay.
            if (platformConfig.getLanguage().isNullOrEmpty() && Locale.getDefault().getLanguage() == "en") {
                platformConfig.setQuotes(serverConfig.getQuotes())
            }

            platformConfig.setWicFeatureItems(serverConfig.getWicPagerItems())
            platformConfig.setFeatureItems(serverConfig.getAftercallPagerItems())
            // The debug default-feature switch overwrites the two server lists that were just
            // stored with these fixed lists.
            if (debugConfig.isDefaultFeatureSet()) {
                val wicFeatureList = "calendarlauncher,sms,native,reminder,mutemic,muteringtone"
                val defaultList = "native,cards,sms,native,reminder,more"
                platformConfig.setWicFeatureItems(wicFeatureList)
                platformConfig.setFeatureItems(defaultList)
            }
            wicConfig.setStartAnimationCounter(serverConfig.getStartAnimationCounter())
            wicConfig.setWicType(serverConfig.getWicType())

            featureConfig.setNativeAction(serverConfig.getNativeAction())
            featureConfig.setCarouselItems(serverConfig.getCarouselItems())
            featureConfig.setFeatureCardviewTimes(serverConfig.getFeatureCardviewTimes())
            featureConfig.setFeatureGamezopCardUrl(serverConfig.getFeatureGamezopCardUrl())
            featureConfig.setSystemKeysEnabled(serverConfig.getSystemKeysEnabled())
            featureConfig.setSwipingEnabled(serverConfig.getSwipingEnabled())
            featureConfig.setWeatherApiKey(serverConfig.getWeatherApiKey())
            featureConfig.setWeatherFetchInterval(serverConfig.getWeatherFetchInterval())
            featureConfig.setShowFullArticle(serverConfig.getShowFullArticle())

            // ads sdk

            featureConfig.setAdsSdkLoadSequential(serverConfig.getAdsSdkLoadSequential())
            featureConfig.setAdsSdkReload(serverConfig.getAdsSdkReload())
            featureConfig.setAdsSdkPreloadAmount(serverConfig.getAdsSdkPreloadAmount())
            featureConfig.setAdsSdkFailThreshold(serverConfig.getAdsSdkFailThreshold())
            featureConfig.setAdsSdkBackFillDelay(serverConfig.getAdsSdkBackFillDelay())
            featureConfig.setAdsSdkInitialBackFillDelay(serverConfig.getAdsSdkInitialBackFillDelay())
            featureConfig.setAdsSdkAdaptiveHeightPercent(serverConfig.getAdsSdkAdaptiveHeightPercent())

            featureConfig.setInListAds(serverConfig.getInListAds())


            featureConfig.setAmountOfArticles(serverConfig.getAmountOfArticles())

            featureConfig.setBrandingEnabled(serverConfig.getBrandingEnabled())

            featureConfig.setAftercallNotificationsSetup(serverConfig.getAftercallNotificationsSetup())

            adConfig.setBlockTime(serverConfig.getBlockTime())
            adConfig.setAccidentalAdClickTime(serverConfig.getAccidentalAdClickTime())
            adConfig.setAccidentalAdClickTimeOne(serverConfig.getAccidentalAdClickTimeOne())
            adConfig.setAccidentalAdClickTimeTwo(serverConfig.getAccidentalAdClickTimeTwo())
            adConfig.setLoadType(serverConfig.getLoadType())

            adConfig.setAdmobReloadEnabled(serverConfig.getAdmobReloadEnabled())
            adConfig.setAdmobReloadDelay(serverConfig.getAdmobReloadDelay())

            reoptinConfig.setReoptinEnable(serverConfig.getReoptinEnable())
            reoptinConfig.setReoptinNotificationConditions(serverConfig.getReoptinNotificationConditions())
            reoptinConfig.setReactivateNotificationConditions(serverConfig.getReactivateNotificationConditions())

            hostAppConfig.setBadgeEnable(serverConfig.getBadgeEnabled())
            hostAppConfig.setSupportEmailAddress(serverConfig.getSupportEmailAddress())

            hostAppConfig.setInAppPreloadAmount(serverConfig.getInAppAdsSdkPreloadAmount())
            hostAppConfig.setInAppBackFillDelay(serverConfig.getInAppAdsSdkBackFillDelay())
            hostAppConfig.setInAppInitialBackFillDelay(serverConfig.getInAppAdsSdkInitialBackFillDelay())
            hostAppConfig.setInAppFailThreshold(serverConfig.getInAppAdsSdkFailThreshold())
            hostAppConfig.setInAppAdsSdkLoadSequential(serverConfig.getInAppAdsSdkLoadSequential())


            hostAppConfig.setInAppAdsSdkReloadEnabled(serverConfig.getInAppAdsSdkReload())
            hostAppConfig.setInAppAdsSdkStartedMuted(serverConfig.getInAppAdsSdkStartMuted())
            hostAppConfig.setInAppAdsSdkInterstitialReloadEnabled(serverConfig.getInterstitialReload())
            hostAppConfig.setInAppAdsSdkConfigReceived(serverConfig.getInterstitialPreload())

            // configReady is completed only after every server value above has been written, so
            // code waiting on it reads the new settings.
            calldoradoApplication.configReady.complete(null)

            // This block runs at most once per install. The flag is committed before the send
            // decision, so a user who is judged not new never gets the event later either. commit
            // writes synchronously.
            val pref: SharedPreferences = applicationContext.getSharedPreferences("cdo_test_converstion_stat", Context.MODE_PRIVATE)
            if (!pref.getBoolean("first_init_start_call", false)) {
                val edit: SharedPreferences.Editor = pref.edit()
                edit.putBoolean("first_init_start_call", true)
                edit.commit()
                var shouldSendFirstSdkStartCall: Boolean
                shouldSendFirstSdkStartCall = if (HistoryUtil.hasUserBeenOnLowerVersionsThanTarget(applicationContext, "8.6.0.0")) {
                    UpgradeUtil.isNewUser(applicationContext)
                } else {
                    true
                }
                if (shouldSendFirstSdkStartCall) {
                    CalldoradoStats.dispatchCDOEvent(applicationContext, "first_sdk_start_call", true)
                    IntentUtil.sendFirebaseEventIfPossible(applicationContext, "first_sdk_start_call", null)
                }
            }
            // The ret check always passes here because non-zero codes threw above. The block runs
            // on the first config reply after handshakeComplete is false.
            if (serverConfig.getRet() == 0 && !clientConfig.isHandshakeComplete()) {
                clientConfig.setHandshakeComplete(true)
                // A test-ad-only client that was not yet connected reports that the handshake has
                // been established again before it is marked connected.
                if (clientConfig.isTestAdOnly() && !clientConfig.isConnected()) {
                    clientConfig.isServerHandshakeReestablished = true
                    IntentUtil.sendFirebaseEventIfPossible(applicationContext, "clid_0_server_handshake_reestablished", "handshake to server reestablished")
                }
                clientConfig.setConnected(true)
                CalldoradoEventsManager.getInstance().finishedLoadingSDK()

                val pref: SharedPreferences = applicationContext.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE)
                // firstHandshakeSent is written only for new users, so for other users this check
                // runs again on each handshake that is not yet complete.
                if (!pref.getBoolean("firstHandshakeSent", false)) {
                    if (UpgradeUtil.isNewUser(applicationContext)) {
                        if (!CampaignUtil.isOrganicUser(applicationContext)) {
                            CalldoradoStats.dispatchCDOEvent(applicationContext, "sdk_first_handshake_campaign", true)
                        }
                        CalldoradoStats.dispatchCDOEvent(applicationContext, "sdk_first_handshake", true)
                        val edit: SharedPreferences.Editor = pref.edit()
                        edit.putBoolean("firstHandshakeSent", true)
                        edit.commit()
                        // dark mode telemetry
                        val nightModeFlags: Int =
                                applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        var darkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
                        if (darkMode) {
                            Calldorado.sendStat(applicationContext, "dark_mode_enabled")
                        }
                    }
                }
            }

            NotificationUtil.scheduleReoptinNotifications(applicationContext)
            NotificationUtil.initAftercallNotificationList(config)

            // Both client flags are only ever set to true in this file, never cleared.
            if (serverConfig.getEulaAccepted()) {
                clientConfig.setBlockedByServer(true)
            }
            if (serverConfig.getUseTestAdOnly()) {
                clientConfig.setTestAdOnly(true)
            }
        }
    }

    /**
     * Stores the fetched host app data first, then broadcasts the action to each matching
     * receiver. Each receiver gets an intent that names its component, which makes every send an
     * explicit broadcast. Any exception while querying or sending is logged and swallowed, and the
     * config stays stored.
     */
    private fun processGetHostAppData(applicationContext: Context, dynamicConfigGetData: HostAppDataConfig?, hostAppConfig: HostAppConfig) {
        hostAppConfig.setHostAppDataConfig(dynamicConfigGetData)
        try {
            val intent = Intent("com.calldorado.thirdparties.configs")
            val packageManager: PackageManager = applicationContext.packageManager
            val intentReceivers = packageManager.queryBroadcastReceivers(intent, 0)
            for (info in intentReceivers) {
                val receiverPackageName = info.activityInfo.applicationInfo.packageName
                val receiverClassName = info.activityInfo.name
                // The same Intent object is reused, and its component is overwritten on each pass
                // before it is sent.
                intent.component = ComponentName(receiverPackageName, receiverClassName)
                applicationContext.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.d(TAG, "processGetHostAppData: exception = ${e.message}")
        }
    }

    /**
     * Merges pending host app data into the stored data by key once the server has confirmed the
     * put. If either config is null it returns early and leaves the temp data in place, so it is
     * sent again with the next request.
     */
    private fun processPutHostAppData(hostAppConfig: HostAppConfig) {
        val previous = hostAppConfig.getHostAppDataConfig() ?: run {
            ALog.w(TAG, "processPutHostAppData: hostAppDataConfig is null; cannot merge")
            return
        }
        val incoming = hostAppConfig.getTempHostAppDataConfig() ?: run {
            ALog.d(TAG, "processPutHostAppData: no pending tempHostAppDataConfig")
            return
        }

        // The list is copied, but its elements are shared with the stored list, so setValue below
        // changes the stored entries directly. Entries with a null key are kept but can never be
        // matched.
        val merged: MutableList<HostAppData> = previous.getList().toMutableList()
        // Build index so we can override by key efficiently
        val index: MutableMap<String, Int> = HashMap(merged.size)
        // If the stored list repeats a key, the index keeps the last position, so only that entry
        // gets updated.
        for (i in merged.indices) {
            val key = merged[i].getKey()
            if (key != null) index[key] = i
        }

        // Example: stored [a=1, b=2] and incoming [b=5, c=3] give [a=1, b=5, c=3]. Incoming
        // entries with a null key are skipped. A key repeated in the incoming list ends up with
        // the value of its last occurrence.
        for (candidate in incoming.getList()) {
            val key = candidate.getKey() ?: continue
            val pos: Int? = index[key]
            if (pos != null) {
                // Replace value for matching key
                merged[pos].setValue(candidate.getValue())
            } else {
                // New key: append and update index
                merged.add(candidate)
                index[key] = merged.size - 1
            }
        }

        // The stored list is refilled in place with the merged order, and the temp slot is then
        // cleared so that the next request no longer sends dynamic-config-put.
        previous.getList().clear()
        previous.getList().addAll(merged)
        hostAppConfig.setHostAppDataConfig(previous)
        hostAppConfig.setTempHostAppDataConfig(null)
    }

    /**
     * Turns a reply into the list that processServerReply consumes. The ServerConfig is always
     * element 0, and the other commands follow in key iteration order. A missing "command" or
     * "config" object throws NullPointerException.
     */
    @Throws(JSONException::class)
    fun parseJsonReply(
            context: Context,
            json: JSONObject
    ): MutableList<Any?> {
        val returnList = mutableListOf<Any?>()
        val command = json.optJSONObject("command")
                ?: throw NullPointerException("Command object not found in reply json")

        val config = command.optJSONObject("config")
                ?: throw NullPointerException("Config object not found in reply json")
        returnList.add(ServerConfig.parse(config))
        // process all other commands
        // Loop through the commands that have been sent by the server in this reply
        for (key in command.keys()) {
            val data = command.optJSONObject(key) ?: continue
            when (key) {
                "xml" -> {
                    returnList.add(CalldoradoXML.processCalldoradoXML(data))
                }

                "follow-up" -> {
                    returnList.add(FollowUp.parse(data))
                }

                "referral" -> {
                    returnList.add("referral")
                }

                "search" -> {
                    returnList.add(Search.fromJson(data))
                }

                "server-address" -> {
                    returnList.add(ServerAddress.fromJson(data))
                }
                "sku" -> {
                    returnList.add(SkuReply.parse(data))
                }
                "contact-manual" -> {
                    returnList.add(ContactManual.createContactManual(data))
                }
                "dynamic-config-get" -> {
                    // The dynamic-config entries are added only when their ret is 0; a missing ret
                    // reads as -1 and is dropped.
                    if (data.optInt("ret", -1) == 0) returnList.add(HostAppDataConfig.create(data))
                }
                "dynamic-config-put" -> {
                    if (data.optInt("ret", -1) == 0) returnList.add("dynamic-config-put")
                }
                "livenews-headline-list" -> {
                    // The livenews commands are handled right away during parsing and add nothing
                    // to the returned list. Each runs only when its ret is 0.
                    if (data.optInt("ret", -1) == 0) {
                        NewsHeadlineHelper.processHeadlineList(data, context)
                    }
                }

                "livenews-topic-list" -> {
                    if (data.optInt("ret", -1) == 0) {
                        NewsTopicInserter.insertOrUpdateTopics(data, context)
                    }
                }

                "livenews-article-list" -> {
                    if (data.optInt("ret", -1) == 0) {
                        NewsArticleHelper.processArticles(data, context)
                    }
                }

                "livenews-article-removal" -> {
                    if (data.optInt("ret", -1) == 0) {
                        NewsRemovalSettings.launchSave(data, context)
                    }
                }

                "banner-priority" -> {
                    // The banner priority id and ad zones go straight to the ad config manager
                    // while parsing, without going through processServerReply.
                    val adConfigManager = CalldoradoApplication.getInstance(context).adConfigManager
                    val bpid = data.optString("bpid")

                    // Update the banner priority ID
                    adConfigManager.setBpId(bpid)

                    // Parse and set the ad zones
                    val zones = AdUtils.parseZones(data)
                    adConfigManager.setAdZones(zones)
                }
            }
        }

        return returnList
    }



// Extension function to convert Call to suspending function
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }
    })
    continuation.invokeOnCancellation { cancel() }
}

   /**
    * Applies the parsed objects in list order, which puts the config first. An exception thrown by
    * processConfig stops the loop. Objects of types without a branch here fall through unchanged.
    */
   fun processServerReply(context: Context, replyList: List<Any?>, fromWic: Boolean) {
       val cfg = CalldoradoApplication.getInstance(context).configs
       for (obj in replyList) {
           // Determine the type of object and process it accordingly
           when (obj) {
               is ServerConfig -> processConfig(context, obj)
               is Search -> processSearch(context, obj, fromWic)
               is ServerAddress -> processServerAddress(obj, cfg.getCommunicationConfig())
               is CalldoradoXML -> processCalldoradoXML(context, obj)
               is FollowUp -> cfg.getFeatureConfig().setFollowUp(obj)
               is HostAppDataConfig -> processGetHostAppData(context, obj, cfg.getHostAppConfig())
               is String -> when {
                   "referral".equals(obj, ignoreCase = true) -> {
                       // The server has confirmed the referral, so createServerRequestJson stops
                       // adding google_referral and the fields sent with it.
                       cfg.getCommunicationConfig().setGooglePlayReferralSent(true)
                       ALog.d(TAG, "ReferrerTrack = received by server")
                   }

                   "kill-staging".equals(obj, ignoreCase = true) -> {
                       // Each "kill-staging" string flips the flag, so an even number of them in
                       // one reply leaves it as it was.
                       cfg.getCommunicationConfig().setKillStaging(!cfg.getCommunicationConfig().isKillStaging)
                   }

                   "dynamic-config-put" == obj -> processPutHostAppData(cfg.getHostAppConfig())
               }
           }
       }
   }


    /**
     * An empty or null address list resets the stored server address. Otherwise the new list is
     * stored and the pointer is set to 0, so the first address is tried first.
     */
    private fun processServerAddress(serverAddress: ServerAddress, commConfig: CommunicationConfig) {
        val addr = serverAddress.getAddresses()
        if(addr.isNullOrEmpty()) {
            commConfig.resetServerAddress(false)
        } else {
            commConfig.setServerAddress(serverAddress)
            commConfig.setServerAddressPointer(0)

        }
    }

    /**
     * Each subclass fixes the command string that the server receives as "command"; trigger
     * describes what started the request. Search, ContactManual and LiveNewsArticleList also carry
     * the data that their command needs.
     */
    sealed class CalldoradoCommunicationStartCommand(val command: String, val trigger: String) {
        class SpamAdd(trigger: String) : CalldoradoCommunicationStartCommand("spam-add", trigger)
        class Review(trigger: String) : CalldoradoCommunicationStartCommand("review", trigger)
        class ContactManual(trigger: String, val contactManualData: String) :
            CalldoradoCommunicationStartCommand("contact-manual", trigger)

        class Search(
            trigger: String, val phone: String, val isAb: Boolean,
            val isManualSearch: Boolean, val isSearchFromWic: Boolean
        ) : CalldoradoCommunicationStartCommand("search", trigger)

        class Config(trigger: String) : CalldoradoCommunicationStartCommand("config", trigger)
        class LiveNewsHeadlineList(trigger: String) :
            CalldoradoCommunicationStartCommand("livenews-headline-list", trigger)
        class LiveNewsArticleList(trigger: String, val headlinesId: String) :
            CalldoradoCommunicationStartCommand("livenews-article-list", trigger)


    }

    /**
     * Carries the last searched number over to the reply before storing it, then stores the
     * reply's phone number as the new last number. Manual and automatic searches then store and
     * signal the result differently.
     */
    private fun processSearch(context: Context, search: Search, fromWic: Boolean) {
        val cfg = CalldoradoApplication.getInstance(context).configs
        val lastNumber = CalldoradoApplication.getInstance(context).searchStore.lastNumber
        Search.applyNumber(lastNumber, search)
        CalldoradoApplication.getInstance(context).searchStore.setLastNumber(search.getPhoneNumber())

        ALog.d(TAG, "cfg.isManualSearch()=" + cfg.communicationConfig.isManualSearch)
        // Manual searches store the reply in only one config, chosen by fromWic; automatic
        // searches below always store it in the communication config and additionally in the
        // in-call window config when fromWic is set.
        if (cfg.communicationConfig.isManualSearch) {
            // A reply without a raw number gets one filled in from its own phone number.
            if (search.getRawPhoneNumber() == null || search.getRawPhoneNumber().isEmpty()) {
                Search.applyNumber(search.getPhoneNumber(), search)
            }
            if (fromWic) {
                ALog.d(TAG, "searchFromWic=true")
                cfg.wicConfig.setSearch(search, TAG + " 1")
            } else {
                cfg.communicationConfig.setSearch(search, TAG + " 1")
            }

            // The manual path clears the waiting flag without taking the lock or calling
            // notifyAll; it reports to SearchResultNotifier instead.
            SearchState.waiting = false
            // A null or non-zero ret is reported as ERROR_SERVER_NO_RESULT, and the success stat
            // is not sent.
            if (search.getRet() == null || search.getRet() != 0) {
                SearchResultNotifier.getInstance(context).notifyError("ERROR_SERVER_NO_RESULT")
                return
            }

            ALog.d(TAG, "search.getRet() == 0")
            CalldoradoStats.dispatchCDOEvent(context, "call_identify_success", false)
            SearchResultNotifier.getInstance(context).notifyResult(fromWic)
        } else {
            // Storing the reply and waking the waiter happen under SearchState.lock, which
            // notifyThread needs so that it can call notifyAll. A waiter that checks the flag
            // under the same lock therefore sees the stored search.
            synchronized(SearchState.lock) {
                if (search.getRawPhoneNumber() == null || search.getRawPhoneNumber()
                        .isEmpty()
                ) {
                    Search.applyNumber(search.getPhoneNumber(), search)
                }
                if (fromWic) {
                    cfg.wicConfig.setSearch(search, TAG + " 2")
                }
                cfg.communicationConfig.setSearch(search, TAG + " 2")
                if (SearchState.waiting) {
                    notifyThread(context)
                }
            }
        }

    }

}
