/*
 * Response whose public data field carries an expire_at string.
 */
package com.brimevex.mall.entity.response;

import java.io.Serializable;

public class MemberBuyResponse extends BaseResponse {

    public Data data;

    public static class Data {
        public String expire_at;
    }

    /**
     * Serializable holder for a coupon total and a diamond count. No field of this response is of
     * this type.
     */
    public static class reward implements Serializable {
        public int coupon_total;
        public int diamonds;
    }


}
