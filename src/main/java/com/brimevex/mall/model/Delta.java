package com.brimevex.mall.model;

import java.util.Map;

/**
 * The cart change returned when skus are removed: how the count of each sku id changed.
 */
public class Delta {
    public Map<String, Integer> delta;
}
