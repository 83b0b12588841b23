/*
 * Shows floating hearts for likes: each addLike adds a heart text at the bottom centre and
 * animates it up and sideways while it fades out. The heart then removes itself. A counter shared
 * by successive calls cycles the colour and the sideways drift.
 */
package com.brimevex.mall.business.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Hearts that float up from the bottom of the view and fade, one per like.
 */
public class ClickLikeView extends FrameLayout {
    private static final int[] COLORS = {Color.RED, 0xFFFF9800, 0xFFE91E63, 0xFF9C27B0};
    private int next;

    public ClickLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLike() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        // next picks the colour (cycling through four) and then steps, so the drift below uses the
        // stepped value. For example, the first call gives 0 px sideways, the second 40 px, and
        // the third -40 px.
        heart.setTextColor(COLORS[next++ % COLORS.length]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Rises 80% of the view's height. Removing the heart when the animation ends stops the
        // hearts from piling up as children.
        heart.animate().translationY(-getHeight() * 0.8f).translationX((next % 3 - 1) * 40).alpha(0f)
                .setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }
}
