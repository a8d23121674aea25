/*
 * One-time rating prompt from the main screen's back press: a stored flag and the activity state
 * decide, the flag is recorded, then an AlertDialog wraps a five-star view whose picks set a
 * caption and enable the button. Pressing it with four or more stars opens the app's store
 * listing, through the market scheme first and then the web page.
 */
package com.mellania.QKSMS.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.util.Preferences;
import com.mellania.QKSMS.databinding.DialogFiveStarBinding;

/**
 * The rating dialog offered when the user leaves the main screen.
 */
public final class FiveStarRateDialog {
    /**
     * Key in the plain Preferences store that records that the dialog was shown.
     */
    private static final String KEY_SHOWN = "five_star_rate_shown";
    /**
     * One caption per rating, read at rating - 1, so rating 1 reads entry 0 and rating 5 reads
     * entry 4.
     */
    private static final int[] STAR_TEXTS = {
            R.string.message_five_star_one_text,
            R.string.message_five_star_two_text,
            R.string.message_five_star_three_text,
            R.string.message_five_star_four_text,
            R.string.message_five_star_five_text,
    };

    private FiveStarRateDialog() {
    }

    /** Shows the dialog when it is due and returns whether it did. */
    public static boolean showShowFiveStarRateDialogOnBackToDesktopIfNeed(Activity activity) {
        // Rule: at most once per install, and only when back would leave the screen (the caller is
        // the main screen's back; an open drawer means back just closes it).
        Preferences preferences = Preferences.getDefault();
        if (preferences.getBoolean(KEY_SHOWN, false) || activity.isFinishing() || isDrawerOpen(activity)) {
            return false;
        }
        // The flag is written before the dialog shows, so closing it without rating still counts
        // as shown.
        preferences.putBoolean(KEY_SHOWN, true);
        show(activity);
        return true;
    }

    private static boolean isDrawerOpen(Activity activity) {
        // The first child of the content frame is the root of the layout given to setContentView.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only the start drawer is checked; a root that is not a DrawerLayout counts as closed.
        return root instanceof DrawerLayout && ((DrawerLayout) root).isDrawerOpen(GravityCompat.START);
    }

    private static void show(Activity activity) {
        DialogFiveStarBinding binding = DialogFiveStarBinding.inflate(activity.getLayoutInflater());
        // 4-5 stars go to the store page; lower ratings just close.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.sms_five_star_positive_text, (d, which) -> {
                    // The rating is read when the button is pressed, so the last star picked
                    // decides.
                    if (binding.rateArea.getRating() >= 4) {
                        openStorePage(activity);
                    }
                })
                .create();
        binding.rateArea.setOnRatingChangeListener(rating -> {
            binding.guideRateArea.setVisibility(View.GONE);
            // Taps give 1..5, so rating - 1 stays inside STAR_TEXTS.
            binding.starDesc.setText(STAR_TEXTS[rating - 1]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        });
        // The dialog's buttons exist only once it is shown, so the positive one is disabled after
        // this call.
        dialog.show();
        // Nothing to send until a star is picked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            // The listing address is built from the package name; without an app for the market
            // scheme the web page is tried, and if nothing opens that either the press does
            // nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException noStore) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException ignored) {
                // No app can open the page.
            }
        }
    }
}
