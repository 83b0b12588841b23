/*
 * Floating container the user drags by touch: each move shifts its top and left margins, clamped
 * to stay below the status bar, above the screen bottom, and at or left of its resting position.
 * On release it either animates fully off to the left and hides itself or animates back to
 * leftMargin 0, depending on how far it was pulled. Dragging works only when the parent supplies
 * MarginLayoutParams.
 */
package com.solrato.base.view.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brimevex.mall.utils.DisplayUtils;

/**
 * 可拖动容器
 */
public class DraggableLayout extends LinearLayout {

    private int screenHeight;
    private int statusBarHeight;
    /**
     * Raw screen position of the last ACTION_DOWN, used on release to tell a drag from a tap.
     */
    int downRawX;
    /**
     * Raw position of the previous event; each move shifts the margins by the difference from it.
     */
    private int lastRawX;
    int downRawY;
    private int lastRawY;

    public DraggableLayout(Context context) {
        this(context, null);
    }

    public DraggableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * Returns null for non-margin params; dispatchTouchEvent checks for that before changing any
     * margin.
     */
    @Override
    public MarginLayoutParams getLayoutParams() {
        ViewGroup.LayoutParams lp = super.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            return (MarginLayoutParams) lp;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = X;
                downRawY = Y;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = X - lastRawX;
                int offsetY = Y - lastRawY;
                MarginLayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    // Keeps the view between the status bar and the screen bottom: with
                    // statusBarHeight 60, screenHeight 1920 and height 200, topMargin stays within
                    // 60..1720.
                    layoutParams.topMargin = Math.min(Math.max(layoutParams.topMargin + offsetY,
                            statusBarHeight), screenHeight - getHeight());
                    // leftMargin is held within -width..0.
                    layoutParams.leftMargin = Math.min(layoutParams.leftMargin + offsetX, 0);
                    layoutParams.leftMargin = Math.max(-getWidth(), layoutParams.leftMargin);
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A release at least half the touch slop from the down point, e.g. 12 px for a
                // slop of 24, is passed on as ACTION_CANCEL so children do not react as to a tap.
                if (Math.sqrt((Y - downRawY) * (Y - downRawY) + (X - downRawX) * (X - downRawX)) >= touchSlop >> 1) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                // 检测当前位置
                if (getLayoutParams() != null) {
                    // Past two fifths of the width the view slides out, otherwise it snaps back:
                    // with width 300 the limit is -120, so -130 slides out and -100 returns.
                    boolean slideOut = getLayoutParams().leftMargin < -2 * getWidth() / 5;
                    if (slideOut) {
                        slideOut();
                    } else {
                        snapBack();
                    }
                }
                break;
        }
        lastRawX = X;
        lastRawY = Y;
        return super.dispatchTouchEvent(event);
    }

    /**
     * 滑出效果
     */
    private void slideOut() {
        int value = getLayoutParams().leftMargin;
        // Time is proportional to the distance left, 300 ms for a full width: with width 300 and
        // leftMargin -120 it runs 180 ms.
        int duration = (int) (((float) (getWidth() - Math.abs(value)) / getWidth()) * 300);
        ValueAnimator animator = ValueAnimator.ofInt(value, -getWidth())
                .setDuration(Math.abs(duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                getLayoutParams().leftMargin = curValue;
                requestLayout();
                // Hidden once fully off the left edge; OverlayManager makes it visible again on
                // the next attach.
                if (curValue == -getWidth()) setVisibility(GONE);
            }
        });
        animator.start();
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        // Reads the platform status bar dimension, falling back to 20 dp when that resource is not
        // found.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = DisplayUtils.dpToPxApp(20);
        }
        return statusBarHeight;
    }

    /**
     * 弹回效果
     */
    private void snapBack() {
        int value = getLayoutParams().leftMargin;
        if (value == 0) {
            return;
        }
        // Time is proportional to the distance back: leftMargin -90 with width 300 gives 90 ms.
        int duration = (int) (((float) (Math.abs(value)) / getWidth()) * 300);
        ValueAnimator animator = ValueAnimator.ofInt(value, 0)
                .setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                getLayoutParams().leftMargin = curValue;
                requestLayout();
            }
        });
        animator.start();
    }
}
