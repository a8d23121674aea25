/*
 * Each method writes one debug line through ALog and ignores its argument, so calling them
 * repeatedly or in any order has no other effect.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.configs.Configs;
import com.pelririx.logging.sdk.ALog;

/**
 * The SDK's re-opt-in and after-call notifications. The project holds no notification of its own
 * yet, so both steps only record that they ran.
 */
public class NotificationUtil {
	private static final String TAG = "NotificationUtil";

	public static void scheduleReoptinNotifications(Context context) {
		ALog.INSTANCE.d(TAG, "no re-opt-in notification to schedule");
	}

	public static void initAftercallNotificationList(Configs configs) {
		ALog.INSTANCE.d(TAG, "no after-call notification to set up");
	}
}
