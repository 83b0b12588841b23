/*
 * Plain holder of two titles and a detail URL, nested in GoodsHeadnote as its msg field.
 */
package com.brimevex.mall.business.goods.entity;

public class GoodsHeadnoteMsg {
    public String detail_url;
    public String details_title;
    public String title;
}
