package com.brimevex.mall.business.goods.entity;

import com.brimevex.mall.entity.template.V3TemplateResponseEntity;

/**
 * 商城应用推荐位返回
 */
public class V3MallRecommendResponseEntity extends V3TemplateResponseEntity<V3MallRecommendItemEntity> {
}
