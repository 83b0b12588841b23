/*
 * Holds a custom card entry with a ratio, a card type and a card page entity, plus a path and a
 * value map behind accessors. It always reports adapter view type 5.
 */
package com.brimevex.mall.business.common.response;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.icard.data.CardPageEntity;

import java.util.Map;

public class Custom implements ItemModel {

    public static final String FAV = "fav";

    /**
     * 比例
     */
    public String ratio;
    /*cardType 卡片type*/
    public String cardType;
    public CardPageEntity iCardPageEntity;
    private String path;

    /**
     * Untyped map, stored and returned exactly as given through setVals and getVals.
     */
    private Map vals;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map getVals() {
        return vals;
    }

    public void setVals(Map vals) {
        this.vals = vals;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
