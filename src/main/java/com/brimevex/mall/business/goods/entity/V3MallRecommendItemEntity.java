/*
 * Template item that overrides namespace to return "mall"; everything else comes from
 * V3TemplateEntity.
 */
package com.brimevex.mall.business.goods.entity;

import com.brimevex.mall.entity.template.V3TemplateEntity;

/**
 * V3商城应用推荐位数据
 */
public class V3MallRecommendItemEntity extends V3TemplateEntity {

    @Override
    public String namespace() {
        return "mall";
    }
}
