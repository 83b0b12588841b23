/*
 * Models a goods brick block: its title styling, coupons, subtitles, entry images and goods items.
 * Each Item turns its inherited front and back MarkModel lists into TagItem lists on the first
 * call and caches them. It also reports the height of its first front or back mark for layout.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrickConfModel implements ItemModel2 {
    public String title;
    public TitleBackgroundModel title_background;
    public ArrayList<CouponItem> coupons;
    public ArrayList<SubTitleModel> sub_titles;
    public ArrayList<Entry> entry;
    public String vertical_title;
    public String link;
    public String logo;
    public boolean show_top_angle;
    public String title_icon;
    public ArrayList<Item> items;

    public static class Entry implements ItemModel2, Serializable {
        public String link;
        public String image;
    }

    public static class Item extends BaseGoodsEntity implements ItemModel2, ItemModel, Serializable {
        /**
         * Caches the converted marks_front list. It is transient, so Java serialization skips it,
         * and the next getImgConfigs call rebuilds it.
         */
        private transient List<TagItem> imgConfigs;
        private transient List<TagItem> imgConfigs_marks_back;
        public double discount_price;

        @Override
        public int getViewType() {
            // A fixed view type constant that every brick goods item returns.
            return 3100;
        }


        @Override
        public List<TagItem> getImgConfigs() {
            // The cached list is returned once built. When marks_front is null or empty, the cache
            // stays null, so each call checks again and returns null.
            if (imgConfigs != null) {
                return imgConfigs;
            }
            if (!CollectionUtils.isEmpty(marks_front)) {
                imgConfigs = new ArrayList<>();
                for (MarkModel item : marks_front) {
                    // Each mark is converted with convert2ImgConfig's default text size and
                    // margin.
                    imgConfigs.add(item.convert2ImgConfig());
                }
            }
            return imgConfigs;
        }

        @Override
        public int getFrontTagHeight() {
            if (CollectionUtils.isEmpty(marks_front)) {
                return 0;
            }
            // Only the first mark sets the height. An empty list or a null first entry gives 0.
            if (marks_front.get(0) == null) {
                return 0;
            }
            return marks_front.get(0).getHeightOfTag();
        }

        @Override
        public List<TagItem> getImgConfigs_marks_back() {
            // Uses the same caching rule as getImgConfigs, applied to marks_back.
            if (imgConfigs_marks_back != null) {
                return imgConfigs_marks_back;
            }
            if (!CollectionUtils.isEmpty(marks_back)) {
                imgConfigs_marks_back = new ArrayList<>();
                for (MarkModel item : marks_back) {
                    imgConfigs_marks_back.add(item.convert2ImgConfig());
                }
            }
            return imgConfigs_marks_back;
        }

        @Override
        public int getBackTagHeight() {
            if (CollectionUtils.isEmpty(marks_back)) {
                return 0;
            }
            if (marks_back.get(0) == null) {
                return 0;
            }
            // Like the front height, this reads only the first back mark.
            return marks_back.get(0).getHeightOfTag();
        }
    }
}
