/*
 * A template entity whose namespace() override always returns the fixed string waterflow.
 */
package com.brimevex.mall.frgt.v3.data;

import com.brimevex.mall.entity.template.V3TemplateEntity;

public class V3HomeListItemDTO extends V3TemplateEntity {

    @Override
    public String namespace() {
        return "waterflow";
    }
}
