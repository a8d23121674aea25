/*
 * An impression built from caller values, where each null argument falls back to a fixed default;
 * adSource falls back to packageName.
 */
package com.pelririx.android.stats.ads

/**
 * An impression the host app reports with only a value and a currency; the fields it leaves out
 * get fixed defaults.
 */
class CustomImpressionProvider(
    override val value: Double,
    override val currency: String,
    adPlatform: String? = null,
    adSource: String? = null,
    adFormat: AdFormat? = null,
    adUnitId: String? = null,
    packageName: String = ""
) : AdImpressionProvider() {
    override val adPlatform: String = adPlatform ?: "custom"
    override val adSource: String = adSource ?: packageName
    override val adFormat: AdFormat = adFormat ?: AdFormat.CUSTOM
    override val adUnitId: String = adUnitId ?: ""
    /**
     * CustomImpressionProvider(1.5, "EUR") reports platform custom, format CUSTOM and precision
     * custom.
     */
    override val precision: String = "custom"
}
