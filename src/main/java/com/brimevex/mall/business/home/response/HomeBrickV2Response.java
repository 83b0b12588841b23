/*
 * Models the second home brick payload, where a row type comes from both brick_type and layout.
 * Config adds entry images and a target type and value. Each goods Item adds a mark, its own
 * target, and coin, diamond and text fields. The row type codes are the only logic in the file,
 * and everything else is plain data filled by whoever parses the response.
 */
package com.brimevex.mall.business.home.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBrickV2Response extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<Brick> bricks;
    }

    public static class Brick implements ItemModel2, ItemModel {
        public String posid;
        public int brick_type;
        public int layout;
        public Config conf;

        @Override
        public int getViewType() {
            // unmatched layouts fall through to the next brick type's cases
            switch (brick_type) {
                // Type 1 maps layout n from 1 to 10 to 1000 + n, so layout 4 gives 1004. Any other
                // layout, such as 11, drops into the type 2 switch, matches nothing there or in
                // type 3, and ends at 4000.
                case 1:
                    switch (layout) {
                        case 1:
                            return 1001;
                        case 2:
                            return 1002;
                        case 3:
                            return 1003;
                        case 4:
                            return 1004;
                        case 5:
                            return 1005;
                        case 6:
                            return 1006;
                        case 7:
                            return 1007;
                        case 8:
                            return 1008;
                        case 9:
                            return 1009;
                        case 10:
                            return 1010;
                    }
                // Type 2 maps layouts 1 to 7 to 2001 to 2007. A brick_type 2 with layout 8 passes
                // through case 3 and returns 4000.
                case 2:
                    switch (layout) {
                        case 1:
                            return 2001;
                        case 2:
                            return 2002;
                        case 3:
                            return 2003;
                        case 4:
                            return 2004;
                        case 5:
                            return 2005;
                        case 6:
                            return 2006;
                        case 7:
                            return 2007;
                    }

                // Layout numbers here are shifted by one, unlike the other types: layout 1 gives
                // 3000, 2 gives 3001 and 3 gives 3002, and any other layout reaches 4000.
                case 3:
                    switch (layout) {
                        case 1:
                            return 3000;
                        case 2:
                            return 3001;
                        case 3:
                            return 3002;
                    }

                // Types 4 and 5 ignore layout entirely, and only a brick_type outside 1 to 5
                // reaches the default.
                case 4:
                    return 4000;
                case 5:
                    return 5000;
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
        public ArrayList<Entry> entry;
        public long deadline;
        /**
         * target_type and target_val appear on both Config and Item, so a brick and each of its
         * goods can carry their own target.
         */
        public int target_type;
        public String target_val;
    }

    public static class SubTitle implements ItemModel2, Serializable {
        public String name;
    }

    public static class Entry implements ItemModel2, Serializable {
        public String link;
        public String image;
    }

    public static class Item implements ItemModel2, Serializable {
        public String goods_id;
        public String goods_name;
        public String short_name;
        public String image;
        public String link;
        public double market_price;
        public double min_group_price;
        public double min_normal_price;
        public String thumb_url;
        public String hd_thumb_url;
        public String footnote;
        public String mark;
        public ArrayList<String> tags;
        public int event_type;
        public ArrayList<Integer> money_types;
        public boolean sold_out;
        public double sales;
        public long mall_id;
        public int target_type;
        public String target_val;

        //福币字段
        public int min_normal_coin;
        public int min_normal_diamond;
        public String text;
    }

}
