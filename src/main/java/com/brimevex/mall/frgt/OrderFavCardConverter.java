/*
 * Adapts guess-your-favourite card data to order-list items: convertToListData wraps FavData's
 * customs in an OrderFavEntity, and getCardData reads that Custom back. getGoodsId reads from a
 * different type, OrderRecommendEntity, so for items this converter builds it returns null.
 */
package com.brimevex.mall.frgt;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.order.entity.OrderFavEntity;
import com.brimevex.mall.business.order.entity.OrderRecommendEntity;
import com.brimevex.mall.icard.GuessYourFavModel;
import com.brimevex.mall.icard.adapter.CardAdapter;

public class OrderFavCardConverter implements CardAdapter {

    @Override
    public Object convertToListData(GuessYourFavModel.FavData favData) {
        return toOrderFav(favData);
    }

    @Override
    public Custom getCardData(Object listData) {
        // Any object that is not an OrderFavEntity, null included, yields null.
        Custom custom = null;
        if (listData instanceof OrderFavEntity) {
            OrderFavEntity orderFavEntity = ((OrderFavEntity) listData);
            custom = orderFavEntity.custom;
        }
        return custom;
    }

    @Override
    public String getGoodsId(Object listData) {
        if (listData instanceof OrderRecommendEntity) {
            OrderRecommendEntity recommendEntity = ((OrderRecommendEntity) listData);
            if (recommendEntity.generalGoodsEntity != null) {
                return recommendEntity.generalGoodsEntity.goods_id;
            }
        }
        return null;
    }

    public MultiItemEntity toOrderFav(GuessYourFavModel.FavData favData) {
        // Null input gives null, which convertToListData passes on unchanged.
        if (favData == null) {
            return null;
        }
        OrderFavEntity entity = new OrderFavEntity();
        entity.custom = favData.customs;
        return entity;
    }
}
