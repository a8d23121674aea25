// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here a request carries no targeting; the local StandInAdServer answers every request alike.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(@NonNull Builder builder) {
    }

    public static class Builder {
        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
