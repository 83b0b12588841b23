/*
 * Carries the home shortcut entries, each with an icon, title, link, priority and status. The
 * whole Data list forms one row of type 102, next to the 100 and 101 used by banner and ads.
 */
package com.brimevex.mall.business.home.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.List;

public class HomeShortcutResponse extends BaseResponse {
    public Data data;

    public static class Item implements ItemModel2 {
        public long id;
        public int priority;
        public int status;
        public String title;
        public String icon_url;
        public String link_url;
    }

    public class Data implements ItemModel {
        public List<Item> items;

        @Override
        public int getViewType() {
            return 102;
        }
    }
}
