/*
 * Four string key constants, implicitly public static final as interface fields; two of them end
 * with a dot and two do not.
 */
package com.brimevex.mall.business.goods.entity;

public interface ICartReportParams {


    String REPLACE_SKU_KEY = "replace.sku";
    String SKU_OUT_KEY = "tight.stock.";
    String PRICE_SALE_KEY = "goods_hint.";
    String SKU_REPLACE_CLICK_KEY = "click.replace.sku";

}
