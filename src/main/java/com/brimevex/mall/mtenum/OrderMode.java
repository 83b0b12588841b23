package com.brimevex.mall.mtenum;

/**
 * Goods' order_mode field, used as an ordinal: both ways, alone only, group only.
 */
public enum OrderMode {
    ALL, BUYALONE, COLLAGE;

    public int value() {
        return ordinal();
    }
}
