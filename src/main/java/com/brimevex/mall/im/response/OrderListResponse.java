/*
 * Response to the order list calls. Its data holds a paging offset and a list of order Items. Each
 * Item flattens order, payment, refund, logistics and goods fields, together with the goods'
 * chosen specs.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  我的客服发送订单消息列表
 */

public class OrderListResponse extends BaseResponse {

    public Data data;

    /**
     * This same Data type is returned inside the generic Response wrapper by getOrderListRx.
     */
    public static class Data implements Serializable {
        public String offset;
        public ArrayList<Item> list;
    }

    /**
     * Flags such as cancelable, can_urge_ship and can_add_review are ints rather than booleans,
     * while forbid_refund is a boolean. Money and quantity values are plain ints or longs with no
     * unit conversion here.
     */
    public static class Item implements Serializable {
        public long create_at;
        public long goods_sku_id;
        public long logistic_id;
        public String group_order_id;
        public int can_delay_sign;
        public int buyer_confirm_delay_count;
        public long payment_deadline;
        public String mall_name;
        public String goods_name;
        public String id;
        public int goods_quantity;
        public long goods_id;
        public String mall_icon;
        public String status_text;
        public int payment_money_type;
        public int payment_system_discount;
        public boolean forbid_refund;
        public long mall_id;
        public int process_status;
        public int payment_express;
        public int payment_status;
        public long payment_time;
        public int payment_mall_discount;
        public String goods_icon;
        public int lock_status;
        public int goods_unit_price;
        public int recv_type;
        public int sign_reward_coins;
        public int review_reward_coins;
        public int cancelable;
        public int can_urge_ship;
        public String refund_id;
        public long payment_total;
        public int refund_status;
        public int finished_status;
        public int can_add_review;
        public int payment_method;
        public ArrayList<GoodsSpecsBean> goods_specs;
    }

    /**
     * One chosen specification of the goods: a key and value pair with its spec id.
     */
    public static class GoodsSpecsBean implements Serializable {

        public long spec_id;
        public String spec_key;
        public String spec_value;
    }
}
