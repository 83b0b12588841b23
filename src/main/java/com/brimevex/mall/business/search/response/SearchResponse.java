/*
 * Gson model for a search result page. data carries the total count, a qc string, the black-list
 * flag and a list of goods items. Each Item is a flat record of the goods id, names, image URLs,
 * prices and sales.
 */
package com.brimevex.mall.business.search.response;

import com.solrato.base.interfaces.ItemModel2;
import com.solrato.base.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    public Data data;

    /**
     * Gson leaves items null rather than empty when the key is missing, and total and is_black
     * default to 0 and false.
     */
    public static class Data {
        public int total;
        public String qc;
        public ArrayList<Item> items;
        public boolean is_black;
    }

    /**
     * Implements ItemModel2 so items can be handed to code working on that interface, and
     * Serializable so a single item can be written out with standard Java serialization.
     */
    public static class Item implements ItemModel2, Serializable {
        public String goods_id;
        public String goods_name;
        public String thumb_url;
        public String short_name;
        public double market_price;
        public double min_group_price;
        public int event_type;
        public double min_normal_price;
        public double min_normal_coin;
        public double min_normal_diamond;
        public ArrayList<Integer> money_types;
        public int sales;
        public int mall_id;
        public String image_url;
        public String hd_thumb_url;
        public String footnote;
    }

}
