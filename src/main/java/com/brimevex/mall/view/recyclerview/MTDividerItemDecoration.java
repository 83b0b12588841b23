/*
 * Puts a size-pixel divider between consecutive items of a linear list, comparing orientation to
 * LinearLayoutManager.VERTICAL. getItemOffsets reserves the gap and onDraw fills it, and both skip
 * the item isLast picks out, so no divider follows the final adapter item. Vertical dividers span
 * the list's width minus its padding and the margins from the setters; horizontal ones span the
 * child's height.
 */
package com.brimevex.mall.view.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given size (px) and colour between rows (vertical) or items (horizontal), inset by left and
 * right margins; none after the last one.
 */
public class MTDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();
    /**
     * Both margins are 0 until set and only affect vertical dividers; a change shows on the next
     * draw.
     */
    private int leftMargin;
    private int rightMargin;

    public MTDividerItemDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * True only for the adapter's final position; with no adapter it is false, so every child gets
     * a divider.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // E.g. a list 1080 wide with no padding, left and right margins of 30 and size 2
                // draws from x 30 to 1050, starting at the child's bottom.
                c.drawRect(parent.getPaddingLeft() + leftMargin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - rightMargin, child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
