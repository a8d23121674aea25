/*
 * Runs the Google User Messaging Platform consent check for the given activity and starts ads when
 * consent allows it. initialize reads the consent information and requests an update. The result
 * callbacks then either load and show the consent form, when one is available and consent is
 * REQUIRED, or go straight to initializeAdsIfPossible. Every update and form-load outcome ends in
 * initializeAdsIfPossible, which starts ads through QKApplication only when canRequestAds is true;
 * after the form is shown, that happens only if it closes without error. Whether privacy options
 * are required is also stored in the ump_revoke_should_show preference.
 */
package com.mellania.QKSMS.feature.guide

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.mellania.QKSMS.common.QKApplication
import com.mellania.QKSMS.common.util.Preferences

class UMPFlow(private val activity: Activity) {
    
    /**
     * Set by initialize and read by every other method that inspects consent. Those methods are
     * reached only through callbacks started by initialize, so initialize must run first.
     */
    private lateinit var consentInformation: ConsentInformation
    
    companion object {
        private const val TAG = "UMPFlow"
    }
    
    fun initialize() {
        Log.d(TAG, "Starting UMP initialization")
        
        // Get consent information instance
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        
        // These reads show the consent state as stored before the update request below refreshes
        // it.
        Log.d(TAG, "Current consent status: ${getConsentStatusString(consentInformation.consentStatus)}")
        Log.d(TAG, "Privacy options required: ${consentInformation.privacyOptionsRequirementStatus}")
        Log.d(TAG, "Checking if previous consent is valid..., canRequestAds: ${consentInformation.canRequestAds()}")
        
        Log.d(TAG, "Debug settings configured for EEA testing")
        
        // Build parameters
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        
        Log.d(TAG, "Consent parameters built with debug settings")
        
        // The request is asynchronous, so initialize returns before any consent callback runs.
        requestConsentUpdate(params)
    }
    
    private fun requestConsentUpdate(params: ConsentRequestParameters) {
        Log.d(TAG, "Requesting consent info update...")
        val startTime = System.currentTimeMillis()
        
        // The success lambda continues to the consent form or to ads; the failure lambda logs the
        // error and still tries to start ads.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { onConsentInfoUpdateSuccess(startTime) },
            { formError -> onConsentInfoUpdateFailure(formError) }
        )
    }
    
    private fun onConsentInfoUpdateSuccess(startTime: Long) {
        val duration = System.currentTimeMillis() - startTime
        Log.d(TAG, "Consent info update success, took ${duration}ms")
        
        Log.d(TAG, "Updated consent status: ${getConsentStatusString(consentInformation.consentStatus)}")
        Log.d(TAG, "Is consent form available: ${consentInformation.isConsentFormAvailable}")
        
        // Overwritten on every successful update; a failed update leaves the previously stored
        // value in place.
        val isPrivacyOptionsRequired = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        
        Preferences.getDefault().putBoolean("ump_revoke_should_show", isPrivacyOptionsRequired)
        Log.d(TAG, "Privacy options required: $isPrivacyOptionsRequired")
        
        // Both conditions are needed: a form can be available while the status is OBTAINED or
        // NOT_REQUIRED, and in that case no form is shown.
        if (consentInformation.isConsentFormAvailable &&
            consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d(TAG, "Consent form is available, loading form...")
            loadAndShowConsentFormIfRequired()
        } else {
            Log.d(TAG, "Consent form not available or not required, proceeding with app flow")
            initializeAdsIfPossible()
        }
    }
    
    private fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.e(TAG, "Consent info update failed")
        Log.e(TAG, "Error message: ${formError.message}")
        Log.e(TAG, "Error code: ${formError.errorCode}")
        
        // Ads can still start after a failed update, because canRequestAds reflects whatever
        // consent is already stored.
        initializeAdsIfPossible()
    }
    
    private fun loadAndShowConsentFormIfRequired() {
        Log.d(TAG, "Starting consent form load")
        
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm -> onConsentFormLoadSuccess(consentForm) },
            { formError -> onConsentFormLoadFailure(formError) }
        )
    }
    
    private fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        Log.d(TAG, "Consent form loaded successfully")
        
        // Status is checked again because the form loads asynchronously, after the earlier check.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d(TAG, "Consent is REQUIRED, showing consent form...")
            showConsentForm(consentForm)
        } else {
            Log.d(TAG, "Consent not required (status: ${getConsentStatusString(consentInformation.consentStatus)})")
            initializeAdsIfPossible()
        }
    }
    
    private fun onConsentFormLoadFailure(formError: FormError) {
        Log.e(TAG, "Failed to load consent form")
        Log.e(TAG, "Form load error message: ${formError.message}")
        Log.e(TAG, "Form load error code: ${formError.errorCode}")
        
        initializeAdsIfPossible()
    }
    
    private fun showConsentForm(consentForm: ConsentForm) {
        // The callback runs when the form is dismissed or fails to show. Only a dismissal with a
        // null error continues to ads initialization.
        consentForm.show(activity) { formError ->
            if (formError != null) {
                Log.e(TAG, "Error showing consent form")
                Log.e(TAG, "Form error message: ${formError.message}")
                Log.e(TAG, "Form error code: ${formError.errorCode}")
            } else {
                Log.d(TAG, "Consent form was closed")
                Log.d(TAG, "Final consent status: ${getConsentStatusString(consentInformation.consentStatus)}")
                initializeAdsIfPossible()
            }
        }
    }
    
    private fun initializeAdsIfPossible() {
        // Ads start only when current consent allows requesting them. The cast requires the app's
        // Application class to be QKApplication; otherwise it throws ClassCastException.
        if (consentInformation.canRequestAds()) {
            // Initialize AdMob/Ads in QKApplication
            val qkApplication = activity.application as QKApplication
            qkApplication.initializeAds()
        }
    }
    
    private fun getConsentStatusString(status: Int): String {
        // Maps status codes to names for the log lines; any value outside the four known statuses
        // becomes INVALID_STATUS.
        return when (status) {
            ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
            ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
            ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
            else -> "INVALID_STATUS"
        }
    }
}
