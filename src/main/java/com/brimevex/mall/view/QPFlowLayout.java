/*
 * Arranges children in wrapping rows. onMeasure and onLayout walk the visible children with the
 * same wrapping rule, so the measured height matches the laid-out positions. A child starts a new
 * row when it would pass the inner width and is not the first in its row. Once the row count would
 * exceed maxLines, measuring stops adding height and layout gives the remaining children an empty
 * rectangle. setSpacing and setMaxLinesCount both request a new layout.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to new lines, with the given horizontal and vertical spacing;
 * children past the maximum number of lines are not shown.
 */
public class QPFlowLayout extends ViewGroup {
    private int mHorizontalSpace;
    private int mVerticalSpace;
    /**
     * No limit by default; a value of 1 keeps everything on one row and hides the rest.
     */
    private int maxLines = Integer.MAX_VALUE;

    public QPFlowLayout(Context context) {
        super(context);
    }

    public QPFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(int horizontal, int vertical) {
        mHorizontalSpace = horizontal;
        mVerticalSpace = vertical;
        requestLayout();
    }

    public int getmHorizontalSpace() {
        return mHorizontalSpace;
    }

    public void setMaxLinesCount(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // lines starts at 1 because the first row exists before any wrap.
        int x = 0, lineHeight = 0, height = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test lets a child wider than the whole row sit alone on its own row
            // instead of wrapping again and again.
            if (x > 0 && x + w > maxWidth) {
                if (++lines > maxLines) {
                    break;
                }
                height += lineHeight + mVerticalSpace;
                x = 0;
                lineHeight = 0;
            }
            // Horizontal spacing is added after every child, including the last of a row, but it
            // only moves x and never affects the row height.
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only the last row's height is added here, with no trailing vertical spacing: two 30px
        // rows with 8px spacing and no padding give 30 + 8 + 30 = 68.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the full spec size, so the layout fills what the parent offers
        // rather than shrinking to its widest row.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0, lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // Once full is set, no further wrap check runs, so every later child is hidden too.
            if (!full && x > 0 && x + w > maxWidth) {
                if (++lines > maxLines) {
                    full = true;
                } else {
                    y += lineHeight + mVerticalSpace;
                    x = 0;
                    lineHeight = 0;
                }
            }
            if (full) {
                // A zero-size rectangle keeps hidden children from drawing without changing their
                // visibility flag.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
