/*
 * Fixed id, display name and preview URLs of the official customer-service channel; interface
 * fields are implicitly public static final.
 */
package com.brimevex.mall.im.utils;

public interface IMConstant {
    String GUAN_FANG_ID = "kefuchannelimid_891293";
    String GUAN_FANG_NAME = "示例商城官方客服";
    String GUAN_FANG_GOODS_ITEM_URL = "https://oms.mall.example/glist/preview";
    String GUAN_FANG_ORDER_ITEM_URL = "https://third.mall.example/open/fc79babb0a4ef32bd0a9d038965a1055";
}
