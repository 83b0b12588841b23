/*
 * Holds a link and a type string and decides whether that link should be opened with a delay. Only
 * types "2" and "3" with a non-empty link qualify, and then only when the link's query marks it
 * neither as a modal nor as no-delay.
 */
package com.brimevex.mall.business.main;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brimevex.mall.router.LinkTypeChecker;

/**
 * DP 策略数据结构
 */

public class DPStrategyVO {
    private String link;
    private String type;

    DPStrategyVO(String link, String type) {
        this.link = link;
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Example: type "3" with link "x?__modal=1" gives false, while type "2" with a link that has
     * neither marker gives true.
     */
    boolean isNeedDelay() {
        if (TextUtils.isEmpty(link)) {
            return false;
        }

        boolean needDelay = "3".equals(type) || "2".equals(type);

        return needDelay && checkQuery();
    }

    private boolean checkQuery() {
        Uri uri = null;
        try {
            uri = Uri.parse(link);
        } catch (Exception e) {
        }
        // When no Uri is available, links recognized as native or H5 are not delayed and anything
        // else is.
        if (uri == null) {
            if (LinkTypeChecker.isNativeLink(link) || LinkTypeChecker.isH5Link(link)) {
                return false;
            } else {
                return true;
            }
        }
        String __modal = uri.getQueryParameter("__modal");
        String __nodelay = uri.getQueryParameter("__nodelay");

        // 没有标记的弹窗才需要延时
        return !"1".equalsIgnoreCase(__modal) && TextUtils.isEmpty(__nodelay);
    }

    @NonNull
    @Override
    public String toString() {
        return "DPStrategyVO{" +
                "link='" + link + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
