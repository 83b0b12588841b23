/*
 * Response holding two lists of scrolling message items, list and pin_list. Each item has a
 * message, a link and an icon.
 */
package com.brimevex.mall.entity.response;

import java.util.ArrayList;

/**
 * Extends com.solrato.base.response.BaseResponse, not the BaseResponse in this package.
 */
public class RecommendDanmuResp extends com.solrato.base.response.BaseResponse {

    public Data data;

    /**
     * Non-static inner class, so it depends on an enclosing response. Both lists are null until
     * set.
     */
    public class Data{
       public ArrayList<Item> list;
       public ArrayList<Item> pin_list;

    }

    /**
     * Static and made of public fields only.
     */
    public static class Item{
        public String msg;
        public String link;
        public String icon;

    }

}
