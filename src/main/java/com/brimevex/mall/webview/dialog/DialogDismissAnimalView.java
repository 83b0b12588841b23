/*
 * Draws a bitmap moving from a square centred in this view into a target rectangle while a 300 ms
 * animator runs value from 1 to 0. Halfway through, the source bitmap is swapped for the target
 * bitmap. When value reaches 0, the finish runnable runs. Callers set the bitmaps and the
 * runnable, then call start.
 */
package com.brimevex.mall.webview.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class DialogDismissAnimalView extends View {
    private Bitmap srcBitmap, targetBitmap;
    private Paint paint;
    /**
     * Animation progress: 1 draws at sRect and 0 draws at tRect.
     */
    private float value = 1;
    private Rect tRect, sRect;
    private ValueAnimator animator;
    private Runnable finishRunnable;

    public DialogDismissAnimalView(Context ctx, Rect tRect) {
        super(ctx);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.tRect = tRect;

        animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();

                // Runs when the final frame delivers the end value 0.
                if (value == 0 && finishRunnable != null) {
                    finishRunnable.run();
                }
            }
        });
        animator.setDuration(300);
    }

    public void setFinishRunnable(Runnable runnable) {
        finishRunnable = runnable;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    public void setTargetBitmap(Bitmap targetBitmap) {
        this.targetBitmap = targetBitmap;
    }

    public void start() {
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 切图左右，目标图上右
        if (sRect == null) {
            // Computed once, on the first draw, as a width-sized square centred vertically; for
            // example, 1080x1920 gives top 420 and bottom 1500.
            sRect = new Rect(0, (getHeight() - getWidth()) / 2, getWidth(), (getHeight() - getWidth()) / 2 + getWidth());
        }

        Bitmap drawImg = null;
        Rect drawRect = null;
        // In the second half the whole target bitmap is drawn. tRect.left is moved so the width
        // matches the bitmap's aspect ratio at tRect's height, keeping the right edge fixed. This
        // changes the Rect passed to the constructor.
        if (value < 0.5 && targetBitmap != null) {
            drawImg = targetBitmap;
            drawRect = new Rect(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight());
            float targetW = tRect.height() * ((float) targetBitmap.getWidth() / targetBitmap.getHeight());
            tRect.left = (int) (tRect.right - targetW);
        } else {
            drawImg = srcBitmap;
            // The source is cropped to its vertically centred square, so srcBitmap must be set
            // before the first draw.
            int centerStart = (drawImg.getHeight() - drawImg.getWidth()) / 2;
            drawRect = new Rect(0, centerStart, drawImg.getWidth(), drawImg.getWidth() + centerStart);
        }

        // Linear interpolation between the two rectangles: with sRect.left 0, tRect.left 800 and
        // value 0.25, left = 800 - 800*0.25 = 600.
        int left = (int) (tRect.left - (tRect.left - sRect.left) * value);
        int top = (int) (tRect.top - (tRect.top - sRect.top) * value);
        int right = (int) (tRect.right - (tRect.right - sRect.right) * value);
        int bottom = (int) (tRect.bottom - (tRect.bottom - sRect.bottom) * value);

        Rect targetRect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(drawImg, drawRect, targetRect, paint);

    }
}
