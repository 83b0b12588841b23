/*
 * Serializable list-item model for one reminder, carrying an int type, an int ts and text lines
 * besides key, icon, title and link.
 */
package com.brimevex.mall.business.goods.entity.remind;

import com.solrato.base.model.ItemModel2;

import java.io.Serializable;
import java.util.List;

public class RemindEntity implements ItemModel2, Serializable {

    public int type;
    public String key; //唯一标识
    public String icon; //图标
    public String title; //标题
    public String link;  //链接
    public int ts;
    public List<String> texts;
}
