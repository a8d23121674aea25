// Stand-in for Google Mobile Ads' BaseAdView (com.google.android.gms:play-services-ads), the banner view behind
// AdView and AdManagerAdView. No registry here serves that SDK. Here loadAd asks the local StandInAdServer: a fill
// shows the plain ad as text in the view (sized by AdSize) and calls AdListener.onAdLoaded, then onAdImpression once
// the view is on screen and onAdClicked on taps; no fill calls onAdFailedToLoad. All on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean impressionDue;
    private boolean destroyed;

    protected BaseAdView(@NonNull Context context) {
        super(context);
    }

    protected BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Nullable
    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * The size can be set again here, whereas Google Mobile Ads throws IllegalStateException on a
     * second call.
     */
    public void setAdSize(@NonNull AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and nothing checks that the ad unit ID and size were set, whereas
     * Google Mobile Ads throws IllegalStateException from loadAd when either is missing.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        boolean fill = !StandInAdServer.noFill;
        StandInAdServer.post(() -> {
            if (destroyed) {
                return;
            }
            if (!fill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(StandInAdServer.noFillError());
                }
                return;
            }
            showPlainAd();
            impressionDue = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                reportImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        impressionDue = false;
        adListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void showPlainAd() {
        TextView ad = new TextView(getContext());
        ad.setText(StandInAdServer.HEADLINE + "\n" + StandInAdServer.BODY);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
        LayoutParams params;
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            params = new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER);
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        removeAllViews();
        addView(ad, params);
    }

    private void reportImpression() {
        if (impressionDue) {
            impressionDue = false;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }
}
