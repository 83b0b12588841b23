/*
 * Serializable guide bar item usable as an ItemModel2: a tpl string plus an untyped data map.
 */
package com.brimevex.mall.business.goods.entity;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;
import java.util.Map;

public class GuideBarEntity implements ItemModel2, Serializable {
    public String tpl;
    public Map<String,Object> data;
}
