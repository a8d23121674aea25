/*
 * Top-level helpers for install and update times, the device country, and a debug flag read from
 * system properties.
 */
package com.calldorado.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Milliseconds since the epoch; UpgradeUtil.isNewUser compares this value with lastUpdateTime.
 */
fun firstInstallTime(context: Context): Long =
    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

fun lastUpdateTime(context: Context): Long =
    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

/**
 * The SIM's country, else the network's, else the locale's, as an upper-case ISO code.
 */
fun getCountry(context: Context): String {
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
        ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
        ?: Locale.getDefault().country
    // E.g. no SIM and the network "de" give "DE".
    return country.uppercase(Locale.ROOT)
}

/**
 * True when the system property (set with adb setprop) is "true".
 */
fun getSystemDebugProperty(key: String): Boolean = try {
    val systemProperties = Class.forName("android.os.SystemProperties")
    // SystemProperties is reached by reflection. An unset key reads as "", the match is
    // case-sensitive, and any failure gives false.
    systemProperties.getMethod("get", String::class.java).invoke(null, key) == "true"
} catch (e: Exception) {
    false
}
