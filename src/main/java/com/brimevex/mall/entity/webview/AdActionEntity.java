package com.brimevex.mall.entity.webview;

/**
 * The answer to a web page's ad action: a status (0 ok, -1 failed) and a message or data.
 */
public class AdActionEntity {
    public int status;
    public Object data;

    public AdActionEntity(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}
