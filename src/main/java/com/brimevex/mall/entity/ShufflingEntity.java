/*
 * Holds a block of items with start and deadline values, a title, an icon and a link to all
 * entries. Its view type is chosen from layout.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.business.common.model.ItemModel;

import java.util.List;

public class ShufflingEntity implements ItemModel {

    public long start;
    public long deadline;
    public String posId;
    public String title;
    public String icon;
    public List<Item> items;
    public Link link_to_all;
    public int layout;

    public static class Item {
        public String text;
        public String link;
        public String ratio;
        public List<Integer> money_types;
        public String thumb_url;
        public int coin;
        public int price;
        public int market_price;
        public String posId;
    }

    public static class Link {
        public String text;
        public String link;
    }

    public boolean hideSpace;

    @Override
    public int getViewType() {
        // layout 3 gives 10002; any other value, including the default 0, gives 10001.
        return layout == 3 ? 10002 : 10001;
    }
}
