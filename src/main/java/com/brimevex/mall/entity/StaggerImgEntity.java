/*
 * An image entry with link, ratio and position id that always reports view type 10003.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.business.common.model.ItemModel;

public class StaggerImgEntity implements ItemModel {
    public String url;
    public String link;
    public String ratio;
    public String posId;

    @Override
    public int getViewType() {
        return 10003;
    }
}
