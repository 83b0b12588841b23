package com.brimevex.mall.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal row of cards: a gap (px) between neighbours; given a Context, the gap is 8dp.
 */
public class HomeActivityMarginDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomeActivityMarginDecoration(int space) {
        this.space = space;
    }

    public HomeActivityMarginDecoration(Context context) {
        this((int) (8 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
