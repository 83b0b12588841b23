/*
 * Holds the two home ad slots, one for the personal page corner and one for the home top banner,
 * each an image with a link.
 */
package com.brimevex.mall.business.home.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.io.Serializable;

public class HomeAdsResponse extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public Item personal_page; //我页右上角
        public Item top; //首页顶部banner
    }

    public static class Item implements ItemModel2, ItemModel {
        public String img_url;
        public String link_url;

        @Override
        public int getViewType() {
            // Fixed row type 101, apart from the 100 and 102 used by banner and shortcut data.
            return 101;
        }
    }
}
