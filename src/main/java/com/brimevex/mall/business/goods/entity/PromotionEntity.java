/*
 * Serializable promotion record with texts, an id, a long amount, min_price, start and end times,
 * and a link; GoodsDetailsEntity.promotions is a list of these.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

public class PromotionEntity implements Serializable {
    public String name,desc,label;
    public String promotion_id;
    public long amount;
    public long min_price;
    public long use_start_time;
    public long use_end_time;
    public String link,link_text;
}
