// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms:play-services-ads). No registry
// here serves that SDK. Here the stand-in InterstitialAd calls it on the main thread as its dialog shows, is clicked
// and is dismissed, or when it cannot be shown.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
