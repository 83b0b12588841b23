/*
 * Rounds the image by wrapping the normal ImageView drawing in a clip path rebuilt on every onDraw
 * from the current size.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (avatars).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        // Half the shorter side is the corner radius: a square view gives a circle, and a 100x60
        // view gives a pill with fully round ends.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.addRoundRect(bounds, r, r, Path.Direction.CW);
        // The background is drawn outside onDraw and stays square; only the image content is
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
