/*
 * Response payload for one template group: a version string and its list of brick template items,
 * with toString for logging. Both fields stay null unless deserialization fills them.
 */
package com.brimevex.mall.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

import java.util.List;

public class TmpBrickDTO implements IBaseDTO {

    private String version;

    private List<TmpBrickItemDTO> templates;

    public String getVersion() {
        return version;
    }

    public List<TmpBrickItemDTO> getTemplates() {
        return templates;
    }

    @Override
    public String toString() {
        return "TmpBrickDTO{" +
                "version='" + version + '\'' +
                ", templates=" + templates +
                '}';
    }
}
