/*
 * ViewPager whose pages are clipped to a rounded rectangle with its own radius per corner.
 * setCorner stores the radii and requests a redraw. draw clips before the background and pages are
 * painted. dispatchDraw clips only when draw has not already done so, and the clip flag passes
 * that state along.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CornerViewPager extends ViewPager implements RoundCorner {

    private RectF roundRect;//矩形
    private float[] roundRadii;//圆角
    private Path roundPath;//矩形路径
    /**
     * Corner radii in pixels. Zero on all four means no clip.
     */
    private int rt = 0;
    private int rb = 0;
    private int lt = 0;
    private int lb = 0;
    /**
     * Set by draw's clip and cleared after dispatchDraw.
     */
    private boolean clip = false;

    public CornerViewPager(@NonNull Context context) {
        super(context);
    }

    public CornerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCorner(int lt, int rt, int rb, int lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;

        // The invalidate is posted, so this can be called from any thread.
        postInvalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        // Clips only with a rounded corner and a non-zero size.
        if((lt != 0 ||
                rt != 0 ||
                rb != 0||
                lb != 0)
                && getWidth() !=0
                && getHeight() != 0){
            if(roundRect == null)
                roundRect = new RectF();
            // Paging moves scrollX, so the rect must follow it. On page index 1 with width 1080,
            // scrollX is 1080 and the rect spans 1080 to 2160.
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            // Clockwise x,y pairs from top-left, as Path requires.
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

        // Rebuilds the clip only when draw has not applied it this frame.
        if(!clip &&
                (lt != 0 ||
                        rt != 0 ||
                        rb != 0||
                        lb != 0)
                && getWidth() !=0
                && getHeight() != 0) {
            if(roundRect == null)
                roundRect = new RectF();
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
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
        super.dispatchDraw(canvas);
        // Reset for the next frame.
        clip = false;
    }
}
