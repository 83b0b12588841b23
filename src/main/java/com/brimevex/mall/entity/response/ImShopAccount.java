package com.brimevex.mall.entity.response;

/**
 * A mall's chat account lookup; the app reads its code only.
 */
public class ImShopAccount extends BaseResponse {
}
