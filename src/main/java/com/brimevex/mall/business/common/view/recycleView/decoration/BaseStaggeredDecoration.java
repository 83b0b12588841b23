/*
 * Gives each item accepted by the subclass's isStaggeredGridItem a 16dp left gap, an 8dp bottom
 * gap and no right gap, and leaves the offsets of all other items untouched.
 */
package com.brimevex.mall.business.common.view.recycleView.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.utils.DisplayUtils;

/**
 * 复写瀑布流布局的分割的方法，只处理瀑布流布局的分割
 * 1. 左间隔: 16dp
 * 2. 底部分割: 8dp
 */
public abstract class BaseStaggeredDecoration extends RecyclerView.ItemDecoration {

    private int eightDpInPx = DisplayUtils.dpToPxApp(8f);
    private int sixtyDpInPx = DisplayUtils.dpToPxApp(16f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 只处理瀑布流布局，其他统一返回
        if (!(isStaggeredGridItem(view))) return;

        // 每一列都加左间隔
        outRect.left = sixtyDpInPx;
        // 底部就加8dp分割线
        outRect.bottom = eightDpInPx;
        outRect.right = 0;
    }

    /**
     * Called for every item when offsets are measured; return true only for items that should get
     * this spacing.
     */
    public abstract boolean isStaggeredGridItem(View view);
}
