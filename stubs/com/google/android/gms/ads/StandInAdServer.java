// Stand-in for Google's ad server, behind the Google Mobile Ads stand-ins (com.google.android.gms:play-services-ads).
// No registry here serves that SDK and no ad server is reachable. Here it decides fill or no fill and supplies the
// one plain ad every filled request gets; results are delivered on the main thread.
package com.google.android.gms.ads;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public final class StandInAdServer {

    /**
     * Test switch. false (the default): every ad request (native, banner, interstitial) is filled with the plain ad.
     * true: every request made while it is set fails with LoadAdError code 3 (AdRequest.ERROR_CODE_NO_FILL),
     * "No fill.", through onAdFailedToLoad. Read when the request is made. A test that sets it must reset it.
     */
    public static volatile boolean noFill = false;

    public static final String HEADLINE = "Sample ad";
    public static final String BODY = "A plain ad from the local ad stand-in.";
    public static final String CALL_TO_ACTION = "Learn more";
    public static final int ICON_COLOR = 0xFF1E88E5;
    public static final float MEDIA_ASPECT_RATIO = 1.91f;

    private static final String DOMAIN = "com.google.android.gms.ads";

    private StandInAdServer() {
    }

    public static void post(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @NonNull
    public static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    @NonNull
    public static AdError error(int code, @NonNull String message) {
        return new AdError(code, message, DOMAIN);
    }

    /** The plain native ad; impressions and clicks go to listener. */
    @NonNull
    public static NativeAd plainNativeAd(@Nullable AdListener listener) {
        return new NativeAd(HEADLINE, BODY, CALL_TO_ACTION,
                new NativeAd.Image(new ColorDrawable(ICON_COLOR)),
                new MediaContent(MEDIA_ASPECT_RATIO, new ColorDrawable(ICON_COLOR)),
                listener);
    }
}
