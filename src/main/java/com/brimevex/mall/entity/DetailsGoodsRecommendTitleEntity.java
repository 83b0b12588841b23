/*
 * Holds a single public title string.
 */
package com.brimevex.mall.entity;

public class DetailsGoodsRecommendTitleEntity {
    public String title;
}
