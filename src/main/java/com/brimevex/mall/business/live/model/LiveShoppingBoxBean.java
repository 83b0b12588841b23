package com.brimevex.mall.business.live.model;

import java.util.List;

/**
 * The room's goods, in the order of the box.
 */
public class LiveShoppingBoxBean {
    public int total;
    public List<LiveGoodsEntity> list;
}
