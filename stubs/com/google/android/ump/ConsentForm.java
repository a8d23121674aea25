// Stand-in for Google's User Messaging Platform ConsentForm (com.google.android.ump). No registry here serves that
// SDK. Here the form is a plain AlertDialog with two answers; either one records the choice (consent obtained) in
// ConsentInformation, then the dismissed listener is called on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(@NonNull Activity activity, @NonNull OnConsentFormDismissedListener listener) {
        // A finishing activity has no window left to show a dialog in.
        if (activity.isFinishing() || activity.isDestroyed()) {
            FormError error = new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "The consent form cannot be shown: the activity is finishing.");
            UserMessagingPlatform.post(() -> listener.onConsentFormDismissed(error));
            return;
        }
        // A fixed two-button dialog stands in for the message configured for the app on the UMP
        // server, and both answers mark consent as obtained.
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("This app shows ads. May they be personalised using data about you?")
                .setPositiveButton("Consent", (dialog, which) -> consentInformation.recordChoice(true))
                .setNegativeButton("Do not consent", (dialog, which) -> consentInformation.recordChoice(false))
                .setCancelable(false)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
