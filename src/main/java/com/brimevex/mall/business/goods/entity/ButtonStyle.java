/*
 * Holds a button's label and its price label as two plain strings.
 */
package com.brimevex.mall.business.goods.entity;

public class ButtonStyle {

    public String text;
    public String price_text;

}
