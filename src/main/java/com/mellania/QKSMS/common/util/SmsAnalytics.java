/*
 * Sends named events with string parameters to Firebase Analytics and echoes each one to the debug
 * log.
 */
package com.mellania.QKSMS.common.util;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellania.QKSMS.common.BaseApplication;

/**
 * Logs app events to Firebase Analytics.
 */
public class SmsAnalytics {

    private static final String TAG = "SmsAnalytics";

    /**
     * keyValues are read as (key, value) pairs; an odd last key is dropped. A failure, such as
     * Firebase not being set up, is logged and swallowed so analytics never breaks a screen.
     */
    public static void logEvent(String name, String... keyValues) {
        try {
            Bundle params = new Bundle();
            // Null keyValues gives an event with no parameters.
            if (keyValues != null) {
                // Stops before an unpaired last key: with (a, 1, b) only a=1 is put.
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    params.putString(keyValues[i], keyValues[i + 1]);
                }
            }
            Log.d(TAG, name + " " + params);
            // The analytics instance is looked up on every call through the application context.
            FirebaseAnalytics.getInstance(BaseApplication.getContext()).logEvent(name, params);
        } catch (Exception e) {
            Log.w(TAG, "logEvent " + name + " failed", e);
        }
    }
}
