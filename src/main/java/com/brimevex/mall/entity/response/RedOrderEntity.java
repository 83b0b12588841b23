package com.brimevex.mall.entity.response;

/**
 * The order count tip of the personal page, parsed by Gson: how many orders wait in each state.
 */
public class RedOrderEntity extends BaseResponse {
    public Data data;

    public static class Data {
        public int unpaid;
        public int unshipped;
        public int unreceived;
        public int unreviewed;
    }
}
