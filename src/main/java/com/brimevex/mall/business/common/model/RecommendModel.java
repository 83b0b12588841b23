/*
 * Pairs an avatar with a content string for a goods recommendation.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class RecommendModel implements ItemModel2 , Serializable {
    public String avatar;
    public String content;
}
