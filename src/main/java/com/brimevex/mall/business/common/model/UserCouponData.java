/*
 * Holds a user's coupon summary: the unused coupon count, the user's own coupons and the
 * recommended coupons. Each overview entry pairs one coupon with goods to use it on, plus a
 * position id and index for reporting. The goods records keep prices and counts as ints.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.util.List;

public class UserCouponData {
    /**
     * A count sent with the lists. It is not derived from their sizes here.
     */
    public int user_unused_coupon_count;
    public List<CouponOverviewBean> user_coupon_overview;
    public List<CouponOverviewBean> recommend_coupons_overview;

    /**
     * Implements ItemModel2, unlike RecommendGoodsBean, and ties one CouponItem to its list of
     * goods.
     */
    public static class CouponOverviewBean implements ItemModel2 {
        public CouponItem coupon;
        public List<RecommendGoodsBean> recommend_goods;
        public String posId;
        public int position;
    }

    /**
     * A flat goods record for a coupon recommendation, with links, prices, sales, marks and
     * thumbnail data.
     */
    public static class RecommendGoodsBean {

        public String share_link;
        public String goods_id;
        public int mall_id;
        public int event_type;
        /**
         * Prices here are ints, unlike the double prices in FlashSaleConfModel.Item.
         */
        public int coupon_price;
        public int price_after_coupon; //优惠券后价格
        public int min_normal_price; //普通购最低价格
        public String goods_name; //商品名称
        public String short_name; //商品短标题
        public String thumb_url; //商品主图的缩略图地址
        public String hd_thumb_url; //商品高清主图的缩略图地址
        public List<Integer> money_types; //列表，标示当前支持购买支付的方式
        /**
         * The market price, kept as an int like the other prices in this record.
         */
        public int market_price;
        public boolean sold_out; //商品状态：false 可卖、true 售罄
        public EthumbModel ethumb; //缩略图信息，如果为空，则使用 hd thumb url
        public String posId;       //商品位置
        public String promotion_mark; //营销标签
        public int sales; //商品销量
        public String brand_name;
        public int min_group_price; //限时购最低价格
        public int min_price; //最低价格

        public String sales_text; //显示销量，1000+，1.2w+。空值不展示
        public boolean break_payment_limit;
        public String reward_mark;
    }
}
