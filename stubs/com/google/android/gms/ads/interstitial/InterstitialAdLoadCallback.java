// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (com.google.android.gms:play-services-ads). No registry
// here serves that SDK. Here it receives the stand-in InterstitialAd, or no fill, on the main thread.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
