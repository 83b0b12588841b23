/*
 * Models a shortcut-entry block: a height-to-width ratio, a top brand title, an int flag, and
 * items. Each item has an image, text, link and optional poster skin.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;
import com.brimevex.mall.business.common.itementity.BrandTitleEntity;
import com.brimevex.mall.contract.PosterProvider;
import com.report.AppIdResolver;

import java.util.ArrayList;

/**
 * 快捷入口
 */
public class ShortcutConfModel implements ItemModel2 {
    public String ratio;//高宽比

    public ArrayList<Item> items;
    public BrandTitleEntity top;

    public int flag;

    public static class Item extends BrickTDataItem {
        public String image;
        public String text;
        public String link;
        public PosterProvider.PosterData skin;

        @Override
        public String getResId() {
            // The resource id is parsed from link on each call, the same way as
            // BrickGroupConfModel.Item.
            return AppIdResolver.parseResId(link);
        }
    }
}
