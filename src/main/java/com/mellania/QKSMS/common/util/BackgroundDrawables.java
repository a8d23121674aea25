/*
 * Builds rectangle background drawables filled with one colour and optionally rounded, wrapped in
 * a ripple for touch feedback when requested. Both public overloads funnel into the private
 * builder, which always makes the GradientDrawable first and wraps it only when animate is true.
 */
package com.mellania.QKSMS.common.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.BaseApplication;

public class BackgroundDrawables {

    /**
     * Takes the ripple colour from the app's colour resource and passes isAccent as false; the int
     * corner size widens to float.
     */
    public static Drawable createBackgroundDrawable(int backgroundColor, int cornerSize, boolean animate) {
        return createBackgroundDrawable(backgroundColor,
                BaseApplication.getContext().getResources().getColor(R.color.ripples_ripple_color),
                cornerSize, false, animate);
    }

    public static Drawable createBackgroundDrawable(int backgroundColor, int rippleColor, float cornerSize, boolean isAccent, boolean animate) {
        return createBackgroundDrawable(backgroundColor, rippleColor, cornerSize, null, isAccent, animate);
    }

    private static Drawable createBackgroundDrawable(int backgroundColor, int rippleColor, float cornerSize, float[] cornerRadii, boolean isAccent, boolean animate) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(backgroundColor);
        // A zero size leaves the corners square.
        if (cornerSize != 0) {
            bgDrawable.setCornerRadius(cornerSize);
        }
        if (cornerRadii != null) {
            bgDrawable.setCornerRadii(cornerRadii);
        }
        bgDrawable.setShape(GradientDrawable.RECTANGLE);

        if (!animate) {
            return bgDrawable;
        }

        // The background becomes the ripple's content layer, so the fill stays visible beneath the
        // touch effect.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), bgDrawable, null);
    }

}
