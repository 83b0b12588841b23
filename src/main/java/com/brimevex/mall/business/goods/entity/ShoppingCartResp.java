/*
 * Models a paged shopping cart reply: a list of shops, each holding its cart goods, a separate
 * list of disabled goods, and an offset exposed through IOffset for loading the next page.
 * GoodsBean is one cart line for a goods and SKU pair, with prices, stock, marks and promotions.
 * It builds TagItem lists from its front and back marks on first request and caches them. It
 * tracks an optional advantage price and can travel through an Android Parcel or Java
 * serialization. writeToParcel and the Parcel constructor must list fields in the same order.
 * Marks_front, marks_back, promotions, promotion ids, posId and the two display flags are not
 * parcelled, so they come back null or false.
 */
package com.brimevex.mall.business.goods.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrato.base.expand.IOffset;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.brimevex.mall.business.common.model.EthumbModel;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.entity.ShopInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCartResp implements IOffset {

    /**
     * Paging cursor handed out by getOffset.
     */
    public String offset;
    /**
     * Cart goods grouped per shop; each CartMall carries its own goods list.
     */
    public List<CartMall> items;
    /**
     * Goods kept outside the shop grouping, as a flat list.
     */
    public List<GoodsBean> disabled_goods;
    public int length;

    @Override
    public String getOffset() {
        return offset;
    }

    public static class CartMall extends ShopInfoEntity {
        public List<GoodsBean> goods;
        public String mall_logo;
    }

    public static class GoodsBean implements Parcelable, Serializable {
        public EthumbModel ethumb;
        public String footnote;
        public String goods_hint;
        public String goods_id;
        public String goods_name;
        public long mall_id;
        public int market_price;
        public int discount_price;
        public int min_group_price;
        public int min_normal_coin;
        public int min_normal_diamond;
        public int min_normal_price;
        public int min_price;
        public int quantity;
        public int sales;
        public String short_name;
        public String sku_desc;
        public long sku_id;
        public String sku_spec_key;
        public int status;
        public int stock; // 剩余库存
        public int goods_buy_limit; // 购买限制
        /**
         * Gson fills this from the JSON key show_price even though the field is private and
         * renamed.
         */
        @SerializedName("show_price")
        private int showPrice;
        public String sku_thumb_url;
        public String thumb_url;
        public List<MarkModel> marks;
        public List<Integer> money_types;
        public String reward_mark;
        public List<MarkModel> marks_front;
        public ArrayList<MarkModel> marks_back;

        public String promotion_id;
        public String promotion_mark;
        public List<Promotion> promotions;
        public boolean showNoPromotionDivider;
        public boolean showPromotionTitle;
        public String posId;
        @SerializedName("is_multi_sku_goods")
        private boolean multiSku;

        public int getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(int showPrice) {
            this.showPrice = showPrice;
        }

        public boolean isMultiSku() {
            return multiSku;
        }

        public void setMultiSku(boolean multiSku) {
            this.multiSku = multiSku;
        }

        //前台商品使用的广告价格
        private Integer advantagePrice;

        /**
         * Null until changeAdvantagePrice is called, and again after cleanAdvantagePrice.
         */
        public Integer getAdvantagePrice() {
            return advantagePrice;
        }

        /**
         * Reports whether the stored value changed. Example: null to 500 stores 500 and returns
         * true; 500 to 500 leaves it and returns false. The null check comes first because
         * comparing with a null Integer would unbox it and throw.
         */
        public boolean changeAdvantagePrice(int advantagePrice) {
            if (this.advantagePrice != null && this.advantagePrice == advantagePrice) {
                return false;
            }
            this.advantagePrice = advantagePrice;
            return true;
        }

        /**
         * Joins goods_id and sku_id with an underscore, e.g. "g1_42"; a null or empty goods_id
         * yields "_42".
         */
        public String generateGoodsKey() {
            return (TextUtils.isEmpty(goods_id) ? "" : goods_id) + "_" + sku_id;
        }

        public void cleanAdvantagePrice() {
            advantagePrice = null;
        }

        /**
         * Cache filled by getImgConfigs; the second one is filled by getImgConfigs_marks_back.
         */
        private List<TagItem> imgConfigs;
        private List<TagItem> imgConfigs_marks_back;

        /**
         * Converts marks_front once and returns the cached list afterwards, so later edits to
         * marks_front are not reflected. When marks_front is null or empty nothing is cached and
         * null is returned, and the next call tries again.
         */
        public List<TagItem> getImgConfigs() {
            if (imgConfigs != null) {
                return this.imgConfigs;
            }
            if (!CollectionUtils.isEmpty(marks_front)) {
                int imgsSize = marks_front.size();
                this.imgConfigs = new ArrayList<>();
                Iterator<MarkModel> markIterator = marks_front.iterator();
                // Loops by the size read beforehand and pulls each element from the iterator, so
                // the list must not change during the loop.
                for (int i = 0; i < imgsSize; i++) {
                    MarkModel markModel = markIterator.next();
                    imgConfigs.add(markModel.convert2ImgConfig());
                }
            }
            return this.imgConfigs;
        }

        /**
         * Same lazy conversion and caching as getImgConfigs, applied to marks_back.
         */
        public List<TagItem> getImgConfigs_marks_back() {
            if (imgConfigs_marks_back != null) {
                return this.imgConfigs_marks_back;
            }
            if (!CollectionUtils.isEmpty(marks_back)) {
                int markSize = marks_back.size();
                this.imgConfigs_marks_back = new ArrayList<>();
                Iterator<MarkModel> markIterator = marks_back.iterator();
                for (int i = 0; i < markSize; i++) {
                    MarkModel markModel = markIterator.next();
                    imgConfigs_marks_back.add(markModel.convert2ImgConfig());
                }
            }
            return this.imgConfigs_marks_back;
        }

        /**
         * Height comes only from the first front mark; an empty list or a null first entry gives
         * 0.
         */
        public int getFrontTagHeight() {
            if (CollectionUtils.isEmpty(marks_front)) return 0;
            if (marks_front.get(0) == null) return 0;
            return marks_front.get(0).getHeightOfTag();
        }

        /**
         * Mirrors getFrontTagHeight using the first back mark.
         */
        public int getBackTagHeight() {
            if (CollectionUtils.isEmpty(marks_back)) return 0;
            if (marks_back.get(0) == null) return 0;
            return marks_back.get(0).getHeightOfTag();
        }

        public GoodsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.ethumb, flags);
            dest.writeString(this.footnote);
            dest.writeString(this.goods_hint);
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeLong(this.mall_id);
            dest.writeInt(this.market_price);
            dest.writeInt(this.discount_price);
            dest.writeInt(this.min_group_price);
            dest.writeInt(this.min_normal_coin);
            dest.writeInt(this.min_normal_diamond);
            dest.writeInt(this.min_normal_price);
            dest.writeInt(this.min_price);
            dest.writeInt(this.quantity);
            dest.writeInt(this.sales);
            dest.writeString(this.short_name);
            dest.writeString(this.sku_desc);
            dest.writeLong(this.sku_id);
            dest.writeString(this.sku_spec_key);
            dest.writeInt(this.status);
            dest.writeInt(this.stock);
            dest.writeInt(this.goods_buy_limit);
            dest.writeString(this.sku_thumb_url);
            dest.writeString(this.thumb_url);
            dest.writeTypedList(this.marks);
            dest.writeList(this.money_types);
            dest.writeString(this.reward_mark);
            dest.writeInt(this.showPrice);
            // The boolean is written as 1 or 0; the reader treats only 1 as true.
            dest.writeInt(multiSku ? 1 : 0);
            // Null is encoded as -1. The reader keeps only values of 0 or more, so any negative
            // price reads back as null.
            dest.writeInt(this.advantagePrice == null ? -1 : this.advantagePrice);
        }

        /**
         * Reads each value in exactly the order writeToParcel wrote it. Adding a field means
         * inserting it at the same position in both methods, or every later field shifts.
         */
        protected GoodsBean(Parcel in) {
            this.ethumb = in.readParcelable(EthumbModel.class.getClassLoader());
            this.footnote = in.readString();
            this.goods_hint = in.readString();
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.mall_id = in.readLong();
            this.market_price = in.readInt();
            this.discount_price = in.readInt();
            this.min_group_price = in.readInt();
            this.min_normal_coin = in.readInt();
            this.min_normal_diamond = in.readInt();
            this.min_normal_price = in.readInt();
            this.min_price = in.readInt();
            this.quantity = in.readInt();
            this.sales = in.readInt();
            this.short_name = in.readString();
            this.sku_desc = in.readString();
            this.sku_id = in.readLong();
            this.sku_spec_key = in.readString();
            this.status = in.readInt();
            this.stock = in.readInt();
            this.goods_buy_limit = in.readInt();
            this.sku_thumb_url = in.readString();
            this.thumb_url = in.readString();
            this.marks = in.createTypedArrayList(MarkModel.CREATOR);
            // readList appends into the list it is given, so an empty list has to exist first.
            this.money_types = new ArrayList<>();
            in.readList(this.money_types, Integer.class.getClassLoader());
            this.reward_mark = in.readString();
            this.showPrice = in.readInt();
            this.multiSku = in.readInt() == 1;
            int advantagePrice = in.readInt();
            if (advantagePrice >= 0) {
                this.advantagePrice = advantagePrice;
            }
        }

        /**
         * Used by Parcel to rebuild a GoodsBean through the protected constructor and to size
         * arrays of them.
         */
        public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }
}
