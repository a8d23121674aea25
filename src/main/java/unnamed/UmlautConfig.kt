/*
 * Holds eight independent Boolean switches; as a data class, copy() can change one switch while
 * keeping the others.
 */
package unnamed

data class UmlautConfig(
    val isUmlautConnectivityTest: Boolean,
    val isUmlautCoverageMapper: Boolean,
    val isUmlautVoice: Boolean,
    val isUmlautAppUsage: Boolean,
    val isUmlautTrafficAnalyzer: Boolean,
    val isUmlautWifiScan: Boolean,
    val isUmlautBackgroundTest: Boolean,
    val isUmlautTraceRoute: Boolean,
)
