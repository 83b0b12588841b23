/*
 * Base response whose data object carries only a reminder status integer.
 */
package com.brimevex.mall.business.goods.entity.remind;

import com.solrato.base.response.BaseResponse;

public class RemindRespone extends BaseResponse {

    public Item data;

    public static class Item {
        public int status;
    }
}
