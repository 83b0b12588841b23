/*
 * Models a paged goods-list result with an int code and a DataBean body. DataBean pairs an offset
 * string with a list of BaseGoodsEntity items. ItemsBean, nested inside DataBean, is a flat record
 * of one goods entry with prices, coin and diamond ranges, sales, marks and avatars. Some
 * ItemsBean getters return an empty list or empty string in place of null.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.entity.response.collect.EtThumbEntity;
import com.brimevex.mall.entity.response.collect.MarkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not extend BaseResponse. The status code is held here as a plain int field.
 */
public class CollectGoodsListEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Body of the response. Static, so it can be created without an enclosing
     * CollectGoodsListEntity.
     */
    public static class DataBean {

        /**
         * Offset kept as a String, as it was given, and returned unchanged by its getter.
         */
        private String offset;
        /**
         * Element type is BaseGoodsEntity, not the ItemsBean class declared below. Code reading
         * getItems works with BaseGoodsEntity.
         */
        private List<BaseGoodsEntity> items;

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public List<BaseGoodsEntity> getItems() {
            return items;
        }

        public void setItems(List<BaseGoodsEntity> items) {
            this.items = items;
        }

        /**
         * Static, so it can be built on its own. The getters for avatars, marks, ethumb_url and
         * footnote never return null. The other getters return whatever was stored, including
         * null.
         */
        public static class ItemsBean {

            private int review_cnt;
            private EtThumbEntity ethumb;
            private String ethumb_url;
            private boolean is_onsale;
            /**
             * Held as an int while the minimum prices below are doubles. Its getter and setter
             * also use int.
             */
            private int market_price;
            private String footnote;
            private double min_group_price;
            private double min_normal_price;
            private List<MarkEntity> marks;
            private int order_mode;
            /**
             * Sales count is a long, so values above Integer.MAX_VALUE are kept.
             */
            private long sales;
            private String short_name;
            private String goods_id;
            private String thumb_url;
            private String hd_thumb_url;
            private int group_customs;
            private int money_type;
            private double min_normal_coin;
            private double max_normal_coin;
            /**
             * Declared as a C-style array. The getter returns this same array, so changes to its
             * elements change the stored value. It is null until set.
             */
            private int money_types[];

            private double min_normal_diamond;//钻石个数
            private double max_normal_diamond;//钻石个数
            private int event_type;
            private String goods_name;

            private String userId;

            /**
             * Kept as a long, the same type as its getter and setter.
             */
            private long mall_id;

            private List<String> avatars;//头像集合

            /**
             * On null this returns a fresh empty ArrayList that is not stored. Items added to that
             * list are lost. For a non-null field the stored list itself is returned, and changes
             * to it persist.
             */
            public List<String> getAvatars() {
                if (avatars == null) {
                    return new ArrayList<>();
                } else {
                    return avatars;
                }
            }

            public void setAvatars(List<String> avatars) {
                this.avatars = avatars;
            }

            /**
             * Same rule as getAvatars: null yields a new, unstored empty list, and a non-null list
             * is returned as is.
             */
            public List<MarkEntity> getMarks() {
                if (marks == null) {
                    return new ArrayList<>();
                }
                return marks;
            }

            public void setMarks(List<MarkEntity> marks) {
                this.marks = marks;
            }

            public int getReview_cnt() {
                return review_cnt;
            }

            public void setReview_cnt(int review_cnt) {
                this.review_cnt = review_cnt;
            }

            public EtThumbEntity getEthumb() {
                return ethumb;
            }

            public void setEthumb(EtThumbEntity ethumb) {
                this.ethumb = ethumb;
            }

            /**
             * Maps null to "" so callers can use the result without a null check. A non-null value
             * is returned unchanged.
             */
            public String getEthumb_url() {
                return ethumb_url == null ? "" : ethumb_url;
            }

            public void setEthumb_url(String ethumb_url) {
                this.ethumb_url = ethumb_url;
            }

            /**
             * Null becomes "" here too. The stored field itself is left null.
             */
            public String getFootnote() {
                return footnote == null ? "" : footnote;
            }

            public void setFootnote(String footnote) {
                this.footnote = footnote;
            }

            public int getOrder_mode() {
                return order_mode;
            }

            public void setOrder_mode(int order_mode) {
                this.order_mode = order_mode;
            }

            public boolean isIs_onsale() {
                return is_onsale;
            }

            public void setIs_onsale(boolean is_onsale) {
                this.is_onsale = is_onsale;
            }

            public int[] getMoney_types() {
                return money_types;
            }

            public void setMoney_types(int[] money_types) {
                this.money_types = money_types;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public void setThumb_url(String thumb_url) {
                this.thumb_url = thumb_url;
            }

            public String getHd_thumb_url() {
                return hd_thumb_url;
            }

            public void setHd_thumb_url(String hd_thumb_url) {
                this.hd_thumb_url = hd_thumb_url;
            }

            public int getEvent_type() {
                return event_type;
            }

            public void setEvent_type(int event_type) {
                this.event_type = event_type;
            }

            public int getMarket_price() {
                return market_price;
            }

            public void setMarket_price(int market_price) {
                this.market_price = market_price;
            }

            /**
             * This int overload widens the value into the double field, so 1999 is stored as
             * 1999.0. Since an exact int overload exists, a call with an int argument picks this
             * one over the double setter.
             */
            public void setMin_group_price(int min_group_price) {
                this.min_group_price = min_group_price;
            }

            /**
             * Int overload that widens into the double field, for example 50 becomes 50.0. A
             * double argument goes to the other setter below.
             */
            public void setMin_normal_price(int min_normal_price) {
                this.min_normal_price = min_normal_price;
            }

            public double getMin_group_price() {
                return min_group_price;
            }

            public void setMin_group_price(double min_group_price) {
                this.min_group_price = min_group_price;
            }

            /**
             * Returns the stored double. A value set through either overload reads back as a
             * double.
             */
            public double getMin_normal_price() {
                return min_normal_price;
            }

            public void setMin_normal_price(double min_normal_price) {
                this.min_normal_price = min_normal_price;
            }

            public double getMin_normal_coin() {
                return min_normal_coin;
            }

            public void setMin_normal_coin(double min_normal_coin) {
                this.min_normal_coin = min_normal_coin;
            }

            public double getMax_normal_coin() {
                return max_normal_coin;
            }

            public void setMax_normal_coin(double max_normal_coin) {
                this.max_normal_coin = max_normal_coin;
            }

            public double getMin_normal_diamond() {
                return min_normal_diamond;
            }

            public void setMin_normal_diamond(double min_normal_diamond) {
                this.min_normal_diamond = min_normal_diamond;
            }

            public double getMax_normal_diamond() {
                return max_normal_diamond;
            }

            public void setMax_normal_diamond(double max_normal_diamond) {
                this.max_normal_diamond = max_normal_diamond;
            }

            public long getSales() {
                return sales;
            }

            public void setSales(long sales) {
                this.sales = sales;
            }

            public long getMall_id() {
                return mall_id;
            }

            public void setMall_id(long mall_id) {
                this.mall_id = mall_id;
            }

            public int getGroup_customs() {
                return group_customs;
            }

            public void setGroup_customs(int group_customs) {
                this.group_customs = group_customs;
            }

            public int getMoney_type() {
                return money_type;
            }

            public void setMoney_type(int money_type) {
                this.money_type = money_type;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
