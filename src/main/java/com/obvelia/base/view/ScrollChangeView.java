/*
 * View group that stacks two copies of one item layout, with the second directly below the first.
 * It swaps content by sliding both up by one height while fading the top one out. The animator
 * callback writes offset and alpha and requests layout. onLayout places the children from those
 * values, and when the slide reaches a full height it resets both values and swaps currentView and
 * nextView. setItemLayout must run before binding, since both bind and layout return early while
 * either child is missing.
 */
package com.obvelia.base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通过viewBinder绑定数据，切换数据时当前视图向上滚出并渐隐，下一个视图随之出现
 */
public class ScrollChangeView<T> extends ViewGroup {

    private View currentView;
    private View nextView;
    private T item;
    /**
     * Runs from 0 to 1. Each frame's value is the fraction of the height slid so far.
     */
    private ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f);
    private ViewBinder<T> viewBinder;

    public ScrollChangeView(Context context) {
        this(context, null);
    }

    public ScrollChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    public void setViewBinder(ViewBinder<T> viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * Written by the animator and read by onLayout, so the two stay in step only through
     * requestLayout.
     */
    private int offset = 0;
    private float alpha = 1.0f;

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // With height 100 and value 0.3, offset is -30 and alpha is 0.7.
                offset = (int) (-value * getMeasuredHeight());
                alpha = 1.0f - value;
                requestLayout();
            }
        });
        animator.setDuration(500);
    }

    public void setItemLayout(@LayoutRes int anInt) {
        removeAllViews();
        // Both children come from the same layout, so either can hold any item.
        currentView = inflate(getContext(), anInt, null);
        nextView = inflate(getContext(), anInt, null);
        addView(currentView);
        addView(nextView);
        requestLayout();
    }

    public void bindItem(@NonNull T item, boolean justRedIntro) {
        bindItemAnimated(item, justRedIntro, true);
    }

    public void setContent(@NonNull T item, boolean justRedIntro) {
        bindItem(item, justRedIntro);
    }

    public void changeItem(@NonNull T item, boolean justRedIntro) {
        bindItem(item, justRedIntro);
    }

    public void show(@NonNull T item, boolean justRedIntro) {
        bindItem(item, justRedIntro);
    }


    /**
     * The first item binds into currentView with no animation. Later items bind into nextView and
     * slide in when justRedIntro is set or a slide is running; otherwise they replace
     * currentView's content in place.
     */
    public void bindItemAnimated(@NonNull T newItem, boolean justRedIntro, boolean animated) {
        if (currentView == null || nextView == null) return;
        View bindView = currentView;
        if (this.item != null) {
            if (justRedIntro || animator.isRunning()) {
                bindView = nextView;
            }
        }
        this.item = newItem;
        if (viewBinder != null) {
            viewBinder.onBind(bindView, newItem);
        }
        requestLayout();
        // An item bound to currentView never animates, even when animated is true.
        if (animated && bindView != currentView) {
            startAnimation();
        }
    }

    private void startAnimation() {
        // A running slide is not restarted; the new data is already in nextView and shows when
        // this slide ends.
        if (animator.isRunning()) return;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView == null || nextView == null) {
            // With no children, an AT_MOST spec becomes EXACTLY 0, so the empty view takes no
            // space.
            widthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.EXACTLY
            ) : widthMeasureSpec;
            heightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.EXACTLY
            ) : heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Both children get the parent's specs unchanged, and the view takes the larger of their
        // sizes, so it shows exactly one child's height.
        currentView.measure(widthMeasureSpec, heightMeasureSpec);
        nextView.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = Math.max(currentView.getMeasuredWidth(), nextView.getMeasuredWidth());
        int measuredHeight = Math.max(currentView.getMeasuredHeight(), nextView.getMeasuredHeight());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (currentView == null || nextView == null) return;
        currentView.layout(0, offset, getMeasuredWidth(), offset + getMeasuredHeight());
        // nextView sits exactly one height below currentView, so both move together by offset.
        nextView.layout(0, offset + getMeasuredHeight(), getMeasuredWidth(), offset + getMeasuredHeight() * 2);
        // At value 1 the offset equals minus the height, meaning nextView now fills the view, so
        // the two children trade roles and the offset restarts at 0.
        if (offset <= -getMeasuredHeight()) {
            offset = 0;
            alpha = 1.0f;
            currentView.setAlpha(alpha);
            View temp = currentView;
            currentView = nextView;
            nextView = temp;
        } else {
            // Only the outgoing child fades; the incoming one keeps whatever alpha it last had.
            currentView.setAlpha(alpha);
        }

    }

    public interface ViewBinder<T> {
        void onBind(View itemView, T item);
    }

}
