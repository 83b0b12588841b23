/*
 * Holds a shop's profile as plain fields: name, logo and background images, description, phone,
 * sales, follower counts, ratings, coupons, labels, share data and recommended goods. The inner
 * classes model nested parts, and none is static, so each instance can only be made through an
 * enclosing ShopInfoEntity. The only derived value is isRecommendShow, which reads the private
 * tplId that the Gson annotation fills from the "tpl_id" key. Getters and setters just read and
 * write fields, with no checks and no copies, so lists and objects are shared with callers.
 */
package com.brimevex.mall.entity;

import com.google.gson.annotations.SerializedName;
import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.business.goods.entity.GoodsEthumb;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

import java.io.Serializable;
import java.util.List;

public class ShopInfoEntity implements ItemModel2, Serializable {

    public String background_img;
    public String company_phone;
    public int goods_num;
    public boolean is_open;
    public String logo;
    public String logo_origin;
    public String mall_desc;
    /**
     * mall_id is a long here but a String in MallGoodsItem, so matching the two needs a
     * conversion.
     */
    public long mall_id;
    public String mall_name;
    public long mall_sales;
    /**
     * is_followed and followers are plain fields with no accessors, and nothing here updates
     * followers when is_followed changes.
     */
    public boolean is_followed;
    public long followers;
    /**
     * Ratings come in three separate forms: mall_score_int holds integer ratings, score holds
     * strings, and mall_score_star_rate is a float. Nothing here keeps them in step.
     */
    public MallIcon mall_icon;
    public MallScore mall_score_int;
    public float mall_score_star_rate;
    public Score score;
    public MallShareParams mall_share;
    public List<CouponEntity> coupons;
    /**
     * Gson binds the "tpl_id" key to this private field, which has no getter or setter. It stays 0
     * when the key is absent.
     */
    @SerializedName("tpl_id")
    private int tplId = 0;

    /**
     * These are BaseGoodsEntity items, not MallGoodsItem, so the two goods models are filled and
     * read separately.
     */
    public List<BaseGoodsEntity> recommend_goods;

    public String category_link;

    public List<MarkModel> mall_labels;
    public String wallpaper;

    /**
     * True only for a positive tplId. For example, tpl_id 2 gives true, while 0, a missing key or
     * a negative value gives false.
     */
    public boolean isRecommendShow() {
        return this.tplId > 0;
    }

