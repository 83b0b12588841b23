/*
 * Models a channel goods list response. Data holds a paging offset, option entries reused from
 * GoodsListResponse.Opt, a list of Items, and a price filter with recommended price sections. Each
 * Item holds one of several payloads (goods, a custom card, quick links or an image), and its type
 * field picks the adapter view type.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.entity.goodsentity.ChannelListGoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class ChannelGoodsListResponse extends BaseResponse {

    public Data data;

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing
     * ChannelGoodsListResponse.
     */
    public class Data extends BaseItemEntity {
        public String offset;
        public ArrayList<GoodsListResponse.Opt> opts;
        public List<Item> items;
        public PriceFilter price_filter;

    }

    public static class PriceFilter {
        public long min_price;
        public long max_price;
        public List<PriceSection> recommend_prices;
    }

    public static class PriceSection {
        public String percent;
        public String expression;
    }

    public static class Item implements ItemModel2, ItemModel {
        /**
         * 指定item类型：0、1、3，其他值无对应视图
         */
        public int type;

        public ChannelListGoodsEntity goods;
        public Custom customs;
        public int index;
        public String pos_id;

        public QuickLink quick_link;

        public img img;

        @Override
        public int getViewType() {
            // Type 0 gives 103, the same code GoodsListResponse.Item reports, type 1 gives 104 and
            // type 3 gives 115. Any other value, including 2, falls through to -1500.
            switch (type) {
                case 0:
                    return 103;
                case 1:
                    return 104;
                case 3:
                    return 115;
            }
            return -1500;
        }
    }


    /**
     * Quick link block with a background, a title, an icon and its list of link entries.
     */
    public static class QuickLink implements ItemModel2 {
        public String background;
        public String title;
        public String icon;
        public List<QuickLinkItem> links;

    }

    public static class QuickLinkItem implements ItemModel2 {
        public String icon;
        public String text;
        public String link;
    }


    public static class img implements ItemModel2 {
        public String url;
        public String ratio;
        public String link;
    }

}
