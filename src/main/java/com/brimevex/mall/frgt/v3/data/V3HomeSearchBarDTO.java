package com.brimevex.mall.frgt.v3.data;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

/**
 * The V3 home's search-bar icon (GET /v1/config/home_bar, "search_bar"): its picture and the link
 * it opens.
 */
public class V3HomeSearchBarDTO implements IBaseDTO {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
