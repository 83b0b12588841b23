/*
 * Adapts channel goods lists whose entries are ChannelGoodsListResponse.Item: card data is the
 * item's customs, a fetched result becomes a new Item holding its customs, type and pos_id, and
 * the goods id comes from the item's goods.
 */
package com.brimevex.mall.icard.adapter;

import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.icard.GuessYourFavModel;

/**
 * 频道商品列表的卡片适配
 */
public class ChannelGoodsAdapter implements CardAdapter {
    @Override
    public Object convertToListData(GuessYourFavModel.FavData data) {
        return toItem(data);
    }

    @Override
    public Custom getCardData(Object entity) {
        if (!(entity instanceof ChannelGoodsListResponse.Item)) {
            return null;
        }
        return ((ChannelGoodsListResponse.Item) entity).customs;
    }

    public ChannelGoodsListResponse.Item toItem(GuessYourFavModel.FavData data) {
        if (data == null) {
            return null;
        }
        ChannelGoodsListResponse.Item item = new ChannelGoodsListResponse.Item();
        item.customs = data.customs;
        item.type = data.type;
        item.pos_id = data.pos_id;
        return item;
    }

    @Override
    public String getGoodsId(Object entity) {
        // Other types, and items without goods, give an empty string, which FavCardHelper reads as
        // no goods id.
        return (entity instanceof ChannelGoodsListResponse.Item) && ((ChannelGoodsListResponse.Item) entity).goods != null ?
                ((ChannelGoodsListResponse.Item) entity).goods.goods_id : "";
    }
}
