package com.brimevex.mall.frgt.event;

/**
 * A floating icon a web dialog leaves on the home page when it closes: its picture and the link it opens.
 */
public class FloatEvent {
    public final String icon;
    public final String link;

    public FloatEvent(String icon, String link) {
        this.icon = icon;
        this.link = link;
    }
}
