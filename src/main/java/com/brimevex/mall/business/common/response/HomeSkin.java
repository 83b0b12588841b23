/*
 * Holds one skin: its type, start, end and repeat flags, and image, ratio and color strings.
 */
package com.brimevex.mall.business.common.response;

import java.io.Serializable;

public class HomeSkin implements Serializable {
    /**
     * Values for type.
     */
    public static final String PIC = "1";
    public static final String COLOR = "2";

    public String type;
    public boolean isStart;
    public boolean isEnd;
    public boolean repeat;
    public String img;
    public String ratio;
    public String color;

    /**
     * Field-by-field copy, so later changes to the copy's fields leave the original untouched.
     */
    public HomeSkin duplicate() {
        HomeSkin skin = new HomeSkin();
        skin.type = type;
        skin.isStart = isStart;
        skin.isEnd = isEnd;
        skin.repeat = repeat;
        skin.img = img;
        skin.ratio = ratio;
        skin.color = color;
        return skin;
    }
}
