/*
 * Static helpers that build ObjectAnimator and AnimatorSet objects for views, which together and
 * sequentially compose into one animation.
 */
package com.mellania.QKSMS.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Small builders for view animations. Nothing here starts an animation; callers start it.
 */
public class AnimUtils {

    private static final long CONVERSATION_IN_DURATION = 400;
    /**
     * How far below its place the conversation view starts, in dp; turned into pixels on each
     * call.
     */
    private static final float CONVERSATION_IN_OFFSET_DP = 24f;

    /**
     * Fades all the views to transparent together. Only alpha changes, so the views keep their
     * visibility and can be faded back in.
     */
    public static Animator animViewHide(long duration, View... views) {
        Animator[] fades = new Animator[views.length];
        for (int i = 0; i < views.length; i++) {
            // With a single value each fade runs from the view's current alpha down to 0.
            fades[i] = ObjectAnimator.ofFloat(views[i], View.ALPHA, 0f);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fades);
        // The set's duration is applied to every child fade, so all of them fade over the same
        // time.
        set.setDuration(duration);
        return set;
    }

    /**
     * One value animates from the property's current value; two or more give the full path.
     * A null interpolator keeps the default one.
     */
    public static Animator prop(View target, Property<View, Float> property, long startDelay,
                                long duration, TimeInterpolator interpolator, float... values) {
        // ofFloat with one value takes the start from the property when the animation starts; with
        // 0, 1, 0.5 it passes through all three.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    public static Animator together(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        // Children keep their own delays and durations, so the set ends when the longest of them
        // finishes.
        set.playTogether(animators);
        return set;
    }

    public static Animator sequentially(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        // Each animator starts when the previous one ends; sets from these helpers can be nested
        // as steps.
        set.playSequentially(animators);
        return set;
    }

    /**
     * Fades the view in while it slides up into place. The view is made visible when the
     * animation starts.
     */
    public static Animator animConversationIn(final View view, long startDelay) {
        // At density 3.0 the 24 dp offset is 72 px, so the view starts 72 px low and rises to its
        // laid-out place.
        float offset = CONVERSATION_IN_OFFSET_DP * view.getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f));
        // The delay belongs to the set, so the fade and the slide begin together after it.
        set.setStartDelay(startDelay);
        set.setDuration(CONVERSATION_IN_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes when the animation starts, after the delay, not when the
                // animator is built.
                view.setVisibility(View.VISIBLE);
            }
        });
        return set;
    }
}
