/*
 * Describes an entry image with its ratio and link, all kept as strings as received.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class EntryModel implements ItemModel2, Serializable {
    public String image;
    public String ratio;
    public String link;
}
