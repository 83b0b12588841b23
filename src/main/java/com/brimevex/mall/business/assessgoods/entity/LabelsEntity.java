package com.brimevex.mall.business.assessgoods.entity;

/**
 * The review template of a goods (GET /v1/goods/{goods_id}/review_template); no screen reads its
 * fields yet.
 */
public class LabelsEntity {
}
