/*
 * Serializable bean for one order in the list: ids, store details, payment amounts and times,
 * status codes, refund and review data, its goods list, and display strings and links. Most fields
 * are private with plain getters and setters; status_text, sign_reward_coins and goods_list are
 * public and also have accessors, while the later display and link fields are public with none.
 * Nothing is checked or derived here, so unset fields keep Java defaults: 0, 0L, false or null.
 */
package com.brimevex.mall.business.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization derives the class's serial version from its members, so adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
public class OrderListChildEntity implements Serializable {

    /**
     * 订单id
     */
    private String id;
    /**
     * 订单号
     */
    private String group_order_id;
    /**
     * Plain int with no values defined in this class; an unset value reads as 0, so 0 can't be
     * told apart from a missing one.
     */
    private int order_type;
    /**
     * 快递单号
     */
    private long logistic_id;
    /**
     * 订单包含商品个数
     */
    private int goods_count;
    /**
     * 店铺图标
     */
    private String mall_icon;
    /**
     * 店铺ID
     */
    private String mall_id;
    /**
     * 店铺名称
     */
    private String mall_name;
    /**
     * Held as long, while payment_express and the two discounts are int; in arithmetic that
     * includes this field Java widens the ints, so results above 2147483647 don't wrap.
     */
    private long payment_total;

    private int payment_money_type;

    /**
     * 创建时间
     */
    private long create_at;
    /**
     * 完成支付时间
     */
    private long payment_time;

    /**
     * payment_express and the two discount fields are int amounts stored beside payment_total;
     * nothing here subtracts them from it or checks them against it.
     */
    private int payment_express;

    private int payment_system_discount;

    private int payment_mall_discount;

    /**
     * 支付方式
     */
    private int payment_method;

    /**
     * 付款截止时间
     */
    private long payment_deadline;

    /**
     * One of several separate int status fields, with payment_status, finished_status, lock_status
     * and refund_status; this class keeps them independent and never reconciles them.
     */
    private int process_status;

    /**
     * 退货ID
     */
    private String refund_id;

    /**
     * 收货类型
     */
    private int recv_type;

    /**
     * 禁止申请退款
     */
    private boolean forbid_refund;

    /**
     * Stored exactly as given; no formatting or masking is applied by this class.
     */
    private String recv_mobile;

    /**
     * 是否自动签收
     */
    private boolean auto_sign;

    private int payment_status;

    private int finished_status;

    private int lock_status;

    /**
     * An int, like can_delay_sign, can_add_review and can_urge_ship, while forbid_refund and
     * auto_sign are boolean; this class defines no values for the int flags, so callers compare
     * them themselves.
     */
    private int cancelable;

    /**
     * 订单状态文本
     */
    public String status_text;

    /**
     * 可退款金额
     */
    private int refundable_amount;

    /**
     * Separate from refund_id and refundable_amount; nothing ties the three together, so a status
     * can be set while refund_id is still null.
     */
    private int refund_status;

    /**
     * 是否能延迟签收
     */
    private int can_delay_sign;

    /**
     * 是否能评价
     */
    private int can_add_review;

    /**
     * 评价金币
     */
    private int review_reward_coins;

    /**
     * 确认收货金币
     */
    public int sign_reward_coins;

    /**
     * 商品
     */
    public List<OrderGoodsEntity> goods_list;

    /**
     * 已延迟收货次数
     */
    private int buyer_confirm_delay_count;

    /**
     * 是否可以催发货
     */
    private int can_urge_ship;

    /**
     * From here down, fields are public with no accessors and are read or written directly; an
     * unset boolean reads false and an unset string reads null.
     */
    public boolean express_take_goods;

    /**
     * Link strings kept as given; none is parsed or checked, so callers must handle null before
     * using one.
     */
    public String order_review_link;
    public String order_mall_link;
    public String order_mall_icon;
    public String order_mall_name;
    public String buy_again_link;
    public String remind_text;
    public String buyAgainPosId;

    public String review_fund_txt;
    /**
     * Boolean, unlike the int can_add_review; the two are separate fields and neither updates the
     * other.
     */
    public boolean is_evaluate;
    /**
     * Kept as a String rather than a number, so no arithmetic with the numeric payment fields is
     * possible without parsing it first.
     */
    public String money_saved;
    public String evaluate_link;

