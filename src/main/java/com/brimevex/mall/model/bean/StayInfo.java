/*
 * Holds the name, image, tpl, tdata and link strings of one item; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.brimevex.mall.model.bean;

import android.support.annotation.Keep;

@Keep
public class StayInfo {
    public String name;

    public String image;

    public String tpl;

    public String tdata;

    public String link;
}
