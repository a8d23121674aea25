/*
 * Thin wrapper over one private SharedPreferences file; getDefault makes a new wrapper on each
 * call, and every put is saved with apply.
 */
package com.mellania.QKSMS.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellania.QKSMS.common.BaseApplication;

/**
 * The app's plain key/value store for flags such as the welcome-flow state. Kept apart from the
 * injected reactive settings in com.mellania.QKSMS.util.Preferences.
 */
public class Preferences {
    private final SharedPreferences store;

    private Preferences(Context context) {
        // Each instance opens the same named file, so all wrappers see the same values.
        store = context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
    }

    public static Preferences getDefault() {
        return new Preferences(BaseApplication.getContext());
    }

    public boolean contains(String key) {
        return store.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after sees the new value.
        store.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        store.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public synchronized int incrementAndGetInt(String key) {
        // A missing key counts as 0, so the first call returns 1.
        int value = store.getInt(key, 0) + 1;
        store.edit().putInt(key, value).apply();
        return value;
    }
}