    /**
     * Accessors below are plain pass-throughs with no validation; a setter accepts any value,
     * including negatives and null.
     */
    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public boolean isAuto_sign() {
        return auto_sign;
    }

    public void setAuto_sign(boolean auto_sign) {
        this.auto_sign = auto_sign;
    }

    public int getBuyer_confirm_delay_count() {
        return buyer_confirm_delay_count;
    }

    public void setBuyer_confirm_delay_count(int buyer_confirm_delay_count) {
        this.buyer_confirm_delay_count = buyer_confirm_delay_count;
    }

    public int getCan_add_review() {
        return can_add_review;
    }

    public void setCan_add_review(int can_add_review) {
        this.can_add_review = can_add_review;
    }

    public int getCan_delay_sign() {
        return can_delay_sign;
    }

    public void setCan_delay_sign(int can_delay_sign) {
        this.can_delay_sign = can_delay_sign;
    }

    public int getCan_urge_ship() {
        return can_urge_ship;
    }

    public void setCan_urge_ship(int can_urge_ship) {
        this.can_urge_ship = can_urge_ship;
    }

    public int getCancelable() {
        return cancelable;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getFinished_status() {
        return finished_status;
    }

    public void setFinished_status(int finished_status) {
        this.finished_status = finished_status;
    }

    public boolean isForbid_refund() {
        return forbid_refund;
    }

    public void setForbid_refund(boolean forbid_refund) {
        this.forbid_refund = forbid_refund;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public String getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(String group_order_id) {
        this.group_order_id = group_order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    /**
     * Returned as long, so a value with leading zeros or non-digit characters cannot be held; an
     * unset field returns 0.
     */
    public long getLogistic_id() {
        return logistic_id;
    }

    public void setLogistic_id(long logistic_id) {
        this.logistic_id = logistic_id;
    }

    public String getMall_icon() {
        return mall_icon;
    }

    public void setMall_icon(String mall_icon) {
        this.mall_icon = mall_icon;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    /**
     * Long like create_at and payment_time; the class does no time math, so comparing against a
     * clock is left to callers and assumes the same unit.
     */
    public long getPayment_deadline() {
        return payment_deadline;
    }

    public void setPayment_deadline(long payment_deadline) {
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

    public int getPayment_money_type() {
        return payment_money_type;
    }

    public void setPayment_money_type(int payment_money_type) {
        this.payment_money_type = payment_money_type;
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

    public long getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(long payment_time) {
        this.payment_time = payment_time;
    }

    public long getPayment_total() {
        return payment_total;
    }

    public void setPayment_total(long payment_total) {
        this.payment_total = payment_total;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public String getRecv_mobile() {
        return recv_mobile;
    }

    public void setRecv_mobile(String recv_mobile) {
        this.recv_mobile = recv_mobile;
    }

    public int getRecv_type() {
        return recv_type;
    }

    public void setRecv_type(int recv_type) {
        this.recv_type = recv_type;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    /**
     * An int, while payment_total is long; comparing the two widens this value to long.
     */
    public int getRefundable_amount() {
        return refundable_amount;
    }

    public void setRefundable_amount(int refundable_amount) {
        this.refundable_amount = refundable_amount;
    }

    public int getReview_reward_coins() {
        return review_reward_coins;
    }

    public void setReview_reward_coins(int review_reward_coins) {
        this.review_reward_coins = review_reward_coins;
    }

    /**
     * The field is also public, so it can change without going through this getter and setter
     * pair.
     */
    public int getSign_reward_coins() {
        return sign_reward_coins;
    }

    public void setSign_reward_coins(int sign_reward_coins) {
        this.sign_reward_coins = sign_reward_coins;
    }

    /**
     * status_text is public too, so direct writes bypass setStatus_text; both routes reach the
     * same field.
     */
    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this order;
     * null when never set.
     */
    public List<OrderGoodsEntity> getGoods_list() {
        return goods_list;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show here too.
     */
    public void setGoods_list(List<OrderGoodsEntity> goods_list) {
        this.goods_list = goods_list;
    }
}
