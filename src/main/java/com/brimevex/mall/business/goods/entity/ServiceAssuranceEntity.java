/*
 * Serializable service-assurance item usable as an ItemModel2: one icon, a list of text lines and
 * a link.
 */
package com.brimevex.mall.business.goods.entity;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;
import java.util.List;

public class ServiceAssuranceEntity implements ItemModel2,Serializable {
    public String icon;
    public List<String> text;
    public String link;
}
