/*
 * String keys naming order and goods fields.
 */
package com.brinotia.im.util;

public class Constant {
    /**
     * Goods uses the same key strings as Order for id, title, image, money type, role and price,
     * so these fields read the same in both.
     */
    public interface Order{
        String SHOU_HOU_STATUS = "SHOU_HOU_STATUS";//售后状态
        //订单
        String ORDER_ID = "id";
        String GOODS_NAME = "title";
        String IMG_URL = "thumbImage";
        String STATUS = "status";
        String MONEY_TYPE = "moneyType";
        String TO_ROLE = "toRole";
        String PRICE = "price";
    }
    public interface Goods{
        String GOODS_ID = "id";
        String NAME = "title";
        String IMG_URL = "thumbImage";
        String MONEY_TYPE = "moneyType";
        String TO_ROLE = "toRole";
        String PRICE = "price";
    }
}
