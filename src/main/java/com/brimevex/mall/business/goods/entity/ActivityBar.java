package com.brimevex.mall.business.goods.entity;

/**
 * The activity bar over the goods gallery: its type (2 is a flash sale) and the bar's details.
 */
public class ActivityBar {
    private int type;
    private DetailsBarDescribe detail;

    public int getType() {
        return type;
    }

    public DetailsBarDescribe getDetail() {
        return detail;
    }
}
