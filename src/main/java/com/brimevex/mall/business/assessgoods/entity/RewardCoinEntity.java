package com.brimevex.mall.business.assessgoods.entity;

/**
 * The answer to a committed order review (POST /v1/order/{order_id}/review); no screen reads its
 * fields yet.
 */
public class RewardCoinEntity {
}
