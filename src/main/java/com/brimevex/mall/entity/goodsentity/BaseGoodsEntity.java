/*
 * Holds the data of one goods item: ids, names, image urls, prices, sales text, stock counts, mark
 * lists and media, all as public fields that other code fills directly. It can travel between
 * Android components as a Parcelable, where the protected Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, and it also implements Serializable. The tag-height
 * helpers and the getImgConfigs family both read the marks_front, marks_back and marks_bottom
 * lists. The getters turn those lists into TagItem lists once and cache the result in private
 * fields, which later calls return unchanged.
 */
package com.brimevex.mall.entity.goodsentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.brimevex.mall.business.common.model.EthumbModel;
import com.brimevex.mall.business.common.model.FlashSaleConfModel;
import com.brimevex.mall.business.common.model.GradientRangeModel;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.common.model.RecommendModel;
import com.brimevex.mall.business.goods.entity.pricebar.PriceBarEntity;
import com.brimevex.mall.entity.NewVideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseGoodsEntity implements Parcelable, ItemModel2, Serializable {
    public String goods_id; //商品ID
    public long mall_id; // 主店铺id
    public String goods_name; // 商品名称
    public String short_name; // 商品名称（short_name）
    public String image_url; // 商品大图
    public String thumb_url; // 商品大图（thumb_url）
    public String hd_thumb_url; // 商品高清大图(hd_thumb_url)
    public int event_type; //活动类型
    public double market_price; // 商品原价
    public double min_group_price; // 商品拼团价
    public double min_normal_price; // 商品正常售卖价
    public double min_normal_coin; // 商品正常售卖价格(金币)
    public double min_normal_diamond; // 商品正常售卖价(招金石)
    public double min_price; // 商品最小价格
    public long sales; // 商品销量
    public String sales_text; // 商品已售文案
    public String sales_whole_text; // 商品文案
    public String footnote; //二级标题
    public int index; //序号
    public String mark; //副标题
    public int mark_style; //副标题展示方式
    public ArrayList<MarkModel> marks;
    public String reward_mark;
    public String coupon_mark;
    public String promotion_mark;
    public String mall_mark; //店铺标签
    public ArrayList<String> tags; // 商品tag
    public boolean sold_out; //是否售罄
    public boolean is_onsale; //上下架状态 （true 上架/ false 下架）
    public ArrayList<String> avatars; // 拼团中的人的头像列表
    public int init_stocks;
    public int stocks; //剩余量（flash_sale）
    public int limit; //限量数量（flash_sale）
    public int saleStatus;//（flash_sale）
    public int position; //商品位置
    public String posid; //商品posid
    public String id; //商品id
    public EthumbModel ethumb; //媒介信息（视频、动画）
    public int review_cnt; //评论数
    public String ethumb_url; //商品大图点击跳转到媒介信息
    public int order_mode;
    public String userId;
    public int group_customs;
    public int money_type;
    public boolean show_cart; //是否在加购车中
    public int use_coupon; //是否可以用优惠券（付款页面）
    public String tdata; //购物车tdata
    public String link;  //点击跳转链接
    public boolean isShowFooterDate; //是否展示时间
    public long createTime; //时间戳
    /**
     * Starts non-null for objects built with the no-argument constructor; the Parcel constructor
     * replaces it with whatever string was written, which may be null.
     */
    public String createTimeFormat = ""; //时间格式化
    public List<String> promotion_labels;
    /**
     * Source for getImgConfigs and getFrontTagHeight; only its first entry decides the front tag
     * height.
     */
    public ArrayList<MarkModel> marks_front;
    /**
     * Feeds getBackTagHeight and both getImgConfigs_marks_back overloads.
     */
    public ArrayList<MarkModel> marks_back;
    /**
     * Not written to the Parcel, so it is null after unparcelling; feeds getBottomTagHeight and
     * getImgConfigs_marks_bottom.
     */
    public ArrayList<MarkModel> marks_bottom; //右下角
    /**
     * Cache built from marks_front by getImgConfigs. It stays null while marks_front is empty, so
     * each call tries the conversion again until marks appear. The Parcel code neither writes nor
     * reads it.
     */
    private List<TagItem> imgConfigs;
    /**
     * Shared cache for both getImgConfigs_marks_back overloads: whichever runs first fixes the
     * result, so a later call with different maxW or maxH still gets the first list.
     */
    private List<TagItem> imgConfigs_marks_back;
    /**
     * Cache for getImgConfigs_marks_bottom, with the same first-call-wins rule for maxW and maxH.
     */
    private List<TagItem> imgConfigs_marks_bottom;
    public RecommendModel recommend;
    public NewVideoEntity video;
    public double show_price;
    public long sku_id;
    public GoodsRankInfo outside_rank_info;
    public PriceBarEntity price_bar;
    public String main_gallery_carousel;
    public FlashSaleConfModel.Overlap overlap_button;
    public ArrayList<GradientRangeModel> ranges; //阶梯价格区间数组
    public ArrayList<Integer> money_types;
    public long prime_min_price;
    public String prime_discount_mark;
    public String prime_discount_text;
    public String prime_text;
    public String prime_save_text;

    /**
     * Leaves every field at its Java default except createTimeFormat, so lists such as marks_front
     * start null.
     */
    public BaseGoodsEntity() {
    }

    /**
     * Returns the height of the first front mark, or 0 when CollectionUtils.isEmpty reports
     * marks_front empty or that first entry is null; later entries are ignored. For example,
     * marks_front = [null, m] gives 0 even though m exists.
     */
    public int getFrontTagHeight() {
        if (CollectionUtils.isEmpty(marks_front))return 0;
        if (marks_front.get(0)==null) return 0;
        return marks_front.get(0).getHeightOfTag();
    }

    /**
     * Same first-entry rule as getFrontTagHeight, applied to marks_back.
     */
    public int getBackTagHeight() {
        if (CollectionUtils.isEmpty(marks_back))return 0;
        if (marks_back.get(0)==null) return 0;
        return marks_back.get(0).getHeightOfTag();
    }
    /**
     * Same first-entry rule applied to marks_bottom; because marks_bottom is not parcelled, an
     * unparcelled object gets 0 here unless the list is assigned again.
     */
    public int getBottomTagHeight() {
        if (CollectionUtils.isEmpty(marks_bottom))return 0;
        if (marks_bottom.get(0)==null) return 0;
        return marks_bottom.get(0).getHeightOfTag();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroup_customs(int group_customs) {
        this.group_customs = group_customs;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public void setMoney_type(int money_type) {
        this.money_type = money_type;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    /**
     * Builds the TagItem list from marks_front on first need and caches it. Each mark is converted
     * with convert2ImgConfig in list order, since j only counts up to size. Returns null while no
     * cache exists and marks_front is empty. Once the cache exists, later edits to marks_front are
     * not reflected.
     */
    public List<TagItem> getImgConfigs() {
        if (imgConfigs != null)
            return imgConfigs;
        if (!CollectionUtils.isEmpty(marks_front)) {
            int j = 0;
            final int size = marks_front.size();
            // The cache is assigned before it is filled, so an exception from convert2ImgConfig
            // leaves a partly filled list that later calls return.
            imgConfigs = new ArrayList<>();
            for (MarkModel markModel : marks_front) {
                if (j++ < size) {
                    imgConfigs.add(markModel.convert2ImgConfig());
                }
            }
        }
        return imgConfigs;
    }

    /**
     * Same lazy, cached build as getImgConfigs, run over marks_back with the no-argument
     * convert2ImgConfig.
     */
    public List<TagItem> getImgConfigs_marks_back() {
        if (imgConfigs_marks_back != null)
            return imgConfigs_marks_back;
        if (!CollectionUtils.isEmpty(marks_back)) {
            int j = 0;
            final int size = marks_back.size();
            imgConfigs_marks_back = new ArrayList<>();
            for (MarkModel markModel : marks_back) {
                if (j++ < size) {
                    imgConfigs_marks_back.add(markModel.convert2ImgConfig());
                }
            }
        }
        return imgConfigs_marks_back;
    }

    /**
     * Converts marks_back with the maxW and maxH bounds, but only while the shared cache is still
     * null. Example: calling getImgConfigs_marks_back() and then getImgConfigs_marks_back(100, 40)
     * returns the list built without bounds by the first call.
     */
    public List<TagItem> getImgConfigs_marks_back(int maxW, int maxH) {
        if (imgConfigs_marks_back != null)
            return imgConfigs_marks_back;
        if (!CollectionUtils.isEmpty(marks_back)) {
            int j = 0;
            final int size = marks_back.size();
            imgConfigs_marks_back = new ArrayList<>();
            for (MarkModel markModel : marks_back) {
                if (j++ < size) {
                    imgConfigs_marks_back.add(markModel.convert2ImgConfig(maxW, maxH));
                }
            }
        }
        return imgConfigs_marks_back;
    }

    /**
     * Lazy, cached build over marks_bottom that passes maxW and maxH to each conversion; the
     * bounds of the first call that finds marks are kept for every later call.
     */
    public List<TagItem> getImgConfigs_marks_bottom(int maxW, int maxH) {
        if (imgConfigs_marks_bottom != null ) return imgConfigs_marks_bottom;
        if (!CollectionUtils.isEmpty(marks_bottom)) {
            int j = 0;
            final int size = marks_bottom.size();
            imgConfigs_marks_bottom = new ArrayList<>();
            for (MarkModel markModel : marks_bottom) {
                if (j++ < size) {
                    imgConfigs_marks_bottom.add(markModel.convert2ImgConfig(maxW, maxH));
                }
            }
        }
        return imgConfigs_marks_bottom;
    }

    /**
     * Rebuilds an instance from a Parcel. The stream holds no field names, so the reads must match
     * writeToParcel one for one in order and type. Moving or dropping a read shifts every later
     * value; for example, swapping two readString calls silently swaps those two fields.
     */
    protected BaseGoodsEntity(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        short_name = in.readString();
        image_url = in.readString();
        thumb_url = in.readString();
        hd_thumb_url = in.readString();
        event_type = in.readInt();
        market_price = in.readDouble();
        min_group_price = in.readDouble();
        min_normal_price = in.readDouble();
        min_normal_coin = in.readDouble();
        min_normal_diamond = in.readDouble();
        min_price = in.readDouble();
        sales = in.readLong();
        sales_text = in.readString();
        footnote = in.readString();
        index = in.readInt();
        mark = in.readString();
        mark_style = in.readInt();
        // createTypedArrayList pairs with writeTypedList and builds each entry through
        // MarkModel.CREATOR; a list written as null reads back as null.
        marks = in.createTypedArrayList(MarkModel.CREATOR);
        reward_mark = in.readString();
        coupon_mark = in.readString();
        promotion_mark = in.readString();
        mall_mark = in.readString();
        // mall_id sits here in the stream rather than beside goods_id, matching its place in
        // writeToParcel.
        mall_id = in.readLong();
        tags = in.createStringArrayList();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        sold_out = in.readByte() != 0;
        avatars = in.createStringArrayList();
        init_stocks = in.readInt();
        stocks = in.readInt();
        limit = in.readInt();
        saleStatus = in.readInt();
        position = in.readInt();
        posid = in.readString();
        id = in.readString();
        // readParcelable needs a class loader that can see EthumbModel; a null ethumb written by
        // writeParcelable reads back as null.
        ethumb = in.readParcelable(EthumbModel.class.getClassLoader());
        review_cnt = in.readInt();
        ethumb_url = in.readString();
        order_mode = in.readInt();
        userId = in.readString();
        is_onsale = in.readByte() != 0;
        money_type = in.readInt();
        group_customs = in.readInt();
        show_cart = in.readByte() != 0;
        tdata = in.readString();
        link = in.readString();
        sales_whole_text = in.readString();
        createTime = in.readLong();
        createTimeFormat = in.readString();
        isShowFooterDate = in.readByte() != 0;
        marks_front = in.createTypedArrayList(MarkModel.CREATOR);
        marks_back = in.createTypedArrayList(MarkModel.CREATOR);
        prime_min_price = in.readLong();
        prime_discount_mark = in.readString();
        prime_discount_text = in.readString();
        prime_text = in.readString();
        prime_save_text = in.readString();
    }

    /**
     * Writes only part of the fields, in the fixed order the Parcel constructor reads them. Fields
     * left out here come back with Java defaults after a round trip: for example marks_bottom,
     * recommend, video, show_price, sku_id, price_bar, ranges and money_types, and also the cached
     * TagItem lists. The flags are only passed on to the nested ethumb.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(short_name);
        dest.writeString(image_url);
        dest.writeString(thumb_url);
        dest.writeString(hd_thumb_url);
        dest.writeInt(event_type);
        dest.writeDouble(market_price);
        dest.writeDouble(min_group_price);
        dest.writeDouble(min_normal_price);
        dest.writeDouble(min_normal_coin);
        dest.writeDouble(min_normal_diamond);
        dest.writeDouble(min_price);
        dest.writeLong(sales);
        dest.writeString(sales_text);
        dest.writeString(footnote);
        dest.writeInt(index);
        dest.writeString(mark);
        dest.writeInt(mark_style);
        dest.writeTypedList(marks);
        dest.writeString(reward_mark);
        dest.writeString(coupon_mark);
        dest.writeString(promotion_mark);
        dest.writeString(mall_mark);
        dest.writeLong(mall_id);
        dest.writeStringList(tags);
        dest.writeByte((byte) (sold_out ? 1 : 0));
        dest.writeStringList(avatars);
        dest.writeInt(init_stocks);
        dest.writeInt(stocks);
        dest.writeInt(limit);
        dest.writeInt(saleStatus);
        dest.writeInt(position);
        dest.writeString(posid);
        dest.writeString(id);
        dest.writeParcelable(ethumb, flags);
        dest.writeInt(review_cnt);
        dest.writeString(ethumb_url);
        dest.writeInt(order_mode);
        dest.writeString(userId);
        dest.writeByte((byte) (is_onsale ? 1 : 0));
        dest.writeInt(money_type);
        dest.writeInt(group_customs);
        dest.writeByte((byte) (show_cart ? 1 : 0));
        dest.writeString(tdata);
        dest.writeString(link);
        dest.writeString(sales_whole_text);
        dest.writeLong(createTime);
        dest.writeString(createTimeFormat);
        dest.writeByte((byte) (isShowFooterDate ? 1 : 0));
        dest.writeTypedList(marks_front);
        dest.writeTypedList(marks_back);
        dest.writeLong(prime_min_price);
        dest.writeString(prime_discount_mark);
        dest.writeString(prime_discount_text);
        dest.writeString(prime_text);
        dest.writeString(prime_save_text);

    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel the type. It builds a plain BaseGoodsEntity
     * through the protected constructor, so fields declared in subclasses are not restored through
     * it.
     */
    public static final Creator<BaseGoodsEntity> CREATOR = new Creator<BaseGoodsEntity>() {
        @Override
        public BaseGoodsEntity createFromParcel(Parcel in) {
            return new BaseGoodsEntity(in);
        }

        @Override
        public BaseGoodsEntity[] newArray(int size) {
            return new BaseGoodsEntity[size];
        }
    };
}
