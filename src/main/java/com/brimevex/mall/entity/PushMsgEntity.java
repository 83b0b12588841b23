/*
 * A public-field, serializable holder for a push message's url, type, schema, badge and extra.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class PushMsgEntity implements Serializable {
    public String url;
    public int type;
    public String schema;
    public int badge;
    public String extra;
}
