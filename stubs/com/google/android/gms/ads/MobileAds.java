// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here there is nothing to start (no mediation adapters, no server connection): ads load without it.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing here, whereas Google Mobile Ads starts the SDK.
     */
    public static void initialize(@NonNull Context context) {
    }
}
