/*
 * Cycles a text view through one, two and three dots, one step every 400 ms while started. start
 * posts a runnable that reposts itself, stop removes it, and detaching from the window stops it so
 * no queued step keeps running.
 */
package com.brimevex.mall.view.dots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Loading" dots: shows one, two, three dots in turn while playing.
 */
public class DotsTextView extends TextView {
    private static final long STEP_MS = 400;
    private boolean playing;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The count wraps 1, 2, 3, 1: with dots at 3, 3 % 3 + 1 gives 1, and the initial 0
            // gives 1 on the first step.
            dots = dots % 3 + 1;
            setText(new String(new char[dots]).replace('\0', '.'));
            postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
        // Removing any pending step first keeps a second start from running two loops at twice the
        // rate.
        removeCallbacks(step);
        post(step);
    }

    public void stop() {
        playing = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
