/*
 * Tells the shared staggered-grid spacing logic in BaseStaggeredDecoration which views are
 * staggered grid items. It uses the same three tests as FeedsItemDecoration:
 * StaggeredGridItemView, ListImageView, or a non-null R.id.tag_staggered tag.
 */
package com.brimevex.mall.business.common.decoration;

import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.ListImageView;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;

public class FeedsItemDecorationNew extends BaseStaggeredDecoration {

    public FeedsItemDecorationNew() {
    }

    @Override
    public boolean isStaggeredGridItem(View view) {
        boolean isStaggeredGridItem = view instanceof StaggeredGridItemView || view instanceof ListImageView
                || view.getTag(R.id.tag_staggered) != null;
        return isStaggeredGridItem;
    }
}
