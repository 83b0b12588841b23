/*
 * Holds the result of a price calculation. It carries totals and discounts as long amounts,
 * per-SKU prices after discount, SKUs rejected with a code and message, promotions, hint texts and
 * coupon IDs to receive. Gson fills discountPrices from sku_discount_price and couponsId from
 * to_receive_coupon_ids, while the other fields match their keys. Getters and setters only read
 * and write fields; payment_price and the totals are stored as given and never computed here.
 */
package com.brimevex.mall.model.bean;

import com.google.gson.annotations.SerializedName;
import com.brimevex.mall.business.goods.entity.Promotion;

import java.util.List;

public class CalculatePriceResp {

    private List<DiscountDetail> discount_detail;

    /**
     * Declares no fields, so each coupon entry becomes an empty object that carries no data.
     */
    public class Coupons {
    }
    /**
     * Prints most fields but leaves out discountPrices, couponsId and actionTime.
     */
    @Override
    public String toString() {
        return "CalculatePriceResp{" +
                "coupons=" + coupons +
                ", invalid_skus=" + invalid_skus +
                ", mall_discount=" + mall_discount +
                ", payment_price=" + payment_price +
                ", plt_discount=" + plt_discount +
                ", total_discount=" + total_discount +
                ", total_price=" + total_price +
                ", tips='" + tips + '\'' +
                ", promotions=" + promotions +
                ", promotion_hint='" + promotion_hint + '\'' +
                ", system_promotion_id='" + system_promotion_id + '\'' +
                ", discount_detail=" + discount_detail +
                ", top_hint=" + top_hint +
                '}';
    }
    /**
     * Each list stays null when its key is absent, because no default list is created.
     */
    private List<Coupons> coupons;
    private List<Invalid_skus> invalid_skus;
    /**
     * Each entry gives one SKU's price after discount.
     */
    @SerializedName("sku_discount_price")
    private List<DiscountSkuPriceDTO> discountPrices;
    /**
     * Whole-number amounts kept as long; a missing key leaves 0.
     */
    private long mall_discount;
    private long payment_price;
    private long plt_discount;
    private long total_discount;
    private long total_price;
    /**
     * Stays null when the key is absent, since no default array is set.
     */
    @SerializedName("to_receive_coupon_ids")
    private String[] couponsId;

    private String tips;
    private List<Promotion> promotions;
    private String promotion_hint;
    private String system_promotion_id;
    /**
     * Has no annotation, so Gson reads it from JSON only under a key with this exact name;
     * otherwise it is set through setActionTime.
     */
    private long actionTime;

    /**
     * One rejected SKU, identified by goods_id and sku_id, with a numeric code and a message.
     */
    public class Invalid_skus {

        private String goods_id;
        private long sku_id;
        private int code;
        private String invalid_msg;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setSku_id(long sku_id) {
            this.sku_id = sku_id;
        }

        public long getSku_id() {
            return sku_id;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInvalid_msg() {
            return invalid_msg;
        }

        public void setInvalid_msg(String invalid_msg) {
            this.invalid_msg = invalid_msg;
        }
    }

    /**
     * Returns the array itself, so changes made by the caller show in this object.
     */
    public String[] getCouponsId() {
        return couponsId;
    }

    public List<DiscountSkuPriceDTO> getDiscountPrices() {
        return discountPrices;
    }

    public List<DiscountDetail> getDiscount_detail() {
        return discount_detail;
    }

    public void setDiscount_detail(List<DiscountDetail> discount_detail) {
        this.discount_detail = discount_detail;
    }

    public String getSystem_promotion_id() {
        return system_promotion_id;
    }

    public void setSystem_promotion_id(String system_promotion_id) {
        this.system_promotion_id = system_promotion_id;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public String getPromotionHint() {
        return promotion_hint;
    }

    public void setPromotionHint(String promotion_hint) {
        this.promotion_hint = promotion_hint;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setInvalid_skus(List<Invalid_skus> invalid_skus) {
        this.invalid_skus = invalid_skus;
    }

    public List<Invalid_skus> getInvalid_skus() {
        return invalid_skus;
    }

    public void setMall_discount(long mall_discount) {
        this.mall_discount = mall_discount;
    }

    public long getMall_discount() {
        return mall_discount;
    }

    public void setPayment_price(long payment_price) {
        this.payment_price = payment_price;
    }

    public long getPayment_price() {
        return payment_price;
    }

    public void setPlt_discount(long plt_discount) {
        this.plt_discount = plt_discount;
    }

    public long getPlt_discount() {
        return plt_discount;
    }

    public void setTotal_discount(long total_discount) {
        this.total_discount = total_discount;
    }

    public long getTotal_discount() {
        return total_discount;
    }

    public void setTotal_price(long total_price) {
        this.total_price = total_price;
    }

    public long getTotal_price() {
        return total_price;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * Public and without accessors, unlike most fields here.
     */
    public TopHint top_hint;

    /**
     * A hint's text paired with a link.
     */
    public static class TopHint {
        public String text;
        public String link;
    }
}
