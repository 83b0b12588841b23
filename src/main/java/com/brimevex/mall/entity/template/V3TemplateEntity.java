/*
 * Describes one template brick with a position, brick id, version, span type, tdata string, data
 * and goods maps and layout settings, mapped from JSON keys via SerializedName. Subclasses supply
 * namespace(). Span type 1 marks a full-width brick, and margins depend on it.
 */
package com.brimevex.mall.entity.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;
import com.brimevex.mall.frgt.v3.data.V3HomeSettingDTO;

import java.io.Serializable;
import java.util.Map;

public abstract class V3TemplateEntity implements IBaseDTO, Serializable {

    @SerializedName(value = "position")
    private String pos_id;

    @SerializedName("brick_id")
    private int brickId;

    private String version;

    @SerializedName(value = "type")
    private int spanType;

    @SerializedName(value = "tdata")
    private String tData;

    private Map<String, Object> data;

    private Map<String, Object> goods;

    @SerializedName("setting")
    private V3HomeSettingDTO settings;


    public int getBrickId() {
        return brickId;
    }

    public String getPos_id() {
        return pos_id;
    }

    public String getVersion() {
        return version;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * It has no SerializedName, so it binds to the JSON key "template", and toString leaves it
     * out.
     */
    private String template;

    public int getSpanType() {
        return spanType;
    }

    public boolean isFullSpan() {
        return spanType == 1;
    }

    public String getTData() {
        return tData;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Returns null both when the key is absent and when data is null or empty.
     */
    public Object getDataByKey(String key) {
        if (data != null && !data.isEmpty()) {
            return data.get(key);
        }

        return null;
    }

    public Map<String, Object> getGoods() {
        return goods;
    }

    public abstract String namespace();


    public int getMarginTop() {
        // Only full-span bricks use the settings margin; spanType 2 gives 0, as does full span
        // without settings.
        return isFullSpan() ? (settings != null ? settings.getMarginTop() : 0) : 0;
    }

    public int getMarginBottom() {
        // Non-full-span bricks, or full span without settings, get 10; spanType 2 gives 10.
        return isFullSpan() ? (settings != null ? settings.getMarginBottom() : 10) : 10;
    }

    @Override
    public String toString() {
        return "V3TemplateEntity{" +
                "brickId=" + brickId +
                ", pos_id='" + pos_id + '\'' +
                ", version='" + version + '\'' +
                ", spanType=" + spanType +
                ", tData='" + tData + '\'' +
                ", data=" + data +
                ", goods=" + goods +
                ", settings=" + settings +
                '}';
    }
}
