/*
 * Holds one order's data as plain fields, each with a getter and setter: buyer address, ids,
 * deadlines and times, goods and SKU numbers, payment amounts and status, refund, logistics and
 * tracking. No method computes or checks anything, so every rule about these values is left to
 * callers. BuyerAddressBean nests the address fields in the same style.
 */
package com.brimevex.mall.entity;

/**
 * Field names are snake_case and the accessors follow them, as in getBuyer_address. Renaming a
 * field without renaming its pair of accessors splits the property name that bean-style tools
 * read.
 */
public class OrderInfoEntity {

    /**
     * Null until setBuyer_address is called; the getter hands back the same BuyerAddressBean, so
     * changes to it show in this order.
     */
    private BuyerAddressBean buyer_address;
    /**
     * Deadline and time values are stored as int, not long, so each can hold at most 2147483647;
     * no unit is fixed here.
     */
    private int buyer_confirm_deadline;
    /**
     * A count kept as a plain int; nothing here limits or increments it.
     */
    private int buyer_confirm_delay_count;
    private int buyer_confirm_time;
    /**
     * buyer_id is an int while id and goods_id are Strings; keep these types when mapping ids
     * between classes.
     */
    private int buyer_id;
    private String buyer_remark;
    /**
     * Stored as an int like the other time fields and defaults to 0 when never set.
     */
    private int create_at;
    private String credit_snap_id;
    private String express_name;
    private int goods_group_id;
    /**
     * A String here, as goods_id is in GroupOrdersEntity.
     */
    private String goods_id;
    /**
     * Quantity is an int with no check against zero or negative values.
     */
    private int goods_quantity;
    private int goods_sku_id;
    private String goods_snap_id;
    /**
     * An int here, while GroupOrdersItem keeps group_order_id as a String, so values passed
     * between the two need converting.
     */
    private int group_order_id;
    /**
     * The order's own id is a String, unlike most other ids in this class, which are ints.
     */
    private String id;
    private int logistic_id;
    private int lucky_draw_id;
    /**
     * The mall_confirm deadline and time pair mirrors the buyer_confirm pair and is stored as ints
     * in the same way.
     */
    private int mall_confirm_deadline;
    private int mall_confirm_time;
    private int mall_id;
    /**
     * payment_total, payment_express and the two discount fields are separate ints that this class
     * never combines. For example, a total of 100 with a discount of 20 stays stored as 100 and
     * 20.
     */
    private int payment_deadline;
    private int payment_express;
    private int payment_mall_discount;
    /**
     * payment_method and payment_status are raw ints with no named values here.
     */
    private int payment_method;
    private int payment_status;
    private int payment_system_discount;
    /**
     * payment_time is a String, while every other time and deadline field here is an int, so it
     * has to be compared or parsed separately.
     */
    private String payment_time;
    private int payment_total;
    private int refund_id;
    /**
     * server_time is stored like the other times; this class does no clock math with it.
     */
    private int server_time;
    private int ship_deadline;
    /**
     * status is a raw int with no mapping to named states in this class.
     */
    private int status;
    /**
     * The tracking number is kept as text, so leading zeros or letters are preserved.
     */
    private String tracking_num;

    public BuyerAddressBean getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(BuyerAddressBean buyer_address) {
        this.buyer_address = buyer_address;
    }

    public int getBuyer_confirm_deadline() {
        return buyer_confirm_deadline;
    }

    public void setBuyer_confirm_deadline(int buyer_confirm_deadline) {
        this.buyer_confirm_deadline = buyer_confirm_deadline;
    }

    public int getBuyer_confirm_delay_count() {
        return buyer_confirm_delay_count;
    }

    public void setBuyer_confirm_delay_count(int buyer_confirm_delay_count) {
        this.buyer_confirm_delay_count = buyer_confirm_delay_count;
    }

    public int getBuyer_confirm_time() {
        return buyer_confirm_time;
    }

