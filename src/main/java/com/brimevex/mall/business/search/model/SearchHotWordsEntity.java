/*
 * Serializable hot-word entry; changeRankStyle sets style 4, and isNormal treats styles 0 and 4
 * alike as normal.
 */
package com.brimevex.mall.business.search.model;

import java.io.Serializable;

public class SearchHotWordsEntity implements  Serializable {
  public String word; // 名称
  public int bg; // 背景
  private int style; // 显示样式

  public int getStyle() {
    return style;
  }

  public void changeRankStyle(){
    style = 4;
  }

  public boolean isNormal(){
    return style == 4 || style == 0;
  }
}
