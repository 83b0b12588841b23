/*
 * Holds a refund request shown in chat: the goods line, payment data, the requested amount and
 * three tip texts. pre_refund_status picks which tip getRefundTip returns, and RefundStatus names
 * its values 0, 1 and 2. Amounts go to PriceConverter together with payment_money_type.
 */
package com.brinotia.imui.bean;

import com.brinotia.im.util.PriceConverter;

import java.util.List;

public class RefundBean {
    /**
     * amount : 0
     * goods_icon : string
     * goods_id : 0
     * goods_name : string
     * goods_quantity : 0
     * goods_specs : [{"spec_id":0,"spec_key":"string","spec_value":"string"}]
     * goods_unit_price : 0
     * group_order_id : string
     * id : string
     * pre_refund_status : 0
     * refund_desc : string
     * refund_reason : string
     * refund_type : null
     */

    public int amount;
    public String goods_icon;
    public int goods_id;
    public String goods_name;
    public int goods_quantity;
    public List<GoodsSpecs> goods_specs;
    public int goods_unit_price;
    public String group_order_id;
    public String id;

    public String default_tips;
    public String agree_tips;
    public String reject_tips;

    /*
     * 0: 未操作
     * 1：已同意
     * 2：已拒绝
     */
    public int pre_refund_status;

    public String refund_desc;
    public String refund_reason;
    public String refund_type;

    public String pre_refund_id;

    public String status_text;

    public int goods_sku_id;

    public int payment_money_type;
    public long payment_total;

    public String money_saved;

    public String getOrderInfo() {
        return String.format("共%s件商品，合计%s", goods_quantity, PriceConverter.convert(String.valueOf(payment_total), String.valueOf(payment_money_type)));
    }

    /**
     * Maps status 1 to agree_tips and 2 to reject_tips. Status 0 and any other value, such as 5,
     * fall back to default_tips. A null tip field is returned as is.
     */
    public String getRefundTip() {
        if (pre_refund_status == 0) {
            return default_tips;
        } else if (pre_refund_status == 1) {
            return agree_tips;
        } else if (pre_refund_status == 2) {
            return reject_tips;
        } else {
            return default_tips;
        }
    }

    /**
     * Converts amount rather than payment_total, so this shows the refund sum instead of the order
     * total.
     */
    public String getRefundAmount() {
        return PriceConverter.convert(String.valueOf(amount), String.valueOf(payment_money_type));
    }


    public static class RefundStatus {
        public static final int NO_OPERATION = 0;
        public static final int USER_AGREED = 1;
        public static final int USER_REJECTED = 2;
    }
}
