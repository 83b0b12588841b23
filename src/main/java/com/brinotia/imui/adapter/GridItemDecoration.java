/*
 * Spaces RecyclerView items as a three-per-row grid: the left inset grows with the column, and
 * rows after the first get a top gap.
 */
package com.brinotia.imui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int totalSpace = space;
        int mainSpace = totalSpace / 3;
        int mainRowSpace = totalSpace / 2;
        // Column is position % 3; with space 30, mainSpace is 10, so columns get left insets 0, 5
        // and 10, and positions from 3 on get top 15.
        if (position % 3 == 0) {
            outRect.left = 0;
        } else if (position % 3 == 1) {
            outRect.left = mainSpace / 2;
        } else if (position % 3 == 2) {
            outRect.left = mainSpace;
        }

        if (position >= 3) {
            outRect.top = mainRowSpace;
        } else {
            outRect.top = 0;
        }
    }
}
