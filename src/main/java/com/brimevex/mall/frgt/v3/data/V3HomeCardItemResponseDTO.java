/*
 * Wraps one home list item under the key item; with no setter, only deserialization fills it, and
 * toString prints the nested item.
 */
package com.brimevex.mall.frgt.v3.data;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

public class V3HomeCardItemResponseDTO implements IBaseDTO {
    private V3HomeListItemDTO item;

    public V3HomeListItemDTO getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "V3HomeCardItemResponseDTO{" +
                "item=" + item +
                '}';
    }
}
