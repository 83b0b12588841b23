/*
 * Places children left to right, starting a new row when the next child would pass the inner
 * width; rows() gives every child's row and is used by both measuring and layout. Folded, only the
 * first mMaxShowRow rows are placed and, when there are more, the last placed row keeps
 * expandedViewWidth free after its final child for an expand button. Children not placed get a
 * zero-size layout. After layout, and only when the rows overflow the limit, the expanded-view
 * listener gets the position just after the last placed child, so the host can put its button
 * there, folded or expanded.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout that, folded, shows at most mMaxShowRow rows and leaves room for an "expand" button after the
 * last shown child; expanded, it shows every row. The host is told where the button goes
 * (ExpandedViewLayoutListener, only when the rows overflow) and which children were laid out (OnChildLayoutListener).
 */
public class MTFlowLayout extends ViewGroup {
    private int mItemSpace;
    private int mLineSpace;
    /**
     * No row limit until one is set.
     */
    private int mMaxShowRow = Integer.MAX_VALUE;
    /**
     * Room kept for the expand button on the last folded row.
     */
    private int expandedViewWidth;
    /**
     * Flipped by toggleExpanded; when true every row is measured and placed.
     */
    private boolean expanded;
    private OnChildLayoutListener childLayoutListener;
    private ExpandedViewLayoutListener expandedViewLayoutListener;

    public interface OnChildLayoutListener {
        void onChildLayout(int index);
    }

    public interface ExpandedViewLayoutListener {
        void onExpandedViewLayout(int left, int top, boolean expanded);
    }

    public MTFlowLayout(Context context) {
        super(context);
    }

    public MTFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmItemSpace(int itemSpace) {
        mItemSpace = itemSpace;
    }

    public void setmLineSpace(int lineSpace) {
        mLineSpace = lineSpace;
    }

    public void setmMaxShowRow(int maxShowRow) {
        mMaxShowRow = maxShowRow;
    }

    public void setExpandedViewWidth(int width) {
        expandedViewWidth = width;
    }

    public void setChildLayoutListener(OnChildLayoutListener listener) {
        childLayoutListener = listener;
    }

    public void setExpandedViewLayout(ExpandedViewLayoutListener listener) {
        expandedViewLayoutListener = listener;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        requestLayout();
    }

    /** Row of each child (-1 when hidden), computed for the given width. */
    private int[] rows(int maxWidth) {
        // Row numbers start at 0; a GONE child gets -1 and is skipped everywhere.
        int[] rows = new int[getChildCount()];
        int x = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                rows[i] = -1;
                continue;
            }
            int w = child.getMeasuredWidth();
            // Wraps only when the row already holds something, so a child wider than the whole row
            // still gets a row of its own. With width 300, gap 10 and children 120 wide, the first
            // two fit (x reaches 260) and the third, ending at 380, starts row 1.
            if (x > 0 && x + w > maxWidth) {
                row++;
                x = 0;
            }
            rows[i] = row;
            // The gap is added after each child, so a child's right edge may reach maxWidth but
            // the gap after it is not checked.
            x += w + mItemSpace;
        }
        return rows;
    }

    private int lastRow(int[] rows) {
        // Stays -1 when no child is visible, which makes the row count 0 below.
        int last = -1;
        for (int r : rows) {
            last = Math.max(last, r);
        }
        return last;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int[] rows = rows(maxWidth);
        // Folded, the height counts at most mMaxShowRow rows.
        int shownRows = Math.min(lastRow(rows) + 1, expanded ? Integer.MAX_VALUE : mMaxShowRow);
        // Tallest child of each shown row.
        int[] rowHeight = new int[Math.max(shownRows, 0)];
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] >= 0 && rows[i] < shownRows) {
                rowHeight[rows[i]] = Math.max(rowHeight[rows[i]], getChildAt(i).getMeasuredHeight());
            }
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < shownRows; i++) {
            // Line spacing goes only between rows, not above the first.
            height += rowHeight[i] + (i > 0 ? mLineSpace : 0);
        }
        // The width is always the size given by the parent; only the height is computed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        // Uses the widths measured in onMeasure, so rows here match the measured height.
        int[] rows = rows(maxWidth);
        // Rows count from 0, so a limit of 2 overflows when any child is on row 2 or later. This
        // is worked out whether expanded or not.
        boolean overflow = lastRow(rows) >= mMaxShowRow;
        int showRows = expanded ? Integer.MAX_VALUE : mMaxShowRow;
        int x = 0, y = getPaddingTop(), row = 0, lineHeight = 0, lastRight = 0, lastTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (rows[i] < 0) {
                continue;
            }
            // The next row starts below the tallest child placed on the row before, plus line
            // spacing.
            if (rows[i] != row) {
                y += lineHeight + mLineSpace;
                x = 0;
                lineHeight = 0;
                row = rows[i];
            }
            int w = child.getMeasuredWidth();
            // Only the final folded row of an overflowing list has to leave room for the button.
            boolean lastShownRow = !expanded && overflow && row == mMaxShowRow - 1;
            // With width 300, gap 10, button 60 and x at 130, a 120-wide child needs 320 and is
            // hidden; x is not advanced for it.
            if (row >= showRows || (lastShownRow && x + w + mItemSpace + expandedViewWidth > maxWidth)) {
                // Zero-size bounds keep a hidden child from showing without changing its
                // visibility.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            if (childLayoutListener != null) {
                childLayoutListener.onChildLayout(i);
            }
            x += w + mItemSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // x already includes the gap, so this is where the button's left edge goes.
            lastRight = getPaddingLeft() + x;
            lastTop = y;
        }
        if (overflow && expandedViewLayoutListener != null) {
            expandedViewLayoutListener.onExpandedViewLayout(lastRight, lastTop, expanded);
        }
    }
}
