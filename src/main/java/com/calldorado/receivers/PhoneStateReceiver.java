/*
 * Keeps the call's progress in the private preferences "cdo_call_state", because each broadcast
 * carries only the current state. RINGING and OFFHOOK set flags, the number is saved whenever an
 * extra carries it, and IDLE reads and then clears all of it. If isSwitchedOn accepts the call,
 * the work moves to a background thread kept alive by goAsync: search blocks for the server's
 * answer, then the main thread starts CallerIdActivity and finishes the broadcast.
 */
package com.calldorado.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker;
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand;

import unnamed.CallSettingsStore;
import unnamed.SearchState;

/**
 * Follows the phone state through a call. When it goes back to idle after ringing or off-hook,
 * and the kind of call is switched on while caller ID is on, it searches the number and opens the
 * after-call screen for it.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		SharedPreferences call = context.getSharedPreferences("cdo_call_state", Context.MODE_PRIVATE);
		// Only a broadcast that carries the number writes it, so a later broadcast without the
		// extra keeps the saved number.
		if (intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) != null) {
			call.edit().putString("number", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)).apply();
		}
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			call.edit().putBoolean("ringing", true).apply();
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			call.edit().putBoolean("offhook", true).apply();
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			boolean ringing = call.getBoolean("ringing", false);
			boolean offhook = call.getBoolean("offhook", false);
			String number = call.getString("number", null);
			// Cleared before deciding, so the next call starts with no flags or number from this
			// one.
			call.edit().clear().apply();
			// missed is true only for a call that rang and never went off-hook. An answered
			// incoming call (RINGING, OFFHOOK, IDLE) is completed, an outgoing call (OFFHOOK,
			// IDLE) is completed, and a call that rang and was dropped (RINGING, IDLE) is missed.
			// An IDLE with neither flag set does nothing.
			if ((ringing || offhook) && isSwitchedOn(context, ringing && !offhook, number)) {
				// goAsync keeps the broadcast pending after onReceive returns; finish runs only
				// once the activity has been started.
				PendingResult result = goAsync();
				new Thread(() -> {
					search(context, number);
					new Handler(Looper.getMainLooper()).post(() -> {
						context.startActivity(new Intent(context, CallerIdActivity.class)
								.putExtra(CallerIdActivity.EXTRA_PHONE_NUMBER, number)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						result.finish();
					});
				}).start();
			}
		}
	}

	/**
	 * Asks the server whose number it is and waits for the answer, ten seconds at most; nothing is
	 * asked while the SDK's search throttle refuses.
	 */
	private static void search(Context context, String number) {
		if (number == null || !CalldoradoApplication.getInstance(context).getConfigs().getCommunicationConfig().canPerformSearch()) {
			return;
		}
		Object lock = SearchState.INSTANCE.getLock();
		synchronized (lock) {
			SearchState.INSTANCE.setWaiting(true);
			CalldoradoCommunicationCoroutineWorker.Companion.startWorker(context,
					new CalldoradoCommunicationStartCommand.Search("PhoneStateReceiver", number, false, false, false));
			// Each wake-up rechecks the flag and recomputes the time left. For example, woken at 4
			// s with the flag still set, it waits about 6 s more.
			long end = System.currentTimeMillis() + 10_000;
			try {
				while (SearchState.INSTANCE.getWaiting() && System.currentTimeMillis() < end) {
					lock.wait(end - System.currentTimeMillis());
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Reset whether the answer came or the wait timed out, so the flag is never left set.
			SearchState.INSTANCE.setWaiting(false);
		}
	}

	/**
	 * A call rung and not taken is a missed call, any other a completed one; a number not among
	 * the contacts is also an unknown caller.
	 */
	private static boolean isSwitchedOn(Context context, boolean missed, String number) {
		CallSettingsStore settings = CallSettingsStore.getInstance(context);
		if (!CalldoradoApplication.getInstance(context).getConfigs().getHostAppConfig().isCallerIdEnabled()
				|| !(missed ? settings.isMissedCallEnabled() : settings.isCompletedCallEnabled())) {
			return false;
		}
		// Example: a missed call from a number not in the contacts shows only when missed calls
		// and unknown callers are both switched on.
		return settings.isUnknownCallerEnabled() || isContact(context, number);
	}

	private static boolean isContact(Context context, String number) {
		if (number == null) {
			return false;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
			return cursor != null && cursor.moveToFirst();
		} catch (SecurityException e) {
			return false;
		}
	}
}
