/*
 * Plain promotion record with texts, a long amount, min_price, start and end times, an id and
 * links. Compared with PromotionEntity, it adds selected, reach and remind_text and is not
 * Serializable.
 */
package com.brimevex.mall.business.goods.entity;

public class Promotion {
    public String name,desc;
    public long amount;
    public long min_price;
    public long use_start_time;
    public long use_end_time;
    public String promotion_id;
    public boolean selected;

    public String label;

    public String link,link_text;

    public boolean reach;
    public String remind_text;

}
