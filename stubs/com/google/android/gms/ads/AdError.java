// Stand-in for Google Mobile Ads' AdError (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here it carries the code, message and domain of a failed load or show.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    /**
     * The real AdError also takes an optional cause and returns it from getCause; this stub keeps
     * no cause.
     */
    public AdError(int code, @NonNull String message, @NonNull String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @NonNull
    @Override
    public String toString() {
        return "{\"Code\":" + code + ",\"Message\":\"" + message + "\",\"Domain\":\"" + domain + "\"}";
    }
}
