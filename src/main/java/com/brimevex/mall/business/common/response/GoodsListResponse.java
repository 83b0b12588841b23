/*
 * Models a goods list response. Data carries a title, two goods lists (items and goods), option
 * entries, top and tail banners, a paging offset, a total count and flags. Item describes one
 * goods entry with names, images, several price forms, marks and sales, and it always reports view
 * type 103. Opt is also reused by ChannelGoodsListResponse.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsListResponse extends BaseResponse {

    public Data data;


    /**
     * Non-static inner class, so each Data belongs to an enclosing GoodsListResponse.
     */
    public class Data extends BaseItemEntity {
        public String title;
        public List<GeneralGoodsEntity> items;
        public ArrayList<Opt> opts;
        public List<GeneralGoodsEntity> goods;

        //分页偏移量，拉取下页则拿此值
        public String offset;

        public HeaderFooter top;
        public HeaderFooter tail;

        public boolean is_black;

        public String qc;
        //总数
        public int total;
    }

    public static class Opt implements ItemModel2 {
        public int select;
        public String name;
        public String id;
    }


    public static class Item implements ItemModel2, ItemModel {
        public String goods_name;
        public String short_name;

        public String goods_id;

        public String mall_id;

        public String thumb_url;

        public Ethumb ethumb;

        public String hd_thumb_url;

        public String image_url;

        @Deprecated
        public int mark_style;

        public double market_price;

        public double min_price;

        public ArrayList<MarkModel> marks;

        public long sales;

        public ArrayList<String> avatars;

        /**
         * Starts as "waterfall" when an Item is constructed.
         */
        public String type = "waterfall";

        public double min_normal_price;

        public double min_normal_diamond;

        public double min_normal_coin;

        public ArrayList<Integer> money_types;

        public double min_group_price;

        public int group_customs;


        @Deprecated
        public String mark;

        public HeaderFooter top;
        public HeaderFooter tail;

        public int index;

        public int event_type;

        public String reward_mark;


        public int review_cnt;

        public String footnote;

        public String ethumb_url;

        @Override
        public int getViewType() {
            // Always 103, regardless of type or event_type.
            return 103;
        }
    }

    public static class Ethumb implements ItemModel2 {
        public String img;
        public String ratio;//比例
    }

    /**
     * Image banner with a ratio and a link, used for the top and tail of both Data and Item.
     */
    public static class HeaderFooter implements ItemModel2 {
        public String ratio;
        public String link;
        public String img;

    }
}
