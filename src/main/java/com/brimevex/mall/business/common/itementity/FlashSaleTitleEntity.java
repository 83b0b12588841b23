/*
 * Carries the data of a flash-sale title row (title, series, background, start and deadline, link
 * and entries) and reports view type 113, which no other entity here returns.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.FlashSaleConfModel;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.TitleBackgroundModel;

import java.util.ArrayList;

//秒杀抢购标题
public class FlashSaleTitleEntity implements ItemModel2, ItemModel{
    public String posid;
    public String id;
    public String title;
    public ArrayList<FlashSaleConfModel.Series> series;
    public TitleBackgroundModel title_background;
    public long start;
    public long deadline;
    public String link;
    /**
     * Starts at 1, not 0, on every new entity until code sets it.
     */
    public int checkedId = 1;
    public ArrayList<EntryModel> entry;

    @Override
    public int getViewType() {
        return 113;
    }
}
