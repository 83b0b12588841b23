/*
 * Clips a plain View's drawing to a rounded rectangle with per-corner radii from setCorner, using
 * the same steps as CornerLinearLayout. draw builds the path from the size and scroll offset,
 * clips the canvas and sets clip. dispatchDraw clips only if clip is false and then resets it. If
 * every corner is zero, or the width or height is zero, drawing is left unclipped.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

public class CornerView extends View implements RoundCorner {
    private int rightTop = 0, rightBottom = 0, leftTop = 0, leftBottom = 0;
    private Path roundPath;
    private RectF roundRect;
    private float[] roundRadii;
    /**
     * Marks that draw has already clipped this frame; dispatchDraw reads it and clears it.
     */
    private boolean clip = false;


    public CornerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setCorner(int lt, int rt, int rb, int lb) {
        this.leftTop = lt;
        this.rightTop = rt;
        this.rightBottom = rb;
        this.leftBottom = lb;

        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (leftTop != 0 || rightTop != 0 || rightBottom != 0 || leftBottom != 0) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (roundRect == null) roundRect = new RectF();
                roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                if (roundRadii == null) roundRadii = new float[8];
                // Each corner gets an equal x and y radius, clockwise from top-left; for example
                // setCorner(8, 8, 0, 0) rounds only the two top corners, by 8 pixels.
                roundRadii[0] = roundRadii[1] = leftTop;
                roundRadii[2] = roundRadii[3] = rightTop;
                roundRadii[4] = roundRadii[5] = rightBottom;
                roundRadii[6] = roundRadii[7] = leftBottom;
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
        if (leftTop != 0 || rightTop != 0 || rightBottom != 0 || leftBottom != 0) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (!clip) {
                    if (roundRect == null) roundRect = new RectF();
                    roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                    if (roundRadii == null) roundRadii = new float[8];
                    roundRadii[0] = roundRadii[1] = leftTop;
                    roundRadii[2] = roundRadii[3] = rightTop;
                    roundRadii[4] = roundRadii[5] = rightBottom;
                    roundRadii[6] = roundRadii[7] = leftBottom;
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
