package com.brimevex.mall.mtenum;

/**
 * Goods' no_order field, used as an ordinal: ALL (0) can be ordered, every other value cannot.
 */
public enum NoOrder {
    ALL, NORDER, ONSLE, SOLDOUT;

    public int value() {
        return ordinal();
    }
}
