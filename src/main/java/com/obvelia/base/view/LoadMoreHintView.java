/*
 * Draws a swipe-to-load-more hint: an arrow bitmap centred vertically near the left edge, with the
 * hint text laid out to its right. setStatus switches between the swipe text with rotation target
 * 0 and the release text with target 180. onDraw then steps the arrow's rotation toward the target
 * by 30 degrees per frame and invalidates until they match. The constructor gives arrowRect zero
 * height, so the arrow only gets its vertically centred size once onSizeChanged has run.
 */
package com.obvelia.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obvelia.base.R;

/**
 * 一个滑动到底部的提示View
 */
public class LoadMoreHintView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bitmapBounds; // bitmap size
    private Rect arrowRect; // rect of the drawable arrow
    private float rotation = 0; // rotate -> range: [0...360]
    /**
     * These dp values are converted in field initializers, which run after the View
     * superconstructor, so getResources is already usable here.
     */
    private int leftMargin = dpToPx(10);
    private int arrowSize = dpToPx(24);
    private int textGap = dpToPx(10);
    private int textSize = dpToPx(12);
    private float targetRotation=0; //范围：[0...360]
    private Bitmap arrowBitmap; // the arrow image
    private String hintText; // the text describing how to load more
    private int status = 0; // 0 - swipe hint, 1 - release hint
    private StaticLayout textLayout; // layout of the hint text
    private TextPaint textPaint;

    public LoadMoreHintView(Context context) {
        this(context, null);
    }

    public LoadMoreHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(0xff333333);
        paint.setDither(true);
        // TextPaint copies the paint set up above, so the text keeps the centre alignment, size
        // and colour.
        textPaint = new TextPaint(paint);

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_arrow);
        bitmapBounds = new Rect(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight());

        hintText = "左滑查看更多";
        // The layout width is textSize, so each line holds about one character and the hint stacks
        // vertically beside the arrow.
        textLayout = new StaticLayout(hintText, textPaint, textSize, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);

        arrowRect = new Rect(leftMargin, 0, 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arrowRect = new Rect(leftMargin, (getHeight() - arrowSize) / 2, leftMargin + arrowSize, (getHeight() - arrowSize) / 2 + arrowSize);
    }

    /**
     * A call with the current status returns early, so the layout is rebuilt and a redraw
     * requested only on a real change; other values update status but keep the old text and
     * target.
     */
    public void setStatus(@IntRange(from = 0, to = 1) int newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        switch (status) {
            case 0:
                hintText = "左滑查看更多";
                textLayout = new StaticLayout(hintText, textPaint, textSize, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
                targetRotation =0;
                break;
            case 1:
                hintText = "释放查看更多";
                textLayout = new StaticLayout(hintText, textPaint, textSize, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
                targetRotation =180;
                break;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rotates around the arrow rectangle's centre; halving with >>1 gives the midpoint of each
        // axis.
        canvas.rotate(rotation, (arrowRect.left + arrowRect.right) >> 1, (arrowRect.top + arrowRect.bottom) >> 1);
        canvas.drawBitmap(arrowBitmap, bitmapBounds, arrowRect, paint);
        canvas.restore();
        // Moves the origin past the margin, arrow and gap to the text column, and centres the
        // laid-out text vertically.
        canvas.translate(leftMargin + arrowSize + textGap, (getHeight() - textLayout.getHeight()) >> 1);
        textLayout.draw(canvas);
        //do rotation
        if (rotation != targetRotation) {
            // Both targets are multiples of 30, so the steps land exactly on them: going from 0 to
            // 180 takes six frames (30, 60 … 180), then the redraw loop stops.
            if (rotation > targetRotation) {
                rotation -= 30f;
            } else {
                rotation += 30f;
            }
            rotation %= 360;
            invalidate();
        }
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
