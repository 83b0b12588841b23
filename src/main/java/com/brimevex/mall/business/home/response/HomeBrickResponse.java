/*
 * Models the first home brick payload: a list of bricks, each with a type and a Config holding a
 * title, subtitles, link, deadline and goods Items with prices, tags and stock state. Each Brick
 * reports a row type taken only from brick_type, so a list renderer can choose a layout per brick.
 */
package com.brimevex.mall.business.home.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBrickResponse extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<Brick> bricks;
    }

    public static class Brick implements ItemModel2, ItemModel {
        public String index;
        public int brick_type;
        public Config conf;

        @Override
        public int getViewType() {
            // Types 1 to 4 map to their value times 1000, so brick_type 3 gives 3000, while zero,
            // negatives and anything above 4 give -1000.
            switch (brick_type) {
                case 1:
                    return 1000;
                case 2:
                    return 2000;
                case 3:
                    return 3000;
                case 4:
                    return 4000;
                default:
                    return -1000;//表示砖头类型非法
            }
        }
    }

    public static class Config implements ItemModel2, Serializable {
        public ArrayList<SubTitle> sub_titles;
        public String title;
        public String link;
        public ArrayList<Item> items;
        public long deadline;
    }

    public static class SubTitle implements ItemModel2, Serializable {
        public String name;
    }

    public static class Item implements ItemModel2, Serializable {
        public String goods_id;
        public String goods_name;
        public String short_name;
        public String image;
        public String link;
        /**
         * Prices are kept as the doubles received, and no rounding or currency handling happens
         * here.
         */
        public double market_price;
        public double min_group_price;
        public double min_normal_price;
        public String thumb_url;
        public String hd_thumb_url;
        public String footnote;
        public ArrayList<String> tags;
        public int event_type;
        public ArrayList<Integer> money_types;
        public boolean sold_out;
        public double sales;
        public long mall_id;
    }

}
