/*
 * Holds three public strings and a float ratio, is Serializable and has no logic.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class NegativeConfigEntity implements Serializable{

    public String negative_id;
    public String negative_tap;
    public String negative_icon;
    public float negative_icon_ratio; // 长宽比

}
