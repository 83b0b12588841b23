package com.brimevex.mall.frgt.v3;

import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.frgt.switcher.ConsumerReceiver;

/**
 * The home page of the V3 ("rubik") home: the home goods feed, whose list hands its nested scroll
 * to the delegate of the V3 pager (which moves the V3 top bar).
 */
public class V3IndexFragment extends HomePageFragment implements ConsumerReceiver {

    @Override
    public void setConsumerDelegate(ConsumerDelegate delegate) {
        setNestedScrollConsumer(delegate == null ? null : delegate::consume);
    }

    @Override
    public void clearConsumerDelegate() {
        setNestedScrollConsumer(null);
    }
}
