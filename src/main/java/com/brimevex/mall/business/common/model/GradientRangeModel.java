/*
 * Describes one price tier: its configured stock, the stock left, the original price, the coin
 * amount and the money type.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class GradientRangeModel implements ItemModel2, Serializable {
    public int init_stock; //开启商品录入时配置的库存数
    /**
     * The stock still left, set against init_stock.
     */
    public int remain;

    public double price; //原价
    public double coin; //红包
    public int money_type; //2是红包1是积分
}
