package com.report;

import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

/**
 * Exposures of list items: a goods item by its posid, goods id and tdata; a shortcut item by the
 * block's posid and the resource id of its link.
 */
public class ResImpFactory {

    public static ResImp create(BaseGoodsEntity goods) {
        return new ResImp(goods.posid, goods.goods_id, goods.tdata);
    }

    public static ResImp createGoodsImp(BaseGoodsEntity goods) {
        return create(goods);
    }

    public static ResImp createShortcutImp(String posId, ShortcutConfModel.Item item) {
        return new ResImp(posId, item == null ? null : item.getResId(), null);
    }
}
