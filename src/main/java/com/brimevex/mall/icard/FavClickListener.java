/*
 * Wraps a click listener. After the wrapped listener runs, if there is one, the view's tags supply
 * a helper and the tapped item data, and the helper's type decides whether
 * FavCardHelper.onItemClick or V3WindFavHelper.requestFav receives them.
 */
package com.brimevex.mall.icard;

import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.frgt.v3.wind.V3WindFavHelper;

/**
 * 该view.onClickListener会为拓展view添加额外点击事件
 */
public class FavClickListener implements View.OnClickListener {

    private final View.OnClickListener clickListener;

    public FavClickListener(View.OnClickListener mOnclickListener) {
        this.clickListener = mOnclickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        // A view lacking either tag only runs the wrapped listener.
        Object helper = v.getTag(R.id.tag_fav_helper);
        Object itemData = v.getTag(R.id.tag_icard_data);
        if (helper instanceof FavCardHelper) {
            if (itemData != null) {
                ((FavCardHelper) helper).onItemClick(itemData, v);
            }
        }
        if (helper instanceof V3WindFavHelper && itemData != null) {
            ((V3WindFavHelper) helper).requestFav(itemData, v);
        }
    }
}
