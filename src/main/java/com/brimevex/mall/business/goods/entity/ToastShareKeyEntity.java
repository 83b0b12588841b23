/*
 * Carries icon, title, hint, detail, url and page name strings, all public and Serializable.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

public class ToastShareKeyEntity implements Serializable {

    public String icon;
    public String title;
    public String hint;
    public String detail;
    public String url;
    public String page_name;
}
