/*
 * Posts work to the main thread's looper after a delay in milliseconds, through one shared
 * Handler.
 */
package com.mellania.QKSMS.common.util;

import android.os.Handler;
import android.os.Looper;

public class Threads {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void postOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }
}
