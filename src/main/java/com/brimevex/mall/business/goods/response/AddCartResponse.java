/*
 * Adds a Delta payload, held in the public data field, to BaseResponse.
 */
package com.brimevex.mall.business.goods.response;

import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.model.Delta;

public class AddCartResponse extends BaseResponse {
    public Delta data;
}
