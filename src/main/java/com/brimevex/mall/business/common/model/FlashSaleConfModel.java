/*
 * Models a flash-sale block: a title, a start and deadline window, goods, and see-all and entry
 * links. It can also hold series, and each series repeats the window, goods and links on its own,
 * so one block can hold several timed sessions. Item is a flat flash-sale goods record with
 * prices, payment types, stock, marks and a recommendation, and it reports a fixed view type.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.business.common.itementity.LinkAllEntity;
import com.brimevex.mall.entity.goodsentity.FlashSaleGoodsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleConfModel implements ItemModel2 {
    public String id;
    public String title;
    public String link;
    public TitleBackgroundModel title_background;
    public long start; //秒级时间戳
    /**
     * The end of the block's window, paired with start.
     */
    public long deadline;
    public ArrayList<FlashSaleGoodsEntity> items;
    /**
     * Each series carries its own start, deadline, goods and links, apart from the block-level
     * ones.
     */
    public ArrayList<Series> series;
    public ArrayList<EntryModel> entry; //更多按钮
    public LinkAllEntity link_to_all;
    public String title_icon;

    /**
     * A text and link pair, used as Item's overlap_button.
     */
    public static class Overlap implements ItemModel2, Serializable {
        public String link;
        public String text;
    }

    public static class Series implements ItemModel2, Serializable {
        public String title;
        public long start; //秒级时间戳
        public long deadline;
        public ArrayList<FlashSaleGoodsEntity> items;
        public ArrayList<EntryModel> entry; //更多按钮
        public LinkAllEntity link_to_all;
    }

    /**
     * Implements ItemModel, so adapters can tell this record apart from other item kinds through
     * getViewType.
     */
    public static class Item implements ItemModel2, ItemModel, Serializable {
        public String goods_name; //商品名称
        public String hd_thumb_url; //商品高清主图的缩略图地址
        public String thumb_url; //商品主图的缩略图地址
        public String goods_id; //链接参数标识
        public String event_type; //goods/event-type类型
        public double sales;
        public double market_price;
        public double min_group_price;
        public double min_normal_price;
        public double min_price; //amount
        public String posid;
        public int position; //上报的位置信息
        public ArrayList<Integer> money_types;
        public int min_normal_diamond;
        public int min_normal_coin;
        public ArrayList<String> avatars;
        public Overlap overlap_button;
        /**
         * An optional avatar-and-text recommendation attached to the goods.
         */
        public RecommendModel recommend;
        public String reward_mark;
        public String mark;
        public int mark_style;
        public double mall_id;
        /**
         * A plain int status whose values this class does not check.
         */
        public int saleStatus;

        public String id;
        public String footnote;
        public int stocks;      //商品库存 -1为不限购
        public int init_stocks;      //商品库存总量，用于计算比例展示
        public boolean sold_out; //商品状态：false 可卖、true 售罄
        public int limit; //剩余显示数
        public String short_name;
        public ArrayList<String> tags; //标签只展示第一个


        @Override
        public int getViewType() {
            // A fixed view type constant that every flash-sale Item returns.
            return 114;
        }

    }
}
