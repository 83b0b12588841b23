/*
 * Holds a return-goods request shown in chat: the goods line, the address to send goods back to,
 * the refund id, the refundable amount and payment data. getOrderInfo formats the count and
 * payment total the same way as the order confirmation and refund beans.
 */
package com.brinotia.imui.bean;

import com.brinotia.im.util.PriceConverter;

import java.util.List;

public class ReturnGoodsBean {

    /**
     * desc : string
     * goods_icon : string
     * goods_id : 0
     * goods_name : string
     * goods_quantity : 0
     * goods_specs : [{"spec_id":0,"spec_key":"string","spec_value":"string"}]
     * goods_unit_price : 0
     * group_order_id : string
     * id : string
     */

    public String desc;
    public String goods_icon;
    public int goods_id;
    public String goods_name;
    public int goods_quantity;
    public List<GoodsSpecs> goods_specs;
    public int goods_unit_price;
    public String group_order_id;
    public String id;
    public BuyerAddressBean refund_address;

    public int create_at;// 消息创建时间

    public String status_text;

    public String refund_id;

    public int refundable_amount;
    public int goods_sku_id;

    public int payment_money_type;
    public long payment_total;

    public String money_saved;

    /**
     * Takes the total from payment_total; refundable_amount is not part of this summary.
     */
    public String getOrderInfo() {
        return String.format("共%s件商品，合计%s", goods_quantity, PriceConverter.convert(String.valueOf(payment_total), String.valueOf(payment_money_type)));
    }


}
