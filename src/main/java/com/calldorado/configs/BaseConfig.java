/*
 * The base of every config. The constructor opens the global, default and host-app preference
 * files, and subclasses assign the three per-config files they own. savePreference chooses the
 * editor method from the value's runtime type, so one call serves booleans, numbers and text.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Common base of the SDK configs: the context, the preference files and the typed save helper.
 */
public abstract class BaseConfig {
	protected final Context context;
	/**
	 * This is the same object as context. Configs passes its own context here, which
	 * CalldoradoApplication has already reduced to the application context.
	 */
	protected final Context appContext;
	/**
	 * Restricted keys (guid, account id, EEA acceptance) live here instead of in a config's own
	 * file.
	 */
	protected final SharedPreferences globalPrefs;
	/**
	 * The client config's own file; ClientConfig assigns it.
	 */
	protected SharedPreferences clientPrefs;
	/**
	 * The app's default preferences: server addresses, billing info, adid, staging and throttle.
	 */
	protected final SharedPreferences defaultPreferences;
	/**
	 * The host app's key/value data blobs.
	 */
	protected final SharedPreferences hostAppPrefs;
	/**
	 * The communication config's own file; CommunicationConfig assigns it.
	 */
	protected SharedPreferences statsPreferences;
	/**
	 * The host-app config's own file; HostAppConfig assigns it.
	 */
	protected SharedPreferences prefs;

	BaseConfig(Context context) {
		this.context = context;
		appContext = context;
		globalPrefs = context.getSharedPreferences("cdo_config_global", Context.MODE_PRIVATE);
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		hostAppPrefs = context.getSharedPreferences("cdo_config_host_app", Context.MODE_PRIVATE);
	}

	/**
	 * Writes one value under its own type. A null value removes the key; a type without its own
	 * put method is stored as its string form.
	 *
	 * @param commit true writes synchronously (commit), false in the background (apply)
	 */
	static void savePreference(String key, Object value, boolean commit, SharedPreferences prefs) {
		// Each call uses a fresh editor, so it writes or removes exactly one key.
		SharedPreferences.Editor editor = prefs.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// A Double such as 1.5 has no branch of its own and is stored as the string "1.5", so
			// it must be read back with getString.
			editor.putString(key, String.valueOf(value));
		}
		if (commit) {
			// commit blocks the calling thread until the disk write ends, and its success result
			// is not checked here. apply returns at once.
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Hook for the one-time move of values from the legacy preference files into this config.
	 * Does nothing unless a config overrides it.
	 */
	void migratePreferences(SharedPreferences generalPreferences, SharedPreferences clientConfigPrefs) {
	}
}
