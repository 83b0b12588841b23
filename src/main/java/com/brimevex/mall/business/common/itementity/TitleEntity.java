/*
 * Carries a plain title row with its link, sub-titles and background, and reports view type 105,
 * the lowest code among the entities here; unlike the flash-sale and tiered-price titles it has no
 * time window.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.SubTitleModel;
import com.brimevex.mall.business.common.model.TitleBackgroundModel;

import java.util.ArrayList;

public class TitleEntity implements ItemModel2, ItemModel {
    public String posid;
    public String link;
    public ArrayList<SubTitleModel> sub_titles;
    public String title;
    public TitleBackgroundModel title_background;

    @Override
    public int getViewType() {
        return 105;
    }
}
