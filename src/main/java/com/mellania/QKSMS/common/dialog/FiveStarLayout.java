/*
 * Horizontal row of five star images built in code; each star's click calls setRating with its
 * 1-based position, which repaints the stars and notifies the listener.
 */
package com.mellania.QKSMS.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellania.QKSMS.R;

/**
 * A row of five stars; tapping the n-th star sets the rating to n (1..5), lights stars 1..n and
 * tells the listener.
 */
public class FiveStarLayout extends LinearLayout {
    public static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    private OnRatingChangeListener listener;
    /**
     * Zero until a star is tapped or setRating is called, meaning no star is lit.
     */
    private int rating;

    public FiveStarLayout(Context context) {
        this(context, null);
    }

    public FiveStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 32 dp stars with 6 dp on each side, turned into pixels by the screen density: at density
        // 2.0 that is 64 px and 12 px.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        int gap = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.star_gray);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(gap, 0, gap, 0);
            // The loop counter changes, so each click lambda captures its own copy; index 0 gives
            // rating 1.
            final int value = i + 1;
            star.setOnClickListener(v -> setRating(value));
            addView(star, params);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        // Star i is lit when i < rating, so rating 3 lights indices 0 to 2 and 0 lights none; the
        // cast relies on the children being the five stars added in the constructor.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.star_orange : R.drawable.star_gray);
        }
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }
}
