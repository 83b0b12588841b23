/*
 * Image view drawn inside a rounded rectangle with its own radius per corner. setCorner stores the
 * radii and posts a redraw. draw clips the canvas to the path before super.draw paints the
 * background and image. dispatchDraw repeats the clip only when the clip flag shows draw has not
 * done it, then clears the flag.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;

public class CornerImageView extends AppCompatImageView implements RoundCorner{
    private RectF roundRect;//矩形
    private float[] roundRadii;//圆角
    private Path roundPath;//矩形路径
    /**
     * Radii in pixels, fed to the path's corners. Zero on all four disables clipping.
     */
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftTopRadius = 0;
    private int leftBottomRadius = 0;
    /**
     * Set when draw has clipped, and cleared at the end of dispatchDraw.
     */
    private boolean clip = false;

    public CornerImageView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setCorner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.leftTopRadius = leftTop;
        this.rightTopRadius = rightTop;
        this.rightBottomRadius = rightBottom;
        this.leftBottomRadius = leftBottom;
        // Posts the redraw so that calls off the UI thread also work.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {

        // No rounded corner, or a zero width or height, means the canvas is left unclipped.
        if((leftTopRadius != 0 ||
                rightTopRadius != 0 ||
                rightBottomRadius != 0||
                leftBottomRadius != 0)
                && getWidth() !=0
                && getHeight() != 0){
            if(roundRect == null)
                roundRect = new RectF();
            // The rect is shifted by the scroll to match the translated canvas. For example,
            // scrollX 40 with width 200 yields left 40 and right 240.
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            // Each corner fills an x and a y slot, clockwise from top-left. setCorner(0,0,12,12)
            // gives {0,0,0,0,12,12,12,12}, which rounds the bottom only.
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
            // The path is reused, so it is reset before the new shape is added to avoid stacking
            // on the last frame's shape.
            roundPath.reset();
            roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
            canvas.clipPath(roundPath);
            clip = true;
        }

        super.draw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if ((leftTopRadius != 0 ||
                rightTopRadius != 0 ||
                rightBottomRadius != 0 ||
                leftBottomRadius != 0)
                && getWidth() != 0
                && getHeight() != 0) {
            // Skips a second clip when draw already applied one to this canvas.
            if (!clip) {
                if (roundRect == null)
                    roundRect = new RectF();
                roundRect.set(getScrollX(), getScrollY(),
                        getScrollX() + getWidth(), getScrollY() + getHeight());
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

        }

        super.dispatchDraw(canvas);
        // Cleared so that a later dispatchDraw without draw clips again.
        clip = false;
    }

}
