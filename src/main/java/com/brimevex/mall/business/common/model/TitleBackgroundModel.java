/*
 * Describes a title background image by URL and ratio. The ratio note says when no image is sent.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class TitleBackgroundModel implements ItemModel2, Serializable {
    public String url;
    public String ratio; //null or ""时后端不返回底图
}