    public void setBuyer_confirm_time(int buyer_confirm_time) {
        this.buyer_confirm_time = buyer_confirm_time;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_remark() {
        return buyer_remark;
    }

    public void setBuyer_remark(String buyer_remark) {
        this.buyer_remark = buyer_remark;
    }

    public int getCreate_at() {
        return create_at;
    }

    public void setCreate_at(int create_at) {
        this.create_at = create_at;
    }

    public String getCredit_snap_id() {
        return credit_snap_id;
    }

    public void setCredit_snap_id(String credit_snap_id) {
        this.credit_snap_id = credit_snap_id;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public int getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(int goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(int goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public int getGoods_sku_id() {
        return goods_sku_id;
    }

    public void setGoods_sku_id(int goods_sku_id) {
        this.goods_sku_id = goods_sku_id;
    }

    public String getGoods_snap_id() {
        return goods_snap_id;
    }

    public void setGoods_snap_id(String goods_snap_id) {
        this.goods_snap_id = goods_snap_id;
    }

    public int getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLogistic_id() {
        return logistic_id;
    }

    public void setLogistic_id(int logistic_id) {
        this.logistic_id = logistic_id;
    }

    public int getLucky_draw_id() {
        return lucky_draw_id;
    }

    public void setLucky_draw_id(int lucky_draw_id) {
        this.lucky_draw_id = lucky_draw_id;
    }

    public int getMall_confirm_deadline() {
        return mall_confirm_deadline;
    }

    public void setMall_confirm_deadline(int mall_confirm_deadline) {
        this.mall_confirm_deadline = mall_confirm_deadline;
    }

    public int getMall_confirm_time() {
        return mall_confirm_time;
    }

    public void setMall_confirm_time(int mall_confirm_time) {
        this.mall_confirm_time = mall_confirm_time;
    }

    public int getMall_id() {
        return mall_id;
    }

    public void setMall_id(int mall_id) {
        this.mall_id = mall_id;
    }

    public int getPayment_deadline() {
        return payment_deadline;
    }

    public void setPayment_deadline(int payment_deadline) {
        this.payment_deadline = payment_deadline;
    }

    public int getPayment_express() {
        return payment_express;
    }

    public void setPayment_express(int payment_express) {
        this.payment_express = payment_express;
    }

    public int getPayment_mall_discount() {
        return payment_mall_discount;
    }

    public void setPayment_mall_discount(int payment_mall_discount) {
        this.payment_mall_discount = payment_mall_discount;
    }

    public int getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(int payment_method) {
        this.payment_method = payment_method;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public int getPayment_system_discount() {
        return payment_system_discount;
    }

    public void setPayment_system_discount(int payment_system_discount) {
        this.payment_system_discount = payment_system_discount;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public int getPayment_total() {
        return payment_total;
    }

    public void setPayment_total(int payment_total) {
        this.payment_total = payment_total;
    }

    public int getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(int refund_id) {
        this.refund_id = refund_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getShip_deadline() {
        return ship_deadline;
    }

    public void setShip_deadline(int ship_deadline) {
        this.ship_deadline = ship_deadline;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTracking_num() {
        return tracking_num;
    }

    public void setTracking_num(String tracking_num) {
        this.tracking_num = tracking_num;
    }

    /**
     * A static nested class, so it can be built without an order; it holds the address text,
     * region ids and receiver details.
     */
    public static class BuyerAddressBean {

        /**
         * address_detail, receiver_name, receiver_tel and tag are Strings that stay null until
         * set.
         */
        private String address_detail;
        /**
         * city_id, district_id and province_id are separate ints; nothing here checks that they
         * belong together.
         */
        private int city_id;
        private int district_id;
        /**
         * This id is an int, while the enclosing order's id is a String.
         */
        private int id;
        private int province_id;
        private String receiver_name;
        private String receiver_tel;
        private String tag;

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_tel() {
            return receiver_tel;
        }

        public void setReceiver_tel(String receiver_tel) {
            this.receiver_tel = receiver_tel;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
