/*
 * Stores the application instance in a static field when its base context is attached, before
 * onCreate runs.
 */
package com.mellania.QKSMS.common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers that are not handed one.
 */
public abstract class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        // Null until attachBaseContext has run.
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }
}
