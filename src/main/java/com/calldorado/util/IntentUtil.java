/*
 * Wraps each event in a broadcast to the app's own package. sendFirebaseEventIfPossible starts
 * from an empty parameter bundle, and the extended form adds the optional description before
 * sending.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelririx.logging.sdk.ALog;

/**
 * Sends the SDK's events to the host app, which logs them to its Firebase Analytics.
 */
public class IntentUtil {
	private static final String TAG = "IntentUtil";
	/** The broadcast the host app receives each event with (extras eventName and eventParams). */
	public static final String ACTION_SDK_EVENT = "com.calldorado.intent.action.SDK_EVENT";

	public static void sendFirebaseEventIfPossible(Context context, String eventName, String description) {
		sendFirebaseEventIfPossibleExtended(context, eventName, description, new Bundle());
	}

	/**
	 * The description, when given, travels as the parameter "description". A failure is logged and
	 * dropped.
	 */
	public static void sendFirebaseEventIfPossibleExtended(Context context, String eventName, String description, Bundle params) {
		try {
			if (description != null) {
				// Writes into the caller's Bundle, so the caller's bundle keeps the entry
				// afterwards and any earlier "description" is replaced.
				params.putString("description", description);
			}
			ALog.INSTANCE.d(TAG, "firebase event " + eventName + " " + params);
			// setPackage keeps the broadcast inside the app's own package, so no other app
			// receives it.
			context.sendBroadcast(new Intent(ACTION_SDK_EVENT).setPackage(context.getPackageName())
					.putExtra("eventName", eventName).putExtra("eventParams", params));
		} catch (Exception e) {
			ALog.INSTANCE.w(TAG, "firebase event " + eventName + " not sent: " + e.getMessage());
		}
	}

	/**
	 * Opens the page in the browser.
	 */
	public static void webPageIntent(Context context, String url) {
		// NEW_TASK lets a non-activity context start the browser. Nothing catches a URL that no
		// app can open, so that exception reaches the caller.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
