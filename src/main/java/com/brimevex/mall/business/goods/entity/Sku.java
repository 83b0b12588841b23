/*
 * Describes one SKU of a goods item: sale state, stock and sold counts, group, normal and prime
 * prices, coin and diamond amounts, its spec values, and display extras such as coupon tips,
 * button style, a price banner and a bubble. Most fields are public and also have getters and
 * setters, so both access styles read and write the same storage. Prices here are doubles. The
 * nested Activity, Bubble and PrimeSaveMoney types carry activity prices, bubble text and price,
 * and prime label texts.
 */
package com.brimevex.mall.business.goods.entity;

import java.util.List;
import java.util.Map;

public class Sku {

    public Activity activity;
    public boolean is_onsale;
    public int sold_quantity;
    public int quantity;
    public String thumb_url;
    public double group_price;
    public double normal_price;
    /**
     * Values are untyped, so callers must cast each entry themselves.
     */
    public Map<String, Object> price_banner; // 售价 banner
    public PrimeSaveMoney prime_label; // 规格弹层 及 prime 购买：Prime 标识
    public double prime_normal_price; // 规格弹层 及 prime 购买：拓扑价格
    /**
     * Stored as an int, and getSku_id and setSku_id use int as well.
     */
    public int sku_id;
    public String spec_combo;
    public List<SpecView> specs;
    public String out_sku_sn;
    public String sku_sn;
    public CouponDiscountEntity coupon_tips;
    public ButtonStyle button_style;
    public String pic_spec_key;
    public double normal_coin;
    public double normal_diamond;
    public String reward_mark;
    public Bubble bubble;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public double getGroup_price() {
        return group_price;
    }

    public void setGroup_price(double group_price) {
        this.group_price = group_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOut_sku_sn() {
        return out_sku_sn;
    }

    public void setOut_sku_sn(String out_sku_sn) {
        this.out_sku_sn = out_sku_sn;
    }

    public double getNormal_price() {
        return normal_price;
    }

    /**
     * The parameter name differs, but the value is stored directly as normal_price with no
     * conversion.
     */
    public void setNormal_price(double originNormalPrice) {
        this.normal_price = originNormalPrice;
    }

    public int getSold_quantity() {
        return sold_quantity;
    }

    public void setSold_quantity(int sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public boolean isIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(boolean is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getSku_sn() {
        return sku_sn;
    }

    public void setSku_sn(String sku_sn) {
        this.sku_sn = sku_sn;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int id) {
        this.sku_id = id;
    }


    public String getSpec_combo() {
        return spec_combo;
    }

    public void setSpec_combo(String spec_combo) {
        this.spec_combo = spec_combo;
    }

    public List<SpecView> getSpecs() {
        return specs;
    }


    public void setSpecs(List<SpecView> specs) {
        this.specs = specs;
    }


    /**
     * Non-static inner class, so creating one in code needs an enclosing Sku instance. It holds
     * normal, master and member prices, each reachable only through its accessors.
     */
    public class Activity {
        private double normal_price;
        private double master_price;
        private double member_price;

        public double getMaster_price() {
            return master_price;
        }

        public void setMaster_price(double master_price) {
            this.master_price = master_price;
        }

        public double getMember_price() {
            return member_price;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public double getNormal_price() {
            return normal_price;
        }

        public void setNormal_price(double normal_price) {
            this.normal_price = normal_price;
        }
    }

    public double getNormal_coin() {
        return normal_coin;
    }

    public void setNormal_coin(double normal_coin) {
        this.normal_coin = normal_coin;
    }

    public double getNormal_diamond() {
        return normal_diamond;
    }

    public void setNormal_diamond(double normal_diamond) {
        this.normal_diamond = normal_diamond;
    }

    public String getReward_mark() {
        return reward_mark;
    }

    public void setReward_mark(String reward_mark) {
        this.reward_mark = reward_mark;
    }

    /**
     * Also non-static. Its price is a long, unlike the double prices elsewhere in Sku.
     */
    public class Bubble {
        /// 气泡泡泡客户端展示价格
        public long bubble_price;
        /// 气泡描述，展示在气泡里
        public String bubble_desc;
    }

    /**
     * Static and made only of display strings, so it needs no enclosing Sku.
     */
    public static class PrimeSaveMoney {
        public String prime_discount_text; // 原价省多少（即节约 15.15%）
        public String prime_save_text; // 原价节省（￥2.5）
        public String prime_text; // ￥143.5 Prime 会员专享
    }
}
