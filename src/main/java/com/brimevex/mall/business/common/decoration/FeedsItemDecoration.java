/*
 * Adds spacing around feed cards in a RecyclerView. A view counts as a feed card if it is a
 * StaggeredGridItemView or a ListImageView, or if it has a tag under R.id.tag_staggered, and only
 * those views get offsets.
 */
package com.brimevex.mall.business.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.ListImageView;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;

public class FeedsItemDecoration extends RecyclerView.ItemDecoration {
    private int px;

    public FeedsItemDecoration(int px, boolean includeEdge) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean isFeeds = false;
        if (view instanceof StaggeredGridItemView || view instanceof ListImageView
                || view.getTag(R.id.tag_staggered) != null) {
            isFeeds = true;
        }
        // For px = 4, a feed card gets 4 on the left, 4 on the right and 8 below; other views keep
        // whatever outRect already holds.
        if (isFeeds) {
            outRect.bottom = px * 2;
            outRect.left = px;
            outRect.right = px;
        }
    }
}
