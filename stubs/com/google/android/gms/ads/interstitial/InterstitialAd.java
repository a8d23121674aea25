// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here load asks the local StandInAdServer (plain ad or no fill); show puts the plain ad in a full-screen
// dialog with a Close button and reports shown, impression, click and dismissal to the FullScreenContentCallback.
// An ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdServer;

public final class InterstitialAd {

    private static final int ERROR_CODE_AD_REUSED = 1;
    private static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    @Nullable
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    /**
     * The context, ad unit ID and request are ignored here, whereas Google Mobile Ads fetches the
     * ad with them.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
            @NonNull InterstitialAdLoadCallback loadCallback) {
        boolean fill = !StandInAdServer.noFill;
        StandInAdServer.post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(StandInAdServer.noFillError());
            }
        });
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The ad opens in a Dialog on this activity, whereas Google Mobile Ads starts its own
     * full-screen activity.
     */
    public void show(@NonNull Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        StandInAdServer.error(ERROR_CODE_AD_REUSED, "The ad has already been shown."));
            }
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(StandInAdServer.error(ERROR_CODE_APP_NOT_FOREGROUND,
                        "The ad cannot be shown: the activity is finishing."));
            }
            return;
        }
        shown = true;

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView headline = new TextView(activity);
        headline.setText(StandInAdServer.HEADLINE);
        headline.setTextSize(24);
        TextView body = new TextView(activity);
        body.setText(StandInAdServer.BODY);
        Button cta = new Button(activity);
        cta.setText(StandInAdServer.CALL_TO_ACTION);
        cta.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());

        layout.addView(headline);
        layout.addView(body);
        layout.addView(cta);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();

        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
