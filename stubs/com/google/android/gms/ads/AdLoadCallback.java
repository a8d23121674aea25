// Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here the stand-in full-screen ads report their load result through it on the main thread.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(@NonNull AdT ad) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
