/*
 * Collapses and expands a tab strip with a 300ms linear animation instead of following scroll.
 * onConsumed does nothing here; only onShrink, onExpand and setSlideOpen move the strip. Each
 * animation frame sets movedSize between -maxSize and 0, forces a remeasure and slides and fades
 * the children. While slideOpen is false, shrink and expand requests are ignored.
 */
package com.brimevex.mall.store.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.utils.LogUtils2;

/**
 * 1.负责tab部分的动画，展开、收起
 * 2.公开收起、展开方法，供tabView调用
 */
public class StoreTabTranslationView extends BaseConsumerView implements ConsumerObserver {
    private ValueAnimator animator;
    /**
     * Starts false, so the tab does not move until setSlideOpen(true) is called.
     */
    private boolean slideOpen = false;

    public StoreTabTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Forces vertical sizing. If XML set another orientation, this also clears maxSize,
        // movedSize and the forced-measure flag.
        changeOrientation(0);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onConsumed(int distance, float alpha) {

    }

    @Override
    public void onExpand() {
        LogUtils2.debug("STORE_DETAIL", "tab-expend 触发[" + getExpendStatus() + "," + slideOpen + ","
                + (animator != null && animator.isRunning()) + "]");

        // A request that arrives while the animator is running is dropped, not queued or reversed.
        if (getExpendStatus() == EConsumerStatus.EXPAND || !slideOpen) {
            return;
        }

        if (animator == null) {
            ensureAnimator();
        }

        if (animator != null && !animator.isRunning()) {
            // Runs from fully collapsed to 0, whatever movedSize is at the moment.
            animator.setIntValues(-maxSize, 0);
            animator.start();
        }

    }

    @Override
    public void onShrink() {
        LogUtils2.debug("STORE_DETAIL", "tab-close 触发[" + getExpendStatus() + "," + slideOpen + ","
                + (animator != null && animator.isRunning()) + "]");

        if (getExpendStatus() == EConsumerStatus.SHRINK || !slideOpen) {
            return;
        }

        if (animator == null) {
            ensureAnimator();
        }

        if (animator != null && !animator.isRunning()) {
            animator.setIntValues(0, -maxSize);
            animator.start();
        }

    }

    @Override
    public int getExpendStatus() {
        // Before the first measure, movedSize and maxSize are both 0, so the status reads SHRINK;
        // after measuring, movedSize 0 reads as EXPAND.
        if (movedSize <= -maxSize) {
            return EConsumerStatus.SHRINK;
        } else if (movedSize >= 0) {
            return EConsumerStatus.EXPAND;
        }
        return EConsumerStatus.MOVING;
    }

    public void setSlideOpen(boolean open) {
        LogUtils2.debug("STORE_DETAIL", "slide-open 改变[" + open + "]");
        this.slideOpen = open;

        // Turning the slide off animates the strip back to expanded.
        if (!slideOpen) {
            // 已展开时不再处理
            if (getExpendStatus() == EConsumerStatus.EXPAND) {
                return;
            }

            if (animator == null) {
                ensureAnimator();
            }

            if (animator != null && !animator.isRunning()) {
                animator.setIntValues(-maxSize, 0);
                animator.start();
            }
        }
    }

    /**
     * Setting needChangeMeasure freezes maxSize at the last natural measurement, so the animation
     * range stays fixed.
     */
    private void applyMovedSize(int movedSize) {
        needChangeMeasure = true;
        this.movedSize = movedSize;
        requestLayout();

        updateChildren();
    }

    private void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            applyChildTransform(child, movedSize, maxSize);
        }
    }

    /**
     * With total 120 and offset -30, the child moves up 30 and its alpha becomes 0.75; at -120 it
     * is fully transparent.
     */
    private void applyChildTransform(View child, int offset, int total) {
        child.setTranslationY(offset);
        child.setAlpha(1 - (float) Math.abs(offset) / total);
    }

    /**
     * The animator is created once; its placeholder value 0 is replaced by setIntValues before
     * every start.
     */
    private void ensureAnimator(){
        if (animator == null) {
            animator = ValueAnimator.ofInt(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(0);
            animator.setDuration(300);
            animator.addUpdateListener(this::onAnimatorUpdate);
        }
    }

    private void onAnimatorUpdate(ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        LogUtils2.debug("STORE_DETAIL", "animator view value[" + offset + "]");

        applyMovedSize(offset);
    }
}
