/*
 * Each bind parses the row's stored goods JSON again and fills the row from it; a row without
 * usable JSON is blanked.
 */
package com.brimevex.mall.im.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The browsed goods the user can ask the mall about: picture, name and price, read from each entry's
 * stored goods JSON.
 */
public class HistoryAdapter extends BaseQuickAdapter<HistoryGoodsId, BaseViewHolder> {

    public HistoryAdapter(@Nullable List<HistoryGoodsId> data) {
        super(R.layout.im_item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryGoodsId item) {
        BaseGoodsEntity goods = JsonUtils.fromJson(item.getContent(), BaseGoodsEntity.class);
        // Rows are recycled, so a failed parse must clear the name, price and picture, or the
        // previous goods' values would stay on screen.
        if (goods == null) {
            helper.setText(R.id.txtGoodsName, "");
            helper.setText(R.id.txtGoodsPrice, "");
            ((ImageView) helper.getView(R.id.imgGoods)).setImageDrawable(null);
            return;
        }
        helper.setText(R.id.txtGoodsName, goods.goods_name);
        // The price is shown as stored, with a ¥ sign in front.
        helper.setText(R.id.txtGoodsPrice, "¥" + goods.min_normal_price);
        ImageLoader2.getInstance().loadImage(goods.thumb_url, helper.getView(R.id.imgGoods));
    }
}
