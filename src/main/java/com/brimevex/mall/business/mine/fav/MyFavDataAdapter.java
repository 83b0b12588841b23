package com.brimevex.mall.business.mine.fav;

import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.mine.MineItem;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.icard.GuessYourFavModel;
import com.brimevex.mall.icard.adapter.CardAdapter;

/**
 * Maps between mine-page list items and the guess-you-like card data.
 */
public class MyFavDataAdapter implements CardAdapter<MineItem> {
    @Override
    public Custom getCardData(Object data) {
        // Returns null unless the item carries Custom data.
        if (data instanceof MineItem) {
            MineItem mineItem = (MineItem) data;
            Object objectData = mineItem.getData();
            if (objectData instanceof Custom) return (Custom) objectData;
        }
        return null;
    }

    @Override
    public MineItem convertToListData(GuessYourFavModel.FavData favData) {
        // No fav data gives no item. Otherwise the customs are wrapped in a TYPE_FAV item.
        if (favData == null) {
            return null;
        }
        MineItem item = new MineItem(MineItem.TYPE_FAV);
        item.setData(favData.customs);
        return item;
    }

    @Override
    public String getGoodsId(Object o) {
        if (o instanceof MineItem) {
            MineItem data = (MineItem) o;
            // Only TYPE_GOODS items holding a GeneralGoodsEntity have an id. Everything else gives an
            // empty string.
            if (data.getType() == MineItem.TYPE_GOODS && data.getData() instanceof GeneralGoodsEntity) {
                GeneralGoodsEntity goodsEntity = (GeneralGoodsEntity) data.getData();
                return goodsEntity.goods_id;
            }
        }
        return "";
    }
}
