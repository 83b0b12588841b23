/*
 * Serializable description of a click action: an int type, a link with its method and params,
 * toast keys and two flags. link_params is a LinkedHashMap, so its entries iterate in insertion
 * order.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class OnClickEntity implements Serializable{
    public int type;
    public String link;
    public String link_method;
    public LinkedHashMap<String,Object> link_params;
    public String toast_key;
    public ToastShareKeyEntity toast_share_key;
    public boolean toast_share;
    public boolean refresh;
}
