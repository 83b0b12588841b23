/*
 * Adapts a general goods feed whose list mixes GeneralGoodsEntity goods with Custom cards: a
 * fetched result goes in as its customs object itself, so the card data is the entry when it is a
 * Custom, and only goods entries have an id.
 */
package com.brimevex.mall.icard.adapter;

import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.icard.GuessYourFavModel;

/**
 * 通用商品流的卡片适配
 */
public class GeneralCardAdapter implements CardAdapter {
    @Override
    public Object convertToListData(GuessYourFavModel.FavData data) {
        return toCustom(data);
    }

    @Override
    public Custom getCardData(Object entity) {
        if (!(entity instanceof Custom)) {
            return null;
        }
        return (Custom) entity;
    }

    public Custom toCustom(GuessYourFavModel.FavData data) {
        if (data == null) {
            return null;
        }
        return data.customs;
    }

    @Override
    public String getGoodsId(Object entity) {
        return entity instanceof GeneralGoodsEntity ? ((GeneralGoodsEntity) entity).goods_id : "";
    }
}
