/*
 * Keeps the SDK's load state as text in an eagerly created singleton and logs each change under
 * one tag. Any call overwrites the state, so an error after "loaded" leaves "error: " plus the
 * message.
 */
package com.calldorado;

import com.pelririx.logging.sdk.ALog;

/**
 * Tracks whether the SDK is loading, loaded or failed to load.
 */
public class CalldoradoEventsManager {
	private static final String TAG = "CalldoradoEventsManager";
	private static final CalldoradoEventsManager instance = new CalldoradoEventsManager();
	private String state = "idle";

	public static CalldoradoEventsManager getInstance() {
		return instance;
	}

	public synchronized void startLoadingSDK() {
		state = "loading";
		ALog.INSTANCE.d(TAG, state);
	}

	public synchronized void finishedLoadingSDK() {
		state = "loaded";
		ALog.INSTANCE.d(TAG, state);
	}

	public synchronized void onLoadingError(String error) {
		state = "error: " + error;
		ALog.INSTANCE.d(TAG, state);
	}
}
