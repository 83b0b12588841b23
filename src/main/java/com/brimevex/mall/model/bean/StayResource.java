/*
 * Holds a list of item strings; null when no list was set.
 */
package com.brimevex.mall.model.bean;

import java.util.List;

public class StayResource {
    public List<String> items;
}
