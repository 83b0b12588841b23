package com.brimevex.mall.business.goods.view.sku;

/**
 * One spec value in the picture-and-text spec list: its picture url and text.
 */
public class SpecItem {
    public String specUrl;
    public String specText;

    public SpecItem() {
    }

    public SpecItem(String specUrl, String specText) {
        this.specUrl = specUrl;
        this.specText = specText;
    }
}
