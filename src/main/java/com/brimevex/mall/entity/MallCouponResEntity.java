/*
 * Extends BaseResponse and adds one data field that holds a code, a toast message, a button status
 * and a usable flag.
 */
package com.brimevex.mall.entity;

import com.solrato.base.response.BaseResponse;

public class MallCouponResEntity extends BaseResponse {
    public static class CouponResEntity{
        public int code;
        public String toast_msg;
        public int btn_status;
        public boolean has_useable;
    }
    public CouponResEntity data;
}
