/*
 * Serializable holder for the goods_notice section: several texts, an on flag, an int progress,
 * and an OnClickEntity for the click action.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

public class GoodsNoticeEntity implements Serializable {
    public OnClickEntity onclick;
    public boolean on;
    public String button_title;
    public String title;
    public String cookie;
    public String hint;
    public int progress;


}
