package com.brimevex.mall.business.goods.entity;

/**
 * The activity button that replaces the buy buttons: its text, link and text colour.
 */
public class OverlapButton {
    private String text;
    private String link;
    public String foreground;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
