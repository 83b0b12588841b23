/*
 * Holds an order confirmation shown in chat: the buyer address, one goods line with its specs,
 * payment totals and a status. getOrderInfo builds the summary line, and OrderConfirmStatus names
 * the values stored in order_confirm_status.
 */
package com.brinotia.imui.bean;

import com.brinotia.im.util.PriceConverter;

import java.util.List;

public class OrderConfirmData {

    /**
     * goods_icon : string
     * goods_id : 0
     * goods_name : string
     * goods_quantity : 0
     * goods_specs : [{"spec_id":0,"spec_key":"string","spec_value":"string"}]
     * goods_unit_price : 0
     * group_order_id : string
     * id : string
     */

    public BuyerAddressBean buyer_address;
    public String goods_icon;
    public int goods_id;
    public String goods_name;
    public int goods_quantity;
    public List<GoodsSpecs> goods_specs;
    public int goods_unit_price;
    public String group_order_id;
    public String id;

    public int order_confirm_status;  //1为用户已确认

    public int create_at;// 消息创建时间

    public String status_text;

    public int goods_sku_id;

    public int payment_money_type;
    public long payment_total;

    public String money_saved;

    /**
     * Formats quantity and total, passing payment_total and payment_money_type to PriceConverter
     * as strings. For example, quantity 3 yields "共3件商品，合计" followed by whatever the converter
     * returns.
     */
    public String getOrderInfo() {
        return String.format("共%s件商品，合计%s", goods_quantity, PriceConverter.convert(String.valueOf(payment_total), String.valueOf(payment_money_type)));
    }

    public static class OrderConfirmStatus {
        public static final int NO_OPERATION = 0;//默认未操作状态
        public static final int USER_CONFIRMED = 1;//用户已确认
        public static final int USER_MODIFIED = 2;//用户修改地址
    }

}
