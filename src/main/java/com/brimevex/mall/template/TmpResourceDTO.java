/*
 * Maps keys to template payloads. isEmpty is true when the map is absent or has no entries.
 */
package com.brimevex.mall.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

import java.util.Map;

public class TmpResourceDTO implements IBaseDTO {

    private Map<String, TmpBrickDTO> items;

    public Map<String, TmpBrickDTO> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
