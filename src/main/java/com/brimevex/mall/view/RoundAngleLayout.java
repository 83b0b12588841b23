/*
 * Clips its children's drawing to a rounded rectangle covering the whole view, rebuilt on every
 * dispatchDraw from the current size and radius. setRadius stores the radius and redraws, and a
 * radius of zero or less skips clipping altogether.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to rounded corners of the given radius (px).
 */
public class RoundAngleLayout extends FrameLayout {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundAngleLayout(Context context) {
        super(context);
    }

    public RoundAngleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The path is rebuilt on each pass, so size changes are picked up without a separate size
        // hook.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The view's own background is drawn before dispatchDraw, so only the children are
        // clipped; restore lifts the clip for whatever is drawn afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
