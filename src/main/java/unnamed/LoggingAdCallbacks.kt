/*
 * Wraps another AdManagerCallbacks and forwards every callback to it, first appending a
 * timestamped text record of load failures and paid-revenue events to the debug config log.
 */
package unnamed

import com.pelririx.adssdk.ads.model.AdManagerCallbacks
import com.pelririx.adssdk.ads.model.logs.adclicked.AdClickedLog
import com.pelririx.adssdk.ads.model.logs.adfailed.AdFailedLoadLog
import com.pelririx.adssdk.ads.model.logs.adshown.AdRevenuePaidLog
import com.pelririx.adssdk.ads.model.logs.adshown.ApplovinAdLog
import com.calldorado.configs.DebugConfig
import com.calldorado.util.Util

internal class LoggingAdCallbacks(
    private val delegate: AdManagerCallbacks,
    private val debugConfig: DebugConfig
) : AdManagerCallbacks {

    override fun onAdClicked(log: AdClickedLog?) {
        delegate.onAdClicked(log)
    }

    override fun onAdFailedToLoad(data: AdFailedLoadLog) {
        // The entry is written before delegation, so it is kept even if the delegate throws.
        debugConfig.appendLog(
            "${Util.getCurrentTimeFormatted()} : Failed \n" +
            "provider: ${data.provider}\n" +
            "format: ${data.format}\n" +
            "adUnit: ${data.adUnit}\n" +
            "data:${data.data}\n\n\n"
        )
        delegate.onAdFailedToLoad(data)
    }

    override fun onAdLoadStarted(
        provider: String,
        format: String
    ) {
        delegate.onAdLoadStarted(provider, format)
    }

    override fun onAdRevenuePaid(log: AdRevenuePaidLog?) {
        // A null revenue log is not recorded but is still forwarded.
        if (log != null) {
            // Only ApplovinAdLog carries a network name; other log types or missing data give an
            // empty string.
            val networkName = (log as? ApplovinAdLog)?.data?.networkName ?: ""
            debugConfig.appendLog(
                "${Util.getCurrentTimeFormatted()} : Success \n" +
                        "provider: ${log.provider}\n" +
                        "network name: $networkName\n" +
                        "format: ${log.format}\n" +
                        "adUnit: ${log.adUnit}\n\n\n\n"
            )
        }
        delegate.onAdRevenuePaid(log)
    }
}
