/*
 * Carries the title row above tiered-price products (title, start and deadline, entries and
 * background) and reports view type 112, one higher than the tiered-price item's.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.TitleBackgroundModel;

import java.util.ArrayList;

public class GradientPriceTitleEntity implements ItemModel2, ItemModel {

    public String posid;
    public String id;
    public String title;
    public long start;
    public long deadline;
    public ArrayList<EntryModel> entry;
    public TitleBackgroundModel title_background;

    @Override
    public int getViewType() {
        return 112;
    }
}
