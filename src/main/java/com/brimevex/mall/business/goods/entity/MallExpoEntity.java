/*
 * Serializable shop item usable as an ItemModel2. It holds texts and links, a float star rate next
 * to the MallScore object, two mark lists, two key-value lists, an int expo_type and a list of
 * recommended goods. All fields are public, and several are declared together on one line.
 */
package com.brimevex.mall.business.goods.entity;

import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

import java.io.Serializable;
import java.util.List;

public class MallExpoEntity implements ItemModel2,Serializable {
    public String logo,name,desc;
    public String link,hint,hint_link;
    public String btn_title;

    public float mall_score_star_rate;//动态评分 星星点亮几颗的浮点值
    public ShopInfoEntity.MallScore mall_score;//动态评分

    public List<MarkModel> desc_marks,name_marks;

    public List<KeyValueEntity> brief;

    public int expo_type;

    public List<KeyValueEntity> referer;

    public List<BaseGoodsEntity> recommend_goods;

    /**
     * Used for both brief and referer: a plain key, value and redirect string triple with no
     * logic.
     */
    public static class KeyValueEntity{
        public String key,value;
        public String redirect;
    }
}
