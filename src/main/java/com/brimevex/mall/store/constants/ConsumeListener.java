package com.brimevex.mall.store.constants;

/**
 * Called after each consume with the value from before it.
 */
public interface ConsumeListener {
    /**
     * @param delta          本次请求消费的位移
     * @param preCostPercent 消费前的已消费百分比
     */
    void onConsumed(int delta, float preCostPercent);
}
