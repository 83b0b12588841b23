/*
 * Holds an order-list reply as nested plain objects: a message, an integer code and a time at the
 * top, and a DataBean with an offset string and a list of order rows. Each row may also carry a
 * list of goods specs. Every class has only fields with getters and setters, so nothing is
 * computed when values are read or written. Two static helpers sit beside the data and turn a
 * process status code and a refund status code into one display label. They read no instance
 * state, so they can be called without any order object.
 */
package com.brimevex.mall.entity;

import java.util.List;

public class OrderListEntity {

    private String message;
    private int code;
    /**
     * Null until setData is called, so code that reads getData().getList() must check the wrapper
     * first and then the list before iterating.
     */
    private DataBean data;
    /**
     * code and time are primitive ints, so a value that was never set reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging payload: offset is kept as a String, not a number. The list setter stores the
     * caller's reference itself, so later changes to that list show through getList, and the list
     * is null until it is set.
     */
    public static class DataBean {
        private String offset;
        private List<ListBean> list;

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row. Most fields are private with a getter and setter pair, but status_text
         * and sign_reward_coins are public fields with no accessors, so callers read and write
         * them directly.
         */
        public static class ListBean {

            /**
             * The can_ and status fields are plain ints, not booleans. Each keeps whatever number
             * was set and reads 0 when never set, and no method in this class gives their values a
             * meaning.
             */
            private int can_delay_sign;
            private int can_urge_ship;
            private int cancelable;
            private int finished_status;
            private String goods_icon;
            private long goods_id;
            private String goods_name;
            private String id;
            private int lock_status;
            /**
             * A primitive long, so a row without a logistics record reads as 0 rather than null.
             */
            private long logistic_id; // 物流id
            private String mall_name;
            private long payment_deadline;
            private int payment_express;
            private int payment_method;
            private int payment_mall_discount;
            private int payment_money_type;
            private int payment_status;
            private int payment_system_discount;
            private long payment_time;
            /**
             * payment_total is a long, while the unit price, express fee and both discounts are
             * ints. Nothing here checks that the total agrees with those parts, and each value is
             * stored exactly as set.
             */
            private long payment_total;
            /**
             * No instance method turns process_status or refund_status into text. The static
             * getStatus helper below takes both codes as arguments instead.
             */
            private int process_status;
            private int recv_type;
            private int refund_status;
            private int can_add_review; //是否能评价
            /**
             * Stored as set; nothing in this class bounds this count or ties it to can_delay_sign.
             */
            private int buyer_confirm_delay_count;
            private long goods_sku_id;
            private int goods_unit_price;
            private int goods_quantity;
            private long mall_id;
            private String mall_icon; // 店铺icon
            /**
             * Null when never set, and the getter returns the stored list itself, not a copy.
             */
            private List<GoodsSpecsBean> goods_specs; // 规格列表
            /**
             * Public and without accessors, unlike the private fields around it, so any code may
             * assign it directly.
             */
            public String status_text;//状态描述
            public int sign_reward_coins;//签收奖励m币
            /**
             * refund_id and group_order_id are Strings, while logistic_id, mall_id and goods_id
             * are longs, so each id keeps its own type when passed on.
             */
            private String refund_id;  //售后id
            private String group_order_id;  //拼团id
            private int review_reward_coins; //评价奖励m币

            public int getReview_reward_coins() {
                return review_reward_coins;
            }

            public void setReview_reward_coins(int review_reward_coins) {
                this.review_reward_coins = review_reward_coins;
            }

            public int getCan_add_review() {
                return can_add_review;
            }

            public void setCan_add_review(int can_add_review) {
                this.can_add_review = can_add_review;
            }

            public int getRecv_type() {
                return recv_type;
            }

            public void setRecv_type(int recv_type) {
                this.recv_type = recv_type;
            }

            public int getPayment_money_type() {
                return payment_money_type;
            }

