/*
 * Read-only holder for four string values named icon, link, ratio and text, filled only by
 * deserialization; ratio stays text, so callers must parse it themselves.
 */
package com.brimevex.mall.frgt.v3.data;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

public class V3HomeNavBarDTO implements IBaseDTO {
    private String icon;
    private String link;
    private String ratio;
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getRatio() {
        return ratio;
    }

    public String getText() {
        return text;
    }
}
