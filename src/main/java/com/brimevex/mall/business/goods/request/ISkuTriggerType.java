/*
 * Integer codes for the caller that opened the SKU panel, stored in SkuPanelEntity.triggerType.
 */
package com.brimevex.mall.business.goods.request;

public interface ISkuTriggerType {
    int GOODS_DETAIL = 0;   //商详触发
    int JS_TO_NATIVE = 1;   //h5触发
    int SHOPPING_CART = 2;  //购物车触发
    int LIVE_ROOM = 3;      //直播间触发
}
