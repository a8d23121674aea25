// Stand-in for Google's User Messaging Platform ConsentInformation (com.google.android.ump). No registry here serves
// that SDK. There is no consent server: every user is treated as one who must be asked, so the status is REQUIRED
// until the user answers the consent form, then OBTAINED. The answer is kept in the app's SharedPreferences
// ("ump_consent"), so it survives restarts.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class ConsentInformation {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError formError);
    }

    private static final String PREFS = "ump_consent";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_PERSONALISED = "consent_personalised";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Nothing to fetch: the stored state is the whole answer, so the update always succeeds. Reported later on the
     * main thread, as the real update is asynchronous.
     */
    public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
            @NonNull OnConsentInfoUpdateSuccessListener successListener,
            @NonNull OnConsentInfoUpdateFailureListener failureListener) {
        UserMessagingPlatform.post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        // Before any answer this gives REQUIRED, whereas UMP gives UNKNOWN before an info update
        // and NOT_REQUIRED outside consent regions.
        return prefs.getInt(KEY_STATUS, ConsentStatus.REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        // Always true here, whereas UMP reports false when no form is set up for the user.
        return true;
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    /** Every user here is in a consent region, so a way to revisit the choice is always due. */
    @NonNull
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Forgets the choice, so consent is required again. */
    public void reset() {
        prefs.edit().clear().apply();
    }

    /** Either answer counts as consent obtained (a choice was made); which one is kept beside it. */
    void recordChoice(boolean personalised) {
        prefs.edit()
                .putInt(KEY_STATUS, ConsentStatus.OBTAINED)
                .putBoolean(KEY_PERSONALISED, personalised)
                .apply();
    }
}
