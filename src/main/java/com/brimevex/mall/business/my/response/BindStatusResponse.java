package com.brimevex.mall.business.my.response;

import com.solrato.base.response.BaseResponse;

/** Answer of a PersonRequest call that no screen reads beyond its code and message. */
public class BindStatusResponse extends BaseResponse {
}
