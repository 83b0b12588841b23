/*
 * Carries the share-card hint, titles and image, plus the link to share, all as strings.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

public class ShareParamModel implements ItemModel2 {
    public String hint; //提示语
    public String title; //主标题
    public String subtitle; //副标题
    public String image; //分享卡左侧图片
    public String link;
}
