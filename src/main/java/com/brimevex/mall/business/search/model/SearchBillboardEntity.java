/*
 * Read-only data for one billboard entry: word, tag, integer value, background and style codes,
 * and an image. No setters or constructor are declared, so fields are filled outside this class's
 * code.
 */
package com.brimevex.mall.business.search.model;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

public class SearchBillboardEntity implements IBaseDTO {

  private String word;
  private String tag;
  private int value;
  private int bg;
  private int style;
  private String image;

  public String getImage() {
    return image;
  }

  public String getWord() {
    return word;
  }

  public int getStyle() {
    return style;
  }

  public int getBg() {
    return bg;
  }

  public String getTag() {
    return tag;
  }

  public int getValue() {
    return value;
  }
}
