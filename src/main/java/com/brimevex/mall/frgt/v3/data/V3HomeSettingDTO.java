/*
 * Reads top and bottom margins from margin_top and margin_bottom; the fields are boxed, so a
 * missing key stays null and the getters can substitute defaults.
 */
package com.brimevex.mall.frgt.v3.data;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class V3HomeSettingDTO implements IBaseDTO, Serializable {
    @SerializedName("margin_top")
    private Integer marginTop;
    @SerializedName("margin_bottom")
    private Integer marginBottom;

    public int getMarginTop() {
        return marginTop == null ? 0 : marginTop;
    }

    public int getMarginBottom() {
        // A missing bottom margin defaults to 10, while a missing top margin gives 0.
        return marginBottom == null ? 10 : marginBottom;
    }
}
