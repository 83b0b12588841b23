package com.brimevex.mall.frgt.switcher;

/** A page that hands its list's nested scroll to the delegate its pager gives it. */
public interface ConsumerReceiver {

    void setConsumerDelegate(ConsumerDelegate delegate);

    void clearConsumerDelegate();
}
