/*
 * Describes a page made of bricks. Data holds an ordered list of Brick entries plus a title,
 * search words, a paging offset, share parameters and a floating item. Each Brick carries a raw
 * data map and a conf map. initSkin parses an optional HomeSkin out of the data map, and the skin
 * getters return false or an empty string until a skin is attached. Brick and BrickEndTag each
 * report a view type, so an adapter can choose a view for every entry. A BrickEndTag reads the
 * bottom spacing of the brick it holds. initSkin has to run after data is filled for the skin
 * getters to reflect that data.
 */
package com.brimevex.mall.business.common.response;

import android.text.TextUtils;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.ShareParamModel;
import com.brimevex.mall.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BrickResponse extends BaseResponse {
    public Data data;

    /**
     * Serializable, so the payload and each object it references take part in Java serialization.
     */
    public static class Data implements Serializable {
        public String title;
        public String recommend_search;
        public ArrayList<Brick> bricks;
        public String[] search_wheel_words;
        public String offset;
        public ShareParamModel share_param;
        public FloatItem float_item;
    }

    public static class FloatItem implements ItemModel2 {
        public String tdata;
        public String link;
        public String icon_url;
    }

    /**
     * Marker that follows a brick in the item list. It always reports view type 106 and carries
     * the bottom spacing for that brick.
     */
    public static class BrickEndTag implements ItemModel {
        public Brick brick;
        /**
         * Explicit spacing override. Any value above zero wins over the brick's own
         * brick_bottom_space. Zero, which the one-argument constructor leaves in place, defers to
         * the brick.
         */
        public int manualSpaceType;

        public BrickEndTag(Brick brick) {
            this.brick = brick;
        }

        public BrickEndTag(Brick brick, int manualSpaceType) {
            this.brick = brick;
            this.manualSpaceType = manualSpaceType;
        }

        /**
         * Example: manualSpaceType 2 returns 2 even when the brick says 1. With manualSpaceType 0
         * and a null brick it returns SPACE_TYPE_NONE; with a brick it returns that brick's
         * brick_bottom_space. A negative override is ignored just like zero.
         */
        public int getBottomType() {
            if (manualSpaceType > 0) {
                return manualSpaceType;
            }

            if (brick == null) {
                return Brick.SPACE_TYPE_NONE;
            }
            return brick.brick_bottom_space;
        }

        @Override
        public int getViewType() {
            return 106;
        }
    }

    /**
     * One page section; brick_type and layout together select its view type.
     */
    public static class Brick implements ItemModel2, ItemModel {
        public String posid;
        /**
         * Raw, untyped content map; initSkin reads its "skin" entry.
         */
        public Map data;
        public String tdata;
        public int brick_type;
        public int layout;
        /**
         * Meant to hold one of the SPACE_TYPE constants below; BrickEndTag.getBottomType falls
         * back to it when no override is given.
         */
        public int brick_bottom_space;

        public static final int SPACE_TYPE_NONE = 0;
        public static final int SPACE_TYPE_LINE = 1;
        public static final int SPACE_TYPE_BLOCK = 2;

        public int originIndex;
        /**
         * 装载实体类
         */
        public transient Object targetModel;
        /**
         * Configuration map; showMask looks for a nested map under its "data" key.
         */
        public LinkedHashMap<String, Object> conf;

        /**
         * Set by initSkin or setHomeSkin. While it is null, every skin getter below returns false
         * or an empty string.
         */
        public HomeSkin homeSkin;
        public boolean useSkin;

        /**
         * isStart, isEnd and isTile mirror the skin's isStart, isEnd and repeat flags, and each
         * reports false when no skin is attached.
         */
        public boolean isStart() {
            return homeSkin == null ? false : homeSkin.isStart;
        }

        public boolean isEnd() {
            return homeSkin == null ? false : homeSkin.isEnd;
        }

        public boolean isTile() {
            return homeSkin == null ? false : homeSkin.repeat;
        }

        /**
         * These string getters return an empty string rather than null only when no skin is
         * attached; an attached skin can still hand back null fields.
         */
        public String getSkinUrl() {
            return homeSkin == null ? "" : homeSkin.img;
        }

        public String getRatio() {
            return homeSkin == null ? "" : homeSkin.ratio;
        }

        public String getColorStr() {
            return homeSkin == null ? "" : homeSkin.color;
        }

        public void setHomeSkin(HomeSkin skin) {
            this.homeSkin = skin;
        }

        public HomeSkin getHomeSkin() {
            return homeSkin;
        }

        /**
         * Clears the old skin first, so a brick whose data lacks a "skin" entry ends up with no
         * skin rather than a stale one.
         */
        public void initSkin() {
            homeSkin = null;
            if (CollectionUtils.isEmpty(data)) return;
            Object skinObj = data.get("skin");
            if (skinObj == null) return;
            // Converts the entry to text through its string form, and that text is parsed as a
            // HomeSkin.
            String json = skinObj + "";
            homeSkin = JsonUtils.fromJson(json, HomeSkin.class);
        }

        /**
         * conf.data.show_with_mask 为 "1" 时返回 true
         */
        public boolean showMask() {
            // Returns false when conf is empty, and also when conf.data is not a Map.
            if (CollectionUtils.isEmpty(conf)) return false;
            Object data = conf.get("data");
            if (data instanceof Map) {
                Map map = (Map) data;
                // Compares string forms, so both the string "1" and the integer 1 match. A missing
                // key turns into "null" and does not match.
                if (TextUtils.equals(map.get("show_with_mask") + "", "1"))
                    return true;
            }
            return false;
        }

        @Override
        public int getViewType() {
            // For brick types 1 and 2 the view type is brick_type times 1000 plus layout; for
            // example, type 2 with layout 5 gives 2005. Any pair not listed, such as type 1 with
            // layout 11, gives -1500.
            switch (brick_type) {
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
                        case 12:
                            return 1012;
                        case 13:
                            return 1013;
                        default:
                            return -1500;
                    }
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
                        default:
                            return -1500;
                    }
                // Layouts 1 to 6 map to one less than the pattern, so layout 1 gives 3000 and
                // layout 6 gives 3005. Layouts 7 and 8 then give 3007 and 3008.
                case 3:
                    switch (layout) {
                        case 1:
                            return 3000;
                        case 2:
                            return 3001;
                        case 3:
                            return 3002;
                        case 4:
                            return 3003;
                        case 5:
                            return 3004;
                        case 6:
                            return 3005;
                        case 7:
                            return 3007;
                        case 8:
                            return 3008;
                        default:
                            return -1500;
                    }
                // Layouts 1 and 2 give 4000 and 4001, while layouts 3 and 4 give 4003 and 4004.
                case 4:
                    switch (layout) {
                        case 1:
                            return 4000;
                        case 2:
                            return 4001;
                        case 3:
                            return 4003;
                        case 4:
                            return 4004;
                        default:
                            return -1500;
                    }
                // Types 5 to 7 ignore layout and each have one fixed view type.
                case 5:
                    return 5000;
                case 6:
                    return 6000;
                case 7:
                    return 7000;
                case 8:
                    // The view type comes from the attached model's hash, so different models get
                    // different codes. Example: a hash of -25000001 gives 10000000 + 5000001 =
                    // 15000001, and a null model gives 10000000.
                    int targetHash = targetModel != null ? targetModel.hashCode() : 0;
                    return 10000000 + Math.abs(targetHash) % 10000000;
                default:
                    return -1500;
            }
        }
    }
}
