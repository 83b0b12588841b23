/*
 * Text view clipped to a rounded rectangle with its own radius per corner. setCorner stores the
 * radii and posts a redraw. draw builds the path from the scrolled visible bounds and clips before
 * the background and text are painted. dispatchDraw clips only when draw has not already done so
 * for this frame, and it clears the shared flag afterwards.
 */
package com.base.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CornerTextView extends AppCompatTextView implements RoundCorner {

    private RectF roundRect;//矩形
    private float[] roundRadii;//圆角
    private Path roundPath;//矩形路径
    /**
     * Per-corner radii in pixels. All four at zero means the text view draws unclipped.
     */
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftTopRadius = 0;
    private int leftBottomRadius = 0;
    /**
     * Tells dispatchDraw that draw already clipped the current canvas.
     */
    private boolean clip = false;
    public CornerTextView(@NonNull Context context) {
        super(context);
    }

    public CornerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCorner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.leftTopRadius = leftTop;
        this.rightTopRadius = rightTop;
        this.rightBottomRadius = rightBottom;
        this.leftBottomRadius = leftBottom;
        // Uses postInvalidate, so the new radii take effect on the next frame even if set off the
        // UI thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Needs a rounded corner and a non-zero size; an unmeasured view is drawn as is.
        if((leftTopRadius != 0 ||
                rightTopRadius != 0 ||
                rightBottomRadius != 0||
                leftBottomRadius != 0)
                && getWidth() !=0
                && getHeight() != 0){
            if(roundRect == null)
                roundRect = new RectF();
            // Scrolled text moves the canvas, so the rect uses the scroll. Example: scrollY 60
            // with height 120 spans 60 to 180, which keeps the rounding on screen.
            roundRect.set(getScrollX(),getScrollY(),getScrollX()+getWidth(),getScrollY()+getHeight());
            if (roundRadii == null)
                roundRadii = new float[8];
            // Clockwise x,y pairs from top-left. setCorner(10,0,10,0) gives {10,10,0,0,10,10,0,0},
            // which rounds the top-left and bottom-right.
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
            // The reused path is cleared before each rebuild so that old shapes do not remain.
            roundPath.reset();
            roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
            canvas.clipPath(roundPath);
            clip = true;
        }
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Because of !clip, this block runs only when draw did not clip first.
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
        // Cleared so the next frame's draw and dispatchDraw decide again.
        clip = false;
    }
}
