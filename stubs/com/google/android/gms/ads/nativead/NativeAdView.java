// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here it is a FrameLayout (usable as a layout root) that keeps the asset views the app fills; setNativeAd
// makes taps on them report clicks, puts the media in the MediaView and reports the impression once on screen.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(@Nullable View view) {
        headlineView = view;
    }

    @Nullable
    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(@Nullable View view) {
        bodyView = view;
    }

    @Nullable
    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(@Nullable View view) {
        callToActionView = view;
    }

    @Nullable
    public View getIconView() {
        return iconView;
    }

    public void setIconView(@Nullable View view) {
        iconView = view;
    }

    @Nullable
    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(@Nullable MediaView view) {
        mediaView = view;
    }

    /** Call after the asset views are set: only those views get the click handling. */
    public void setNativeAd(@NonNull NativeAd ad) {
        nativeAd = ad;
        OnClickListener click = v -> ad.recordClick();
        for (View view : new View[] {headlineView, bodyView, callToActionView, iconView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (mediaView != null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }
        if (isAttachedToWindow()) {
            ad.recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression counts on attach alone, with no check that the view is actually visible
        // on screen, whereas Google Mobile Ads checks visibility.
        if (nativeAd != null) {
            nativeAd.recordImpression();
        }
    }
}
