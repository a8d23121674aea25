// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here it is the AdError of a failed load (the stand-in only fails with no fill, code 3).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
