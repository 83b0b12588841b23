package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the left over a channel page (filters); close() slides it out and removes it.
 */
public class LeftSlidingView extends FrameLayout {

    public LeftSlidingView(Context context) {
        super(context);
    }

    public LeftSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        animate().translationX(-getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(LeftSlidingView.this);
                }
            }
        }).start();
    }
}
