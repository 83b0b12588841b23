/*
 * Clips a LinearLayout, background and children alike, to a rounded rectangle whose four corner
 * radii come from setCorner. draw builds the path from the current size and scroll offset and
 * clips the canvas. It then sets clip, so the dispatchDraw that super.draw runs does not clip a
 * second time. dispatchDraw clips by itself only while clip is still false, for example when it is
 * reached without draw, and it clears clip at the end. When all radii are zero, or the width or
 * height is zero, nothing is clipped.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CornerLinearLayout extends LinearLayout implements RoundCorner {
    /**
     * Corner radii in canvas pixels; setting all four to zero turns clipping off.
     */
    private int rt = 0, rb = 0, lt = 0, lb = 0;
    private Path roundPath;
    private RectF roundRect;
    private float[] roundRadii;
    /**
     * Set by draw after it clips and cleared at the end of dispatchDraw, so each frame builds and
     * applies the path only once.
     */
    private boolean clip = false;


    public CornerLinearLayout(@NonNull Context context) {
        super(context);
    }

    public CornerLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCorner(int lt, int rt, int rb, int lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;

        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (lt != 0 || rt != 0 || rb != 0 || lb != 0) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (roundRect == null) roundRect = new RectF();
                // Drawing is translated by the scroll offset, so the rectangle starts at scrollX
                // and scrollY to cover the visible area rather than the content origin.
                roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                if (roundRadii == null) roundRadii = new float[8];
                roundRadii[0] = roundRadii[1] = lt;
                roundRadii[2] = roundRadii[3] = rt;
                roundRadii[4] = roundRadii[5] = rb;
                roundRadii[6] = roundRadii[7] = lb;
                if (roundPath == null) roundPath = new Path();
                roundPath.reset();
                roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
                canvas.clipPath(roundPath);
                clip = true;
            }
        }

        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (lt != 0 || rt != 0 || rb != 0 || lb != 0) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (!clip) {
                    if (roundRect == null) roundRect = new RectF();
                    roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                    if (roundRadii == null) roundRadii = new float[8];
                    roundRadii[0] = roundRadii[1] = lt;
                    roundRadii[2] = roundRadii[3] = rt;
                    roundRadii[4] = roundRadii[5] = rb;
                    roundRadii[6] = roundRadii[7] = lb;
                    if (roundPath == null) roundPath = new Path();
                    roundPath.reset();
                    roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
                    canvas.clipPath(roundPath);
                }
            }
        }

        super.dispatchDraw(canvas);
        clip = false;
    }
}
