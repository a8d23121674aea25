/*
 * Keeps one store per process, built from the application context on the first call, over the
 * private file "cdo_call_settings". Each of the four switches reads true until it is written. Flag
 * sets are saved as SettingFlag enum names under the string a FlagKey holds. Writes use apply, so
 * later reads in this process see them at once while the disk write finishes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.ui.settings.data_models.SettingFlag;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The call-screen switches (all on by default) and the flags recorded with them, in the
 * preferences "cdo_call_settings".
 */
public class CallSettingsStore {
	private static CallSettingsStore instance;
	private final SharedPreferences prefs;

	private CallSettingsStore(Context context) {
		prefs = context.getSharedPreferences("cdo_call_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so that two threads arriving first cannot each build a store. Holding the
	 * application context keeps an activity from being retained.
	 */
	public static synchronized CallSettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new CallSettingsStore(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isCompletedCallEnabled() {
		return prefs.getBoolean("completedCall", true);
	}

	public void setCompletedCallEnabled(boolean enabled) {
		prefs.edit().putBoolean("completedCall", enabled).apply();
	}

	public boolean isMissedCallEnabled() {
		return prefs.getBoolean("missedCall", true);
	}

	public void setMissedCallEnabled(boolean enabled) {
		prefs.edit().putBoolean("missedCall", enabled).apply();
	}

	public boolean isNoAnswerEnabled() {
		return prefs.getBoolean("noAnswer", true);
	}

	public void setNoAnswerEnabled(boolean enabled) {
		prefs.edit().putBoolean("noAnswer", enabled).apply();
	}

	public boolean isUnknownCallerEnabled() {
		return prefs.getBoolean("unknownCaller", true);
	}

	public void setUnknownCallerEnabled(boolean enabled) {
		prefs.edit().putBoolean("unknownCaller", enabled).apply();
	}

	/**
	 * Replaces the flags kept under the key.
	 */
	public void putFlags(FlagKey key, SettingFlag[] flags) {
		// The set drops repeated flags, and an empty array stores an empty set, which clears the
		// key's flags.
		Set<String> names = new LinkedHashSet<>();
		for (SettingFlag flag : flags) {
			names.add(flag.name());
		}
		prefs.edit().putStringSet(key.getKey(), names).apply();
	}

	/**
	 * Adds one flag to those kept under the key.
	 */
	public void putFlag(FlagKey key, SettingFlag flag) {
		// Copies the stored set before adding to it, because a set returned by getStringSet must
		// not be changed in place. Adding a name already present leaves the stored set as it was.
		Set<String> names = new LinkedHashSet<>(prefs.getStringSet(key.getKey(), new LinkedHashSet<>()));
		names.add(flag.name());
		prefs.edit().putStringSet(key.getKey(), names).apply();
	}
}
