// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here loadAd asks the local StandInAdServer: a fill delivers one plain NativeAd to forNativeAd's listener and
// then AdListener.onAdLoaded; no fill calls AdListener.onAdFailedToLoad. Both on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The real AdLoader also has isLoading and loadAds for several native ads per request; this stub
 * offers only loadAd, which delivers one ad.
 */
public class AdLoader {

    @Nullable
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    @Nullable
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        boolean fill = !StandInAdServer.noFill;
        StandInAdServer.post(() -> {
            if (!fill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(StandInAdServer.noFillError());
                }
                return;
            }
            NativeAd nativeAd = StandInAdServer.plainNativeAd(adListener);
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(nativeAd);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /** The stand-in fills every ad unit alike, so neither argument changes what loads. */
        public Builder(@NonNull Context context, @NonNull String adUnitId) {
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            adListener = listener;
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
