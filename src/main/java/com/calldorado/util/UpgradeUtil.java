/*
 * getHost resolves the current server from the stored address list and pointer. configRequest
 * starts the communication worker with a Config command named after its trigger, and
 * packageReplaced goes through configRequest.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker;
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils;
import com.pelririx.logging.sdk.ALog;

import java.util.List;

/**
 * The server address in use, the config request and what an install or upgrade means for it.
 */
public class UpgradeUtil {
	public static final String TAG = "UpgradeUtil";

	/**
	 * The stored address the pointer names (wrapping past the end), or the traffic URL while no
	 * list is stored.
	 */
	public static String getHost(Context context) {
		com.calldorado.configs.CommunicationConfig config = CalldoradoApplication.getInstance(context).getConfigs().getCommunicationConfig();
		List addresses = config.getServerAddresses();
		if (addresses == null || addresses.isEmpty()) {
			return CalldoradoApplication.trafficServerUrl;
		}
		// E.g. three addresses with pointer 4 give index 1; the pointer must be non-negative,
		// since Java's % keeps the sign.
		return String.valueOf(addresses.get(config.getServerAddressPointer() % addresses.size()));
	}

	/**
	 * A user who has run no other version of the app: it was never updated since its install.
	 */
	public static boolean isNewUser(Context context) {
		// The package manager records the same time for both at install, and an update moves only
		// lastUpdateTime.
		return UtilsKt.firstInstallTime(context) == UtilsKt.lastUpdateTime(context);
	}

	public static void configRequest(Context context, String trigger) {
		ALog.INSTANCE.d(TAG, "config request from " + trigger);
		// The trigger string is both logged and passed inside the Config command.
		CalldoradoCommunicationCoroutineWorker.Companion.startWorker(context,
				new NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand.Config(trigger));
	}

	/**
	 * After an upgrade the server gets a config request triggered by the caller.
	 */
	public static void packageReplaced(Context context, String from) {
		configRequest(context, from);
	}
}
