package com.brimevex.mall.frgt.switcher;

/** A channel page that hands its list's nested scroll and offset to a ScrollConsumerDelegate. */
public interface ConsumerDelegateHost {

    void setConsumerDelegate(ScrollConsumerDelegate consumerDelegate);
}
