/*
 * Describes a group of bricks with a title, background, subtitles, a link and image items. Each
 * item's resource id comes from its own link.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;
import com.report.AppIdResolver;

import java.util.ArrayList;

public class BrickGroupConfModel implements ItemModel2 {
    public String title;
    public TitleBackgroundModel title_background;
    public String link;
    public ArrayList<SubTitleModel> sub_titles;
    public ArrayList<Item> items;

    public static class Item extends BrickTDataItem {
        public String link;
        public String image;

        @Override
        public String getResId() {
            // The resource id is parsed from link on each call rather than stored, so changing
            // link changes the id.
            return AppIdResolver.parseResId(link);
        }
    }
}
