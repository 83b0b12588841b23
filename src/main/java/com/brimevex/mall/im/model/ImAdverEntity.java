/*
 * Serializable billboard entry with title, subtitle, logo, link and mark strings.
 */
package com.brimevex.mall.im.model;

import java.io.Serializable;

public class ImAdverEntity implements Serializable {

    public String title;
    public String subtitle;
    public String logo;
    public String link;
    public String mark;


}
