/*
 * Base for impression revenue reports. Subclasses supply the fields, and isValid decides whether
 * deliverAdImpressionResult forwards the value.
 */
package com.pelririx.android.stats.ads

import com.pelririx.android.stats.StatsUtils.isThreeLetters
import com.pelririx.android.stats.StatsUtils.isValidCurrency

/**
 * The revenue of one ad impression, as the host app's ad network reports it.
 */
abstract class AdImpressionProvider {
    abstract val adPlatform: String
    abstract val adSource: String
    abstract val adFormat: AdFormat
    abstract val adUnitId: String
    abstract val value: Double
    abstract val precision: String
    abstract val currency: String

    /** A finite, non-negative value in a known three-letter currency. */
    open fun isValid(): Boolean =
        value.isFinite() && value >= 0 && currency.isThreeLetters() && currency.isValidCurrency()
}

enum class AdFormat {
    CUSTOM
}
