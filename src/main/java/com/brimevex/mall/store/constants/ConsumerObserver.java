package com.brimevex.mall.store.constants;

/**
 * A Consumer2 that also hears of status changes and full expand and shrink.
 */
public interface ConsumerObserver extends Consumer2 {

    /**
     * 收缩或者展开状态变更
     *
     * @param status   状态
     * @param isExpand 是否展开
     */
    default void onStatusChanged(@EConsumerStatus int status, boolean isExpand) {
        //do nothing
    }

    /**
     * 完全展开的时候的调用
     */
    void onExpand();

    /**
     * 完全收缩的时候的调用
     */
    void onShrink();

}
