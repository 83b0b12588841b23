package com.brimevex.mall.entity.response;

/**
 * The order count tip of the personal page, parsed by Gson.
 */
public class RedOrderEntity extends BaseResponse {
}
