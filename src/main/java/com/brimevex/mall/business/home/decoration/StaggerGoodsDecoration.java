/*
 * Gives BaseStaggeredDecoration its test for staggered grid items. A child counts if it is a
 * StaggeredGridItemView or has any non-null tag under R.id.tag_icard.
 */
package com.brimevex.mall.business.home.decoration;

import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;

/**
 * 瀑布流间隔和瓦片适配
 */
public class StaggerGoodsDecoration extends BaseStaggeredDecoration {

    @Override
    public boolean isStaggeredGridItem(View view) {
        return view instanceof StaggeredGridItemView || view.getTag(R.id.tag_icard) != null;
    }
}
