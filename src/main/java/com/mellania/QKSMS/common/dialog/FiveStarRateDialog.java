package com.mellania.QKSMS.common.dialog;

import android.app.Activity;

/**
 * The rating dialog offered when the user leaves the main screen.
 */
public final class FiveStarRateDialog {
    private FiveStarRateDialog() {
    }

    /** Shows the dialog when it is due and returns whether it did. */
    public static boolean showShowFiveStarRateDialogOnBackToDesktopIfNeed(Activity activity) {
        return false;
    }
}
