/*
 * Handles the reply to a config request. A 2xx body is Base64-decoded, AES-decrypted,
 * GZip-decompressed, parsed as JSON and saved through ConfigRequestState. A bad status or a failed
 * decryption is reported to Firebase instead. Both callbacks clear ConfigRequestState.isSending so
 * that another config request can go out, and onResponse also records the first reply in local
 * preferences.
 */
package app.stats.sync

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import app.stats.requests.ConfigCallback
import app.stats.requests.ConfigRequestState
import app.stats.requests.ConfigResponse
import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.StatsUtils
import com.pelririx.logging.sdk.ALog
import org.json.JSONObject

internal class ConfigResponseCallback(
    private val context: Context
) : ConfigCallback {

    override fun onResponse(response: ConfigResponse?) {
        response?.let { configResponse ->
            ALog.d { responseMessage(configResponse) }
            // Only 2xx codes are decoded. A 304 or a 500, for example, goes straight to the
            // bad-response report.
            if (configResponse.code in 200..299) {
                val data = Base64.decode(configResponse.body, Base64.DEFAULT)
                val decrypted = StatsUtils.decryptAES(data)
                // decryptAES signals failure by returning null, and that case is reported the same
                // way as a bad status.
                if (decrypted != null) {
                    val normalConfig = String(StatsUtils.decompressWithGZip(decrypted))
                    ALog.d { decryptedLogMessage(normalConfig) }
                    val config = JSONObject(normalConfig)
                    ConfigRequestState.saveConfig(context, config)
                } else {
                    StatsUtils.sendConfigBadResponseFirebaseEvents(configResponse)
                }
            } else {
                StatsUtils.sendConfigBadResponseFirebaseEvents(configResponse)
            }
        }
        // This runs even for a null response, so a missing response still frees the sending flag.
        ConfigRequestState.isSending = false
        // The flag is written synchronously with commit = true before the event is sent, so
        // first_config_received fires once for as long as the preferences persist. It fires on
        // whichever response comes first, including a null or bad one.
        if (!StatsUtils.localPrefs.preferences.getBoolean("first_config_received", false)) {
            StatsUtils.localPrefs.preferences.edit(commit = true) {
                putBoolean("first_config_received", true)
            }
            PelririxStats.sendFirebaseEvent("first_config_received")
        }
    }

    override fun onFailure(e: Exception?) {
        // A null exception skips the log and the failure report, but the sending flag is still
        // cleared.
        e?.let {
            ALog.e("PelririxStats", "Failed with ${it.message}")
            StatsUtils.sendConfigOnFailureFirebaseEvents(it)
            ALog.e { exceptionMessage(it) }
        }
        ConfigRequestState.isSending = false
    }

    companion object {
        internal fun responseMessage(response: ConfigResponse) =
            "on config response: is response ok = ${response.code in 200..299}"

        internal fun decryptedLogMessage(normalConfig: String) =
            "on config response: decompressed and decrypted config response = $normalConfig"

        internal fun exceptionMessage(e: Exception) = e.message ?: "generateConfigRequest onFailure: exception"
    }
}
