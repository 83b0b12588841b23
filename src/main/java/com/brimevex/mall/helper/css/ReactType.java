package com.brimevex.mall.helper.css;

/**
 * Kinds of ReactView templates the app keeps styles for.
 */
public enum ReactType {
    JIA_GE_HENG_FU("price_banner");

    public final String key;

    ReactType(String key) {
        this.key = key;
    }
}
