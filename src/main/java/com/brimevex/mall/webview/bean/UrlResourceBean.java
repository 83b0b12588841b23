/*
 * Holds a link that can be replaced and records whether any replacement has happened. toString
 * serialises the bean to JSON through JsonUtils.
 */
package com.brimevex.mall.webview.bean;

import android.support.annotation.NonNull;

import com.github.galnobex.libs.utils.JsonUtils;

public class UrlResourceBean {
    private String link;
    private boolean replaced = false;

    public UrlResourceBean(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    /**
     * replaced becomes true on any call, even when the new link equals the old one.
     */
    public void replaceUrl(String link) {
        replaced = true;
        this.link = link;
    }
    public boolean isReplaced() {
        return replaced;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
