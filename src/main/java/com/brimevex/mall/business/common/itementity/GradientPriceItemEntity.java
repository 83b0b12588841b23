/*
 * Carries one tiered-price product for a list row, with its tier ranges, avatars, mark, sales and
 * action button, and reports view type 111.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.GradientRangeModel;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.RecommendModel;

import java.io.Serializable;
import java.util.ArrayList;

//阶梯价商品
public class GradientPriceItemEntity implements ItemModel2, ItemModel, Serializable {
    public String posid;
    public String goods_id;
    public double mall_id;
    public ArrayList<String> avatars;
    public String id;
    public String thumb_url;
    public String short_name;
    public String goods_name;
    public String mark;      //标签
    public int mark_style;     //标签样式
    public boolean sold_out;

    public RecommendModel recommend;
    public int saleStatus;       //销售状态
    public int position;
    public Overlap overlap_button; //活动按钮
    public double  sales;  // 销量
    public ArrayList<GradientRangeModel> ranges;

    @Override
    public int getViewType() {
        return 111;
    }

    /**
     * Must be Serializable because the outer entity is Serializable and holds one in
     * overlap_button; Java serialization of the entity fails on any non-transient field whose
     * value can't be serialized.
     */
    public static class Overlap implements ItemModel2, Serializable {
        public String text;
        public String link;
    }
}
