/*
 * Sealed types naming where the ads SDK gets an ad and how it asks for one. Each provider and
 * format is a singleton object, so a when over the subclasses can be exhaustive.
 */
package com.pelririx.adssdk.ads.model.ads

/**
 * A provider and ad format the ads SDK can load from.
 */
sealed class AdProvider

data object ADMOB_NATIVE : AdProvider()
data object ADMOB_ADAPTIVE : AdProvider()
data object ADMOB_MREC : AdProvider()
data object APPLOVIN_MREC : AdProvider()
data object APPLOVIN_NATIVE : AdProvider()
data object GAM_MREC : AdProvider()
data object GAM_NATIVE : AdProvider()
data object GAM_ADAPTIVE : AdProvider()

/**
 * Sequential asks the providers one after another until one fills; Parallel asks them all at once.
 */
sealed class AdLoadingMode

data object Parallel : AdLoadingMode()
data object Sequential : AdLoadingMode()
