/*
 * Holds two icons, two texts and a link for a brand title, as public fields only.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;

import java.io.Serializable;

public class BrandTitleEntity implements ItemModel2, Serializable {
    public String left_icon;
    public String right_icon;
    public String link;
    public String left_text;
    public String right_text;
}
