package com.brimevex.mall.frgt.switcher;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Takes part of a nested list's scroll (the home top bar that shrinks or grows before the list
 * moves): consume fills consumed[1] with the part of dy it took.
 */
public interface ConsumerDelegate {

    void consume(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);

    default void onStopScroll(@NonNull View target, int state) {
    }

    default void onScrollStateChanged(int state) {
    }

    default void onScrollIdle(int current) {
    }
}
