/*
 * Reserves a size-pixel gap after each child and fills it with a fixed-colour rectangle.
 * getItemOffsets makes the room below rows (orientation 1) or right of items (any other value),
 * and onDraw paints the same strip for each child currently attached.
 */
package com.brimevex.mall.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line (of the given height, px) under each row of a vertical list, or right of each item of a horizontal
 * one (orientation 1 vertical, 0 horizontal).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the value 1 gives row dividers; every other orientation value takes the horizontal
        // branch.
        if (orientation == 1) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only laid-out children are visited, and each strip spans that child's own width or
        // height; e.g. a child with bottom 120 and size 2 gets a strip from y 120 to 122.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
