/*
 * Holds a banner block's setup: a height-to-width ratio string, a list of image and link items and
 * a list of poster skins. It also reports a view type for multi-type adapter lists.
 */
package com.brimevex.mall.business.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.contract.PosterProvider;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerConfModel implements MultiItemEntity, ItemModel2 {
    public String ratio;//高宽比
    public ArrayList<Item> items;
    public ArrayList<PosterProvider.PosterData> sloganSkins;

    @Override
    public int getItemType() {
        // The view type is the Class object's hash code, so every BannerConfModel shares one
        // value. That value holds within a run, but can differ between processes.
        return BannerConfModel.class.hashCode();
    }

    public static class Item implements ItemModel2, Serializable {
        public String image;
        public String link;
        public String tdata;
    }

}
