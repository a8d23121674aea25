/*
 * Decides whether an install is organic from the Google Play referral stored in the communication
 * config.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.CalldoradoApplication;

public class CampaignUtil {

	/**
	 * Organic unless the install referral names a medium other than "organic".
	 */
	public static boolean isOrganicUser(Context context) {
		String referral = CalldoradoApplication.getInstance(context).getConfigs().getCommunicationConfig().getGooglePlayReferral();
		// E.g. "utm_medium=cpc" gives false, while null or a referral without utm_medium gives
		// true.
		return referral == null || !referral.contains("utm_medium=") || referral.contains("utm_medium=organic");
	}
}
