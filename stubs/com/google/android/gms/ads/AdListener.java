// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here the stand-in ads call it on the main thread: loaded or failed, then impression when shown and click.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * The real AdListener also has onAdOpened and onAdClosed; this stub lacks them.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
