package com.brimevex.mall.store.constants;

/**
 * Takes vertical movement and reports progress and expand state.
 */
public interface Consumer2 {
    /**
     * 消费位移
     *
     * @param translationY 位移
     * @return 实际消费的位移
     */
    int consume(int translationY);

    /**
     * 获取已完成的消费百分比
     *
     * @return 消费完成百分比
     */
    float getConsumedPercent();

    /**
     * 返回当前的expand状态
     *
     * @return EConsumerStatus 状态
     */
    @EConsumerStatus
    int getExpendStatus();
}
