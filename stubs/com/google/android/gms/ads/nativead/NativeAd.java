// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here it holds the plain ad's assets (headline, body, call to action, a solid-colour icon, media content) that
// StandInAdServer supplies; once NativeAdView shows it, its impression and clicks go to the loader's AdListener
// until destroy().
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(@Nullable Drawable drawable) {
            this.drawable = drawable;
        }

        @Nullable
        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    @Nullable
    private AdListener listener;
    private boolean impressionRecorded;

    /**
     * This constructor is public here so StandInAdServer can build ads, whereas in Google Mobile
     * Ads NativeAd is abstract and only the SDK creates it.
     */
    public NativeAd(@Nullable String headline, @Nullable String body, @Nullable String callToAction,
            @Nullable Image icon, @Nullable MediaContent mediaContent, @Nullable AdListener listener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
        this.listener = listener;
    }

    @Nullable
    public String getHeadline() {
        return headline;
    }

    @Nullable
    public String getBody() {
        return body;
    }

    @Nullable
    public String getCallToAction() {
        return callToAction;
    }

    @Nullable
    public Image getIcon() {
        return icon;
    }

    @Nullable
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** After this the ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    /** One impression per ad, however often it is shown. */
    void recordImpression() {
        if (!impressionRecorded && listener != null) {
            impressionRecorded = true;
            listener.onAdImpression();
        }
    }

    void recordClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
