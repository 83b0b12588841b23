/*
 * Places visible children side by side, each starting two thirds of the previous child's width
 * further right. Drawing order is reversed, so the first child ends up on top. onMeasure and
 * onLayout use the same two-thirds step, so the measured width matches the laid-out row.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a row, each overlapping the one before by a third of its width (stacked avatars);
 * later children are drawn under earlier ones.
 */
public class StackingLayout extends ViewGroup {

    public StackingLayout(Context context) {
        super(context);
    }

    public StackingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first child's full width plus two thirds of each later one: three 30px avatars
            // give 30 + 20 + 20 = 70px, plus padding.
            width += i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() * 2 / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Each step is two thirds of the child just placed, so the next child covers that
            // child's last third.
            x += child.getMeasuredWidth() * 2 / 3;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Reversed index: with 3 children, draw slot 0 gets child 2, so child 0 is drawn last and
        // sits on top.
        return childCount - 1 - i;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The override above only takes effect while this flag is set; it is set after inflation
        // and again on every added child, so views built in code get it as well.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        setChildrenDrawingOrderEnabled(true);
    }
}
