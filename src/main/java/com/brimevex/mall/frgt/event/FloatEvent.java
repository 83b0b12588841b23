package com.brimevex.mall.frgt.event;

import com.brimevex.mall.frgt.model.StringPair;

/**
 * A floating icon a web dialog leaves on the home page when it closes: its picture and the link it opens
 * (first and second of the pair the home page takes).
 */
public class FloatEvent extends StringPair {
    public final String icon;
    public final String link;

    public FloatEvent(String icon, String link) {
        super(icon, link);
        this.icon = icon;
        this.link = link;
    }
}
