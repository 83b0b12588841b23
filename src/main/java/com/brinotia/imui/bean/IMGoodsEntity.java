/*
 * Carries one goods item's listing data as public fields with no behaviour: ids and names,
 * thumbnail, accepted money types, group and normal price ranges, sales figures, prime texts and
 * an Ethumb object from GoodsListResponse.
 */
package com.brinotia.imui.bean;

import com.brimevex.mall.business.common.response.GoodsListResponse;

import java.util.ArrayList;

/**
 * Title: IMGoodsEntity
 */

public class IMGoodsEntity {
    public String goods_id;
    public String goods_name;
    public String short_name;
    public String thumb_url;
    public ArrayList<Integer> money_types;
    public double min_group_price;
    public double min_normal_price;
    public double max_normal_coin;
    public double max_normal_diamond;
    public double min_normal_coin;
    public double min_normal_diamond;
    public long sales;
    public String sales_text;
    public int order_mode;
    public String mall_name;
    public double market_price;
    public String prime_text;
    public String prime_discount_text;
    public String prime_save_text;
    public long prime_min_price;
    public GoodsListResponse.Ethumb ethumb;
}
