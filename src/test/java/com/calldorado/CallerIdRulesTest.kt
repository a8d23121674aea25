/*
 * Robolectric tests of how the SDK reads and applies server replies. They cover parsing a command
 * object, storing config values, raising error codes, moving through server addresses on failures,
 * the search throttle, flags that persist across a new application instance, merging host app
 * values and unwrapping encrypted reply bodies. Each test calls NetworkWorkManagerUtils, the
 * configs or the crypto utilities directly on the inherited app, without a network exchange.
 */
package com.calldorado

import com.calldorado.configs.ServerConfig
import com.calldorado.configs.in_app.HostAppData
import com.calldorado.configs.in_app.HostAppDataConfig
import com.calldorado.data.ServerAddress
import com.calldorado.util.Base64Util
import com.calldorado.util.EncryptionUtil
import com.calldorado.util.UpgradeUtil
import com.calldorado.util.crypt.ResponseDecryptionUtil
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils
import com.calldorado.util.workmanagers.ServerReplyException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallerIdRulesTest : SdkServerTest() {

    /**
     * Wraps a command body in {"command":...} and parses it, so that each test writes only the
     * commands.
     */
    private fun reply(command: String) = NetworkWorkManagerUtils.parseJsonReply(app, JSONObject("""{"command":$command}"""))

    @Test
    fun replyParsingPutsTheConfigFirstAndSkipsWhatIsNoObject() {
        // Expects the ServerConfig first even though "config" comes last, followed only by
        // "referral". The non-object "search" and the "dynamic-config-get" entry are left out of
        // the list.
        val replies = reply("""{"referral":{},"search":"not an object","dynamic-config-get":{"ret":3,"data":[]},"config":{"ret":0}}""")
        assertTrue(replies[0] is ServerConfig)
        assertEquals(listOf("referral"), replies.drop(1))
        NetworkWorkManagerUtils.processServerReply(app, replies, false)
        assertTrue(configs.communicationConfig.isGooglePlayReferralSent)

        for (broken in listOf("""{"command":{}}""", """{"config":{"ret":0}}""")) {
            // Both a command object without "config" and a reply without "command" are expected to
            // throw NullPointerException.
            assertTrue(runCatching { NetworkWorkManagerUtils.parseJsonReply(app, JSONObject(broken)) }.exceptionOrNull() is NullPointerException)
        }
    }

    @Test
    fun aConfigReplyIsStoredAndAnErrorCodeIsRaised() {
        // With ret 0, clid becomes the guid, cstid is stored as sstid and "search-throttle"
        // becomes the throttle.
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0,"clid":"c-9","apid":" ","cstid":3,"search-throttle":2}}"""), false)
        assertEquals("c-9", configs.clientConfig.guid)
        assertEquals(3, configs.communicationConfig.sstid)
        assertEquals(2, configs.communicationConfig.searchThrottle)
        // A blank apid keeps the stored one; a later reply without a clid keeps the clid.
        configs.clientConfig.setAppId("app-1")
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0,"apid":""}}"""), false)
        assertEquals("app-1", configs.clientConfig.appId)
        assertEquals("c-9", configs.clientConfig.guid)

        // A non-zero ret is thrown as a ServerReplyException carrying the code and the "error"
        // text. The cast also fails the test if nothing is thrown.
        val error = runCatching { NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":99,"error":"down"}}"""), false) }
            .exceptionOrNull() as ServerReplyException
        assertEquals(99, error.returnCode)
        assertEquals("down", error.errorString)
    }

    @Test
    fun failuresMoveThroughTheAddressesAndTheEleventhResetsToTheDefault() {
        val settings = configs.communicationConfig
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0},"server-address":{"said":"7","addresses":["http://a","http://b"]}}"""), false)
        assertEquals("http://a", UpgradeUtil.getHost(app))
        // Each failure moves to the next address and wraps around: one failure gives the second
        // address, two give the first again.
        settings.incrementPendingCommFailed()
        assertEquals("http://b", UpgradeUtil.getHost(app))
        settings.incrementPendingCommFailed()
        assertEquals("http://a", UpgradeUtil.getHost(app))
        // After ten failures the list and its id from the reply are still in place. The eleventh
        // failure replaces the list with the single default address.
        repeat(8) { settings.incrementPendingCommFailed() }
        assertEquals("7", settings.serverAddressId)
        settings.incrementPendingCommFailed()
        assertEquals(listOf("https://traffic.example"), settings.serverAddresses)
        assertEquals("https://traffic.example", UpgradeUtil.getHost(app))

        // A reply clears the count, and an empty list falls back to the traffic URL.
        settings.setServerAddress(ServerAddress("0", "1", arrayListOf("http://a", "http://b")))
        repeat(10) { settings.incrementPendingCommFailed() }
        // The reset sets the count back to zero, so the next failure is the first again and the id
        // from the stored address stays.
        settings.resetPendingCommFailed()
        settings.incrementPendingCommFailed()
        assertEquals("1", settings.serverAddressId)
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0},"server-address":{"said":"8","addresses":[]}}"""), false)
        assertEquals(listOf(CalldoradoApplication.trafficServerUrl), settings.serverAddresses)
    }

    @Test
    fun theSearchThrottleAllowsFourAMinute() {
        val settings = configs.communicationConfig
        // Four calls in a row pass and the fifth is refused, so each allowed call counts toward
        // the minute.
        assertEquals(listOf(true, true, true, true, false), List(5) { settings.canPerformSearch() })
        // commit writes synchronously, so a last search 61 seconds ago is on disk before the
        // cleared instance reads it, and a search is allowed again.
        app.getSharedPreferences("cdo_config_stats", 0).edit().putLong("lastSearch", System.currentTimeMillis() - 61_000).commit()
        // Clears the cached application instance by reflection, as a process restart would, so the
        // next read builds a fresh object.
        CalldoradoApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        assertTrue(configs.communicationConfig.canPerformSearch())
    }

    @Test
    fun storedFlagsReadBackAsSetAfterARestart() {
        // Each flag is written, then read after the instance is cleared, so the assertions show
        // the values came back from storage.
        assertFalse(configs.communicationConfig.isAppVersionSent)
        configs.communicationConfig.setAppVersionSent(true)
        configs.hostAppConfig.setBadgeEnable(false)
        CalldoradoApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        assertTrue(configs.communicationConfig.isAppVersionSent)
        assertFalse(configs.hostAppConfig.isBadgeEnable)
    }

    @Test
    fun aPutHostAppConfigIsMergedByKey() {
        val host = configs.hostAppConfig
        host.hostAppDataConfig = HostAppDataConfig().apply { list.addAll(listOf(HostAppData("a", "1"), HostAppData("b", "2"))) }
        host.tempHostAppDataConfig = HostAppDataConfig().apply { list.addAll(listOf(HostAppData("b", "3"), HostAppData("c", "4"))) }
        // A put reply with a non-zero ret leaves the pending values in place.
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0},"dynamic-config-put":{"ret":1}}"""), false)
        assertEquals(2, host.tempHostAppDataConfig.list.size)
        NetworkWorkManagerUtils.processServerReply(app, reply("""{"config":{"ret":0},"dynamic-config-put":{"ret":0}}"""), false)
        // With ret 0, the pending values are merged by key into the stored ones: a keeps 1, b
        // takes 3 and c is added, in that order, and the pending set is cleared.
        assertEquals(listOf("a=1", "b=3", "c=4"), host.hostAppDataConfig.list.map { "${it.key}=${it.value}" })
        assertNull(host.tempHostAppDataConfig)
    }

    @Test
    fun theReplyDecrypterFindsAnyBodyTagAndRefusesGarbage() {
        val iv = EncryptionUtil.generateIv()
        // Seals the body as the IV followed by the ciphertext, the layout decryptResponse expects
        // once the Base64 is decoded.
        val sealed = iv + EncryptionUtil.encrypt("""{"command":{}}""".toByteArray(), iv)
        // The body tag is matched in any letter case and with attributes, and the whitespace
        // around the Base64 text is ignored.
        assertEquals("""{"command":{}}""", ResponseDecryptionUtil.decryptResponse("<html><BODY class=\"x\">\n ${Base64Util.encodeBytes(sealed)} \n</BODY></html>"))
        // Valid Base64 of bytes that are no sealed body gives null, and so do a reply without a
        // body tag and an empty body.
        assertNull(ResponseDecryptionUtil.decryptResponse("<body>${Base64Util.encodeBytes(ByteArray(40))}</body>"))
        assertNull(ResponseDecryptionUtil.decryptResponse("no body"))
        assertNull(ResponseDecryptionUtil.decryptResponse("<body></body>"))
    }
}
