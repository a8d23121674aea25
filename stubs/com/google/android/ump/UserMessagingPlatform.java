// Stand-in for Google's User Messaging Platform entry point (com.google.android.ump:user-messaging-platform).
// No registry here serves that SDK. Here it hands out the locally kept ConsentInformation and the local consent
// form (a plain dialog); every listener is called on the main thread.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(@NonNull FormError formError);
    }

    private UserMessagingPlatform() {
    }

    /** The state lives in the app's SharedPreferences, so every instance sees the same answer. */
    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return new ConsentInformation(context);
    }

    /** The form is local and cannot fail to load; success is reported later, as the real load is asynchronous. */
    public static void loadConsentForm(@NonNull Context context,
            @NonNull OnConsentFormLoadSuccessListener successListener,
            @NonNull OnConsentFormLoadFailureListener failureListener) {
        ConsentForm form = new ConsentForm(getConsentInformation(context));
        post(() -> successListener.onConsentFormLoadSuccess(form));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
