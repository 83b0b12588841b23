/*
 * Holds one subtitle name. Block models keep lists of these.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class SubTitleModel implements ItemModel2, Serializable {
    public String name;
}
