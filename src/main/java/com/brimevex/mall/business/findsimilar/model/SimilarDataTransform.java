/*
 * Converts page data into SimilarItem rows. A recommendation becomes one staggered goods row per
 * entry, in list order. A title or a goods bean becomes a single row of its matching type, and
 * getEmptyItem builds an empty placeholder. A null recommendation gives an empty list. A null
 * title or bean gives an item with type 0 and null data, which matches none of the TYPE_
 * constants.
 */
package com.brimevex.mall.business.findsimilar.model;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.itementity.TitleEntity;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.model.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 找同款页数据转换器
 */

public class SimilarDataTransform {

    /**
     * The placeholder carries no data, and BaseSimilarDelegate's layout switch has no case for its
     * type.
     */
    public static SimilarItem getEmptyItem() {
        SimilarItem item = new SimilarItem();
        item.type = SimilarItem.TYPE_VIEW_EMPTY;
        return item;
    }

    public static List<SimilarItem> transform(Recommend recommend) {
        List<SimilarItem> data = new ArrayList<>();

        if (recommend == null) {
            return data;
        }

        // Null or empty items give an empty list, the same as a null recommendation.
        if (!CollectionUtils.isEmpty(recommend.items)) {
            for (GeneralGoodsEntity item : recommend.items) {
                SimilarItem entity = new SimilarItem();
                entity.type = SimilarItem.TYPE_STAGGERED_GOODS;
                entity.data = item;
                data.add(entity);
            }
        }
        return data;
    }

    public static SimilarItem transform(TitleEntity data) {
        SimilarItem item = new SimilarItem<TitleEntity>();
        // Returned before the type is set, so type stays 0 and data stays null.
        if (data == null) {
            return item;
        }
        item.type = SimilarItem.TYPE_TITLE;
        item.data = data;
        return item;
    }

    public static SimilarItem transform(ShoppingCartResp.GoodsBean data) {
        SimilarItem item = new SimilarItem<ShoppingCartResp.GoodsBean>();
        // Same as the title overload: null data gives an untyped item with type 0.
        if (data == null) {
            return item;
        }
        item.type = SimilarItem.TYPE_GOODS;
        item.data = data;
        return item;
    }

}
