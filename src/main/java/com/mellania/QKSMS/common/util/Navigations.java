/*
 * Wraps startActivity so a failed launch logs a warning instead of throwing.
 */
package com.mellania.QKSMS.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Navigations {

    /**
     * Starts the activity; a failure (for example no matching activity) is logged, not thrown.
     * A non-Activity context needs a new task.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // The flag is added to the caller's own intent object.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception is caught here, not only a missing activity.
            Log.w("Navigations", "startActivity failed: " + intent, e);
        }
    }
}