            public void setPayment_money_type(int payment_money_type) {
                this.payment_money_type = payment_money_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getMall_id() {
                return mall_id;
            }

            public void setMall_id(long mall_id) {
                this.mall_id = mall_id;
            }

            public String getMall_name() {
                return mall_name;
            }

            public void setMall_name(String mall_name) {
                this.mall_name = mall_name;
            }

            public String getMall_icon() {
                return mall_icon;
            }

            public void setMall_icon(String mall_icon) {
                this.mall_icon = mall_icon;
            }

            public long getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(long goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_icon() {
                return goods_icon;
            }

            public void setGoods_icon(String goods_icon) {
                this.goods_icon = goods_icon;
            }

            public long getGoods_sku_id() {
                return goods_sku_id;
            }

            public void setGoods_sku_id(long goods_sku_id) {
                this.goods_sku_id = goods_sku_id;
            }

            public int getGoods_unit_price() {
                return goods_unit_price;
            }

            public void setGoods_unit_price(int goods_unit_price) {
                this.goods_unit_price = goods_unit_price;
            }

            public int getGoods_quantity() {
                return goods_quantity;
            }

            public void setGoods_quantity(int goods_quantity) {
                this.goods_quantity = goods_quantity;
            }

            public int getBuyer_confirm_delay_count() {
                return buyer_confirm_delay_count;
            }

            public void setBuyer_confirm_delay_count(int buyer_confirm_delay_count) {
                this.buyer_confirm_delay_count = buyer_confirm_delay_count;
            }

            public int getProcess_status() {
                return process_status;
            }

            public void setProcess_status(int process_status) {
                this.process_status = process_status;
            }

            public int getFinished_status() {
                return finished_status;
            }

            public void setFinished_status(int finished_status) {
                this.finished_status = finished_status;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(int refund_status) {
                this.refund_status = refund_status;
            }

            public int getLock_status() {
                return lock_status;
            }

            public void setLock_status(int lock_status) {
                this.lock_status = lock_status;
            }

            public int getCancelable() {
                return cancelable;
            }

            public void setCancelable(int cancelable) {
                this.cancelable = cancelable;
            }

            public int getCan_urge_ship() {
                return can_urge_ship;
            }

            public void setCan_urge_ship(int can_urge_ship) {
                this.can_urge_ship = can_urge_ship;
            }

            public int getCan_delay_sign() {
                return can_delay_sign;
            }

            public void setCan_delay_sign(int can_delay_sign) {
                this.can_delay_sign = can_delay_sign;
            }

            public long getPayment_deadline() {
                return payment_deadline;
            }

            public void setPayment_deadline(long payment_deadline) {
                this.payment_deadline = payment_deadline;
            }

            public long getPayment_total() {
                return payment_total;
            }

            public void setPayment_total(long payment_total) {
                this.payment_total = payment_total;
            }

            public int getPayment_express() {
                return payment_express;
            }

            public void setPayment_express(int payment_express) {
                this.payment_express = payment_express;
            }

            public int getPayment_system_discount() {
                return payment_system_discount;
            }

            public void setPayment_system_discount(int payment_system_discount) {
                this.payment_system_discount = payment_system_discount;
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

            public long getPayment_time() {
                return payment_time;
            }

            public void setPayment_time(long payment_time) {
                this.payment_time = payment_time;
            }

            public long getLogistic_id() {
                return logistic_id;
            }

            public void setLogistic_id(long logistic_id) {
                this.logistic_id = logistic_id;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public void setRefund_id(String refund_id) {
                this.refund_id = refund_id;
            }

            public List<GoodsSpecsBean> getGoods_specs() {
                return goods_specs;
            }

            public void setGoods_specs(List<GoodsSpecsBean> goods_specs) {
                this.goods_specs = goods_specs;
            }

            public String getGroup_order_id() {
                return group_order_id;
            }

            public void setGroup_order_id(String group_order_id) {
                this.group_order_id = group_order_id;
            }

            /**
             * One spec entry of an order row: a long id plus key and value strings. Each is stored
             * exactly as set, and the strings stay null until they are set.
             */
            public static class GoodsSpecsBean {
                /**
                 * spec_id : 规格ID
                 * spec_key : 规格名称
                 * spec_value : 规格值
                 */

                private long spec_id;
                private String spec_key;
                private String spec_value;

                public long getSpec_id() {
                    return spec_id;
                }

                public void setSpec_id(long spec_id) {
                    this.spec_id = spec_id;
                }

                public String getSpec_key() {
                    return spec_key;
                }

                public void setSpec_key(String spec_key) {
                    this.spec_key = spec_key;
                }

                public String getSpec_value() {
                    return spec_value;
                }

                public void setSpec_value(String spec_value) {
                    this.spec_value = spec_value;
                }
            }
        }
    }

    /**
     * Picks a base label from the process code, then, for every code except 3, appends the refund
     * phrase from getRefund_status after a space. Codes 9 to 13 all give the same cancelled label,
     * and 0 gives the deleted label. Any code outside 0 to 16 matches no case, so the method
     * returns the empty string it started with.
     */
    public static String getStatus(int progressStatus, int refundStatus) {
        // Returned unchanged when progressStatus matches no case.
        String status = "";
        switch (progressStatus) {
            case 1:
                status = "待付款 " + getRefund_status(refundStatus);
                break;
            case 2:
                status = "待拼单 " + getRefund_status(refundStatus);
                break;
            // Code 3 ignores refundStatus, so its label has no trailing space and no refund text.
            case 3:
                status = "待开奖";
                break;
            case 4:
                // Example: getStatus(4, 1) gives "待发货 退款申请中", while getStatus(4, 0) gives "待发货 "
                // with only a trailing space, because refund code 0 maps to an empty string.
                status = "待发货 " + getRefund_status(refundStatus);
                break;
            case 5:
                status = "待收货 " + getRefund_status(refundStatus);
                break;
            case 6:
                status = "待评价 " + getRefund_status(refundStatus);
                break;
            case 7:
                status = "已评价 " + getRefund_status(refundStatus);
                break;
            case 8:
                status = "支付超时 " + getRefund_status(refundStatus);
                break;
            // Cases 9 to 13 repeat one label, so if that text changes, all five branches must
            // change together to stay consistent.
            case 9:
                status = "已取消 " + getRefund_status(refundStatus);
                break;
            case 10:
                status = "已取消 " + getRefund_status(refundStatus);
                break;
            case 11:
                status = "已取消 " + getRefund_status(refundStatus);
                break;
            case 12:
                status = "已取消 " + getRefund_status(refundStatus);
                break;
            case 13:
                status = "已取消 " + getRefund_status(refundStatus);
                break;
            case 14:
                status = "发货失败 " + getRefund_status(refundStatus);
                break;
            case 15:
                status = "报关中 " + getRefund_status(refundStatus);
                break;
            case 16:
                status = "报关失败 " + getRefund_status(refundStatus);
                break;
            // Case order does not affect the switch result; code 0 still yields the deleted label
            // plus the refund phrase.
            case 0:
                status = "已删除 " + getRefund_status(refundStatus);
                break;
        }
        return status;
    }

    /**
     * Maps a refund code to a phrase. Codes 1 to 8 each return a fixed string, while 0 and any
     * other value break out of the switch and fall through to the final empty-string return.
     * Despite its name, this is a static helper, not an accessor for the refund_status field.
     */
    public static String getRefund_status(int status) {
        switch (status) {
            // Code 0 reaches the same empty result as unknown codes, so a caller cannot tell them
            // apart from the return value.
            case 0:

                break;
            case 1://退款申请中
                return "退款申请中";
            case 2://退款退货申请中
                return "退款退货申请中";
            case 3:
                return "卖家已拒绝退款申请";
            case 4://商家拒绝退款退货申请
                return "卖家已拒绝退款退货申请";
            case 5://买家退货中
                return "买家退货中";
            case 6://退货已发出
                return "买家退货已发出";
            // Codes 7 and 8 return identical text.
            case 7:
                return "退货退款成功";
            case 8:
                return "退货退款成功";
            default:

                break;
        }
        // Reached for code 0 and for every unlisted code.
        return "";
    }
}
