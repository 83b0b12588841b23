/*
 * Adapts message-center chat rows for a card-based recommendation feed. It wraps the data of a
 * recommendation in a ChatItem, and reads either a Custom payload or a goods id back out of a
 * ChatItem's data, returning null when the item or payload has another class.
 */
package com.brimevex.mall.business.msgcenter.fav;

import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.business.msgcenter.model.ChatItem;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.icard.GuessYourFavModel;
import com.brimevex.mall.icard.adapter.CardAdapter;

public class MsgCenterDataAdapter implements CardAdapter<ChatItem> {

    private static final String TAG = "MsgCenterDataAdapter";
    private static final boolean debug = false;

    @Override
    public Custom getCardData(Object cardItem) {
        // Anything that is not a ChatItem holding a Custom yields null, including a null argument.
        if (cardItem instanceof ChatItem) {
            Object data = ((ChatItem) cardItem).getData();
            if (data instanceof Custom) {
                return ((Custom) data);
            }
        }

        return null;
    }

    @Override
    public ChatItem convertToListData(GuessYourFavModel.FavData favData) {
        if (favData == null) {
            return null;
        }

        // The type is never set, so the row keeps the default 0, which matches none of the
        // ChatItem type constants.
        ChatItem model = new ChatItem<>();
        model.setData(favData.customs);

        return model;
    }

    @Override
    public String getGoodsId(Object item) {
        if (item instanceof ChatItem) {
            ChatItem chatItem = (ChatItem) item;
            Object data = chatItem.getData();
            // Only goods-entity payloads carry an id; a Custom payload, as produced by
            // convertToListData, returns null here.
            if (data instanceof GeneralGoodsEntity) {
                GeneralGoodsEntity bean = (GeneralGoodsEntity) data;
                return bean.goods_id;
            }
        }

        return null;
    }
}
