/*
 * Each call builds a new vertical slide animation, and the create names forward to enter and exit.
 */
package com.solrato.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide of a bottom sheet screen: up from below its own height on enter, back down on exit.
 */
public class AnimationFactory {
    private static final long DURATION = 300;

    public static Animation enterAnimation() {
        return slide(1f, 0f);
    }

    public static Animation exitAnimation() {
        return slide(0f, 1f);
    }

    public static Animation createEnterAnimation() {
        return enterAnimation();
    }

    public static Animation createExitAnimation() {
        return exitAnimation();
    }

    /**
     * The Y values are fractions of the view's own height: 1f is one full height below its place
     * and 0f is its place, so enter moves from 1f to 0f over 300 ms.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // The end position stays after the animation ends, so an exited view remains below its
        // place instead of jumping back.
        animation.setFillAfter(true);
        return animation;
    }
}
