/*
 * Carries a tappable row with a left text, a right text and a link, and reports view type 110.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.ItemModel;

public class LinkAllEntity implements ItemModel2, ItemModel {
    public String posid;
    public String text;
    public String text_right;
    public String link;

    @Override
    public int getViewType() {
        return 110;
    }
}
