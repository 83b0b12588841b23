/*
 * Places all children in a single horizontal row separated by equal gaps and aligns each one
 * vertically inside the padding. onMeasure measures the children, sums their widths and stores the
 * gap in childSpacing, and onLayout later reads that stored value, so layout always uses the
 * spacing from the most recent measure pass. The number of gaps is one more than the child count,
 * less one for each of leftToLeftOfParent and rightToRightOfParent that is set.
 */
package com.solrato.lib_avgmargin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AvgMarginLayout extends ViewGroup {

    /**
     * computeChildOffset compares this against "center_vertical", "top" and "bottom", and any
     * other value gives an offset of 0.
     */
    private String verticalAlignment = "center_vertical";
    private int childSpacing = 0;
    private boolean leftToLeftOfParent = false;
    private boolean rightToRightOfParent = false;
    /**
     * Both limits start at -1, which acts as no limit: an exact width applies minInnerMargin only
     * when it is above 0, the other width modes clamp it to 0, and -1 never wins a Math.max
     * against a real minWidth.
     */
    private int minInnerMargin = -1;
    private int minWidth = -1;

    public AvgMarginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        //先测量所有的子view
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //把宽高Mode和大小规格化
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With no children the width is the spec size or minWidth, whichever is larger, in every
        // mode, and the height is the exact size or else just the vertical padding.
        if (count == 0) {
            setMeasuredDimension(Math.max(widthSize, minWidth),
                    heightMode == MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + getPaddingBottom());
            return;
        }

        //获取子view最大高度与总宽度
        int sumHeight = 0;
        int sumWidth = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view == null) continue;
            sumHeight = Math.max(sumHeight, view.getMeasuredHeight());
            sumWidth += view.getMeasuredWidth();
        }
        sumHeight = sumHeight + getPaddingBottom();
        sumHeight += getPaddingTop();
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : sumHeight;

        // Three children give four gaps: before, between and after. leftToLeftOfParent drops the
        // leading gap and rightToRightOfParent drops the trailing one.
        int childrenCount = count + 1;
        if (leftToLeftOfParent)
            childrenCount--;
        if (rightToRightOfParent)
            childrenCount--;
        if (widthMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(Math.max(widthSize, minWidth), heightSize);
            // Leftover width is shared evenly. With width 300, no padding and children of 50, 50
            // and 50, diff is 150 over 4 gaps, so childSpacing is 37, and the 2 px lost to
            // truncation end up in the trailing gap.
            float diff = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight() - sumWidth) * 1.0f;
            childSpacing = (int) (diff / childrenCount);
            if (minInnerMargin > 0)
                childSpacing = Math.max(childSpacing, minInnerMargin);
        } else {
            // Otherwise the row grows to fit, with a gap of minInnerMargin or 0. If that total is
            // below minWidth, the gap is widened so the row fills minWidth: minWidth 200, children
            // summing to 100 and 4 gaps give 25.
            childSpacing = Math.max(0, minInnerMargin);
            int spacing = childSpacing * childrenCount + sumWidth + getPaddingLeft() + getPaddingRight();
            if (spacing < minWidth) {
                float diff = Math.max(0, minWidth - getPaddingLeft() - getPaddingRight() - sumWidth) * 1.0f;
                childSpacing = (int) (diff / childrenCount);
                spacing = minWidth;
            }
            setMeasuredDimension(Math.max(spacing, minWidth), heightSize);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = getPaddingLeft();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            left += childSpacing;
            // With leftToLeftOfParent the first child starts right at the left padding, so the
            // leading gap added just above is dropped.
            if (i == 0 && leftToLeftOfParent)
                left = getPaddingLeft();
            int top = getPaddingTop() + computeChildOffset(child.getMeasuredHeight());
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * For "center_vertical" the child is centred in the content height. A measured height of 100,
     * padding of 10 and 10 and a child of 40 give (100-20-40)/2 = 20, and onLayout adds the top
     * padding to reach a top of 30.
     */
    private int computeChildOffset(int childHeight) {
        if (TextUtils.equals("center_vertical", verticalAlignment)) {
            return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - childHeight) / 2;
        } else if (TextUtils.equals("top", verticalAlignment)) {
            return getPaddingTop();
        } else if (TextUtils.equals("bottom", verticalAlignment)) {
            return getMeasuredHeight() - childHeight - getPaddingBottom();
        }
        return 0;
    }

    public void setLeftToLeftOfParent(boolean leftToLeftOfParent) {
        // XOR is true only when the flag really changes, so setting the same value never triggers
        // requestLayout.
        if (this.leftToLeftOfParent ^ leftToLeftOfParent) {
            this.leftToLeftOfParent = leftToLeftOfParent;
            requestLayout();
        }
    }

    public void setRightToRightOfParent(boolean rightToRightOfParent) {
        if (this.rightToRightOfParent ^ rightToRightOfParent) {
            this.rightToRightOfParent = rightToRightOfParent;
            requestLayout();
        }
    }

    public void setMinInnerMargin(int innerMargin) {
        if (minInnerMargin == innerMargin) return;
        minInnerMargin = innerMargin;
        requestLayout();
    }

    public void setMinWidth(int minWidth) {
        if (this.minWidth == minWidth) return;
        this.minWidth = minWidth;
        requestLayout();
    }
}
