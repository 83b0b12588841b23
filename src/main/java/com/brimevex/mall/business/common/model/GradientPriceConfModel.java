/*
 * Models a gradient-price block: a title and background, a start and deadline window, see-all and
 * entry links, and its list of gradient-price goods.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.business.common.itementity.LinkAllEntity;
import com.brimevex.mall.entity.goodsentity.GradientPriceGoodsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GradientPriceConfModel implements ItemModel2, Serializable {
    public TitleBackgroundModel title_background;
    public String title;
    /**
     * start and deadline bound the block's window as raw long values.
     */
    public long start;
    public long deadline;
    public LinkAllEntity link_to_all;
    public ArrayList<EntryModel> entry;
    public ArrayList<GradientPriceGoodsEntity> items;
}
