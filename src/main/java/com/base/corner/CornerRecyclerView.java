/*
 * RecyclerView clipped to a rounded rectangle with its own radius per corner, list items included.
 * setCorner stores the radii and posts an invalidate. draw clips before super.draw paints the
 * background, items and decorations. dispatchDraw clips only if draw has not already done so, as
 * when the framework calls it without draw. The shared clip flag carries that state between the
 * two.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CornerRecyclerView extends RecyclerView implements RoundCorner{


    private RectF roundRect;//矩形
    private float[] roundRadii;//圆角
    private Path roundPath;//矩形路径
    /**
     * Radius per corner in pixels. All zeros means no clipping.
     */
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftTopRadius = 0;
    private int leftBottomRadius = 0;
    /**
     * True only between the clip in draw and the end of the next dispatchDraw.
     */
    private boolean clip = false;

    public CornerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CornerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCorner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.leftTopRadius = leftTop;
        this.rightTopRadius = rightTop;
        this.rightBottomRadius = rightBottom;
        this.leftBottomRadius = leftBottom;
        // postInvalidate makes the redraw request from any thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {

        // Clipping needs at least one rounded corner and a laid-out, non-zero size.
        if((leftTopRadius != 0 ||
                rightTopRadius != 0 ||
                rightBottomRadius != 0||
                leftBottomRadius != 0)
                && getWidth() !=0
                && getHeight() != 0){
            if(roundRect == null)
                roundRect = new RectF();
            // Bounds follow the scroll offset that the canvas is translated by, so the clip always
            // covers the visible region.
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            // Radii go in as clockwise x,y pairs from top-left. setCorner(8,8,8,8) fills all eight
            // slots with 8 and rounds every corner.
            roundRadii[0] = leftTopRadius;
            roundRadii[1] = leftTopRadius;
            roundRadii[2] = rightTopRadius;
            roundRadii[3] = rightTopRadius;
            roundRadii[4] = rightBottomRadius;
            roundRadii[5] = rightBottomRadius;
            roundRadii[6] = leftBottomRadius;
            roundRadii[7] = leftBottomRadius;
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
        // !clip is tested first, so when draw already clipped, nothing else is checked or rebuilt.
        if(!clip &&
                (leftTopRadius != 0 ||
                rightTopRadius != 0 ||
                rightBottomRadius != 0||
                leftBottomRadius != 0)
                && getWidth() !=0
                && getHeight() != 0) {
            if(roundRect == null)
                roundRect = new RectF();
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            roundRadii[0] = leftTopRadius;
            roundRadii[1] = leftTopRadius;
            roundRadii[2] = rightTopRadius;
            roundRadii[3] = rightTopRadius;
            roundRadii[4] = rightBottomRadius;
            roundRadii[5] = rightBottomRadius;
            roundRadii[6] = leftBottomRadius;
            roundRadii[7] = leftBottomRadius;
            if (roundPath == null) {
                roundPath = new Path();
            }
            roundPath.reset();
            roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
            canvas.clipPath(roundPath);
        }
        super.dispatchDraw(canvas);
        // Reset after the children are drawn, so each frame starts unclipped.
        clip = false;
    }
}
