/*
 * Reads an entry from the application's manifest meta-data bundle and returns it as text, falling
 * back to an empty string; also formats the current time with a fixed pattern.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the SDK ids the host app declares as manifest meta-data; formats the time for logs.
 */
public class Util {

	/**
	 * @return the meta-data "com.calldorado.AppId", or "" when the manifest has none
	 */
	public static String getAppId(Context context) {
		return getMetaDataString(context, "com.calldorado.AppId");
	}

	/**
	 * @return the meta-data "com.calldorado.AccountId", or "" when the manifest has none
	 */
	public static String getAccountId(Context context) {
		return getMetaDataString(context, "com.calldorado.AccountId");
	}

	private static String getMetaDataString(Context context, String key) {
		try {
			// GET_META_DATA is needed; without it the metaData bundle is null.
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData;
			if (metaData != null) {
				// A numeric value in the manifest arrives as a number, not a string.
				Object value = metaData.get(key);
				if (value != null) {
					// E.g. android:value="12345" arrives as an Integer and comes back as "12345".
					return String.valueOf(value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package; this failure also ends in "".
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @return the local time now, as "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getCurrentTimeFormatted() {
		// Locale.US keeps ASCII digits under every locale; a new formatter is made per call
		// because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
