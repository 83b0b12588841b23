/*
 * Frame layout whose drawing is clipped to a rounded rectangle with its own radius per corner.
 * setCorner stores the radii and requests a redraw. draw builds the path from the visible bounds
 * and clips before the background and children are painted. dispatchDraw clips only when draw has
 * not already done so for this frame, as happens for a layout with nothing of its own to draw. The
 * clip flag links the two, and dispatchDraw clears it afterwards.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CornerFrameLayout extends FrameLayout implements RoundCorner{
    private RectF roundRect;//矩形
    private float[] roundRadii;//圆角
    private Path roundPath;//矩形路径
    /**
     * Corner radii in pixels. When all four are zero, no clipping happens.
     */
    private int rt = 0;
    private int rb = 0;
    private int lt = 0;
    private int lb = 0;
    /**
     * True only from draw's clip until the end of the dispatchDraw that follows.
     */
    private boolean clip = false;


    public CornerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCorner(int lt, int rt, int rb, int lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;
        // postInvalidate lets the radii be changed from any thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {

        // Skipped when no corner is rounded or when the view has no size yet, as it does before
        // layout.
        if((lt != 0 ||
                rt != 0 ||
                rb != 0||
                lb != 0)
                && getWidth() !=0
                && getHeight() != 0){
            if(roundRect == null)
                roundRect = new RectF();
            // The rect is offset by the scroll, which the canvas is translated by, so the clip
            // covers the visible area. Example: scrollY 100 with height 500 gives top 100 and
            // bottom 600.
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            // Path wants x,y radius pairs clockwise from top-left, so setCorner(16,16,0,0) gives
            // {16,16,16,16,0,0,0,0} and rounds only the top.
            roundRadii[0] = lt;
            roundRadii[1] = lt;
            roundRadii[2] = rt;
            roundRadii[3] = rt;
            roundRadii[4] = rb;
            roundRadii[5] = rb;
            roundRadii[6] = lb;
            roundRadii[7] = lb;
            if (roundPath == null) {
                roundPath = new Path();
            }
            roundPath.reset();
            roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
            canvas.clipPath(roundPath);
            clip = true;
        }
        super.draw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if((lt != 0 ||
                rt != 0 ||
                rb != 0||
                lb != 0)
                && getWidth() !=0
                && getHeight() != 0) {
            // If draw already clipped this canvas, the clip is still in force, so it is not built
            // again.
            if(!clip) {
                if (roundRect == null)
                    roundRect = new RectF();
                roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                if (roundRadii == null)
                    roundRadii = new float[8];
                roundRadii[0] = lt;
                roundRadii[1] = lt;
                roundRadii[2] = rt;
                roundRadii[3] = rt;
                roundRadii[4] = rb;
                roundRadii[5] = rb;
                roundRadii[6] = lb;
                roundRadii[7] = lb;
                if (roundPath == null) {
                    roundPath = new Path();
                }
                roundPath.reset();
                roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
                canvas.clipPath(roundPath);
            }
        }

        super.dispatchDraw(canvas);
        // Reset so that the next frame decides afresh whether draw clipped.
        clip = false;
    }
}
