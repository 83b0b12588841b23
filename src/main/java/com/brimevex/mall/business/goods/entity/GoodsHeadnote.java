/*
 * Plain holder of a title, a subtitle and a nested GoodsHeadnoteMsg; GoodsDetailsEntity.headnote
 * refers to one.
 */
package com.brimevex.mall.business.goods.entity;

public class GoodsHeadnote {
    public GoodsHeadnoteMsg msg;
    public String title;
    public String subtitle;
}
