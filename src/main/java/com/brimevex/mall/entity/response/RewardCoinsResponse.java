/*
 * Response whose Data carries three ints: halt_till, reward_coins and next_interval.
 */
package com.brimevex.mall.entity.response;

public class RewardCoinsResponse extends BaseResponse{
    public Data data;

    public static class Data{
        public int halt_till;
        public int reward_coins;
        public int next_interval;
    }
}
