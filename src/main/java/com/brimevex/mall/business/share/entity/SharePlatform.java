/*
 * Integer codes for share targets, used in SharePresenter's switches. Platform has source
 * retention, so nothing about it survives to runtime.
 */
package com.brimevex.mall.business.share.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SharePlatform {

    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int WX = 3;
    public static final int WX_TIMELINE = 4;
    public static final int WX_GROUP = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {

    }
}