    public long getMall_id() {
        return mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getMall_sales() {
        return mall_sales;
    }

    public void setMall_sales(long mall_sales) {
        this.mall_sales = mall_sales;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getMall_desc() {
        return mall_desc;
    }

    public void setMall_desc(String mall_desc) {
        this.mall_desc = mall_desc;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this entity. It is null if the
     * list was never set or sent.
     */
    public List<CouponEntity> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponEntity> coupons) {
        this.coupons = coupons;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getLogo_origin() {
        return logo_origin;
    }

    public void setLogo_origin(String logo_origin) {
        this.logo_origin = logo_origin;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    /**
     * The name isIs_open comes from the JavaBean rule of prefixing a boolean getter with "is",
     * which doubles the prefix for a field already named is_open.
     */
    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public MallShareParams getMall_share() {
        return mall_share;
    }

    public void setMall_share(MallShareParams mall_share) {
        this.mall_share = mall_share;
    }

    /**
     * Title, description, image and link used for sharing the shop. As an inner class, each
     * instance keeps a reference to its enclosing ShopInfoEntity, and Java serialization writes
     * that outer object along with it.
     */
    public class MallShareParams implements Serializable {

        public String desc;
        public String img;
        public String link;
        public String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<BaseGoodsEntity> getRecommend_goods() {
        return recommend_goods;
    }

    public void setRecommend_goods(List<BaseGoodsEntity> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }

    /**
     * Three score values kept as strings, unlike the integer ratings of MallScore. They are not
     * parsed here.
     */
    public class Score implements ItemModel2, Serializable {
        public String logistics;
        public String service;
        public String goods;
    }

    /**
     * Integer ratings for description, service and shipping, each 0 when unset.
     */
    public class MallScore implements ItemModel2, Serializable {
        public int description_rating;
        public int service_rating;
        public int shipping_rating;
    }

    /**
     * Goods entry for a shop listing, with prices as doubles and mall_id as a String. Like the
     * other inner classes it needs an enclosing ShopInfoEntity to be created, and GoodsRecommend
     * in turn needs a MallGoodsItem.
     */
    public class MallGoodsItem implements ItemModel2, Serializable {

        public List<String> avatars;
        public GoodsEthumb ethumb;
        public String ethumb_url;
        public int event_type;
        public String footnote;
        public String goods_id;
        public String goods_name;
        public String hd_thumb_url;
        public String mall_id;
        /**
         * market_price is a String while the min_ prices are doubles, so comparing them needs
         * parsing first.
         */
        public String market_price;
        public List<MarkModel> marks;
        /**
         * min_group_price, min_normal_price, min_normal_coin, min_normal_diamond and min_price are
         * stored independently. Nothing in this class derives one from another, and each is 0.0
         * when unset.
         */
        public double min_group_price;
        public double min_normal_price;
        public double min_normal_coin;
        public double min_normal_diamond;
        public double min_price;
        public int[] money_types;
        public GoodsRecommend recommend;
        public String reward_mark;


        public int review_cnt;
        public long sales;
        public String short_name;
        public String thumb_url;

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public GoodsEthumb getEthumb() {
            return ethumb;
        }

        public void setEthumb(GoodsEthumb ethumb) {
            this.ethumb = ethumb;
        }

        public String getEthumb_url() {
            return ethumb_url;
        }

        public void setEthumb_url(String ethumb_url) {
            this.ethumb_url = ethumb_url;
        }

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public String getFootnote() {
            return footnote;
        }

        public void setFootnote(String footnote) {
            this.footnote = footnote;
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

        public String getHd_thumb_url() {
            return hd_thumb_url;
        }

        public void setHd_thumb_url(String hd_thumb_url) {
            this.hd_thumb_url = hd_thumb_url;
        }

        public String getMall_id() {
            return mall_id;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public List<MarkModel> getMarks() {
            return marks;
        }

        public void setMarks(List<MarkModel> marks) {
            this.marks = marks;
        }

        public double getMin_group_price() {
            return min_group_price;
        }

        public void setMin_group_price(double min_group_price) {
            this.min_group_price = min_group_price;
        }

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

        public double getMin_normal_diamond() {
            return min_normal_diamond;
        }

        public void setMin_normal_diamond(double min_normal_diamond) {
            this.min_normal_diamond = min_normal_diamond;
        }

        public double getMin_price() {
            return min_price;
        }

        public void setMin_price(double min_price) {
            this.min_price = min_price;
        }

        /**
         * Returns the stored array, not a copy, so writes into it by a caller change this item.
         */
        public int[] getMoney_types() {
            return money_types;
        }

        public void setMoney_types(int[] money_types) {
            this.money_types = money_types;
        }

        public GoodsRecommend getRecommend() {
            return recommend;
        }

        public void setRecommend(GoodsRecommend recommend) {
            this.recommend = recommend;
        }

        public int getReview_cnt() {
            return review_cnt;
        }

        public void setReview_cnt(int review_cnt) {
            this.review_cnt = review_cnt;
        }

        public String getReward_mark() {
            return reward_mark;
        }

        public void setReward_mark(String reward_mark) {
            this.reward_mark = reward_mark;
        }

        public long getSales() {
            return sales;
        }

        public void setSales(long sales) {
            this.sales = sales;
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

        /**
         * Avatar and text of a recommendation attached to a goods item. It can only be created
         * through a MallGoodsItem instance.
         */
        public class GoodsRecommend implements Serializable {

            public String avatar;
            public String content;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * Icon url with its ratio kept as an unparsed string.
     */
    public class MallIcon implements ItemModel2, Serializable {
        public String ratio;
        public String url;
    }

}
