/*
 * The provider, format and optional ad unit of one clicked ad.
 */
package com.pelririx.adssdk.ads.model.logs.adclicked

data class AdClickedLog(val provider: String, val format: String, val adUnit: String?)
