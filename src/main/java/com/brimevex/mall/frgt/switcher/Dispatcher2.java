package com.brimevex.mall.frgt.switcher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.report.PageHolder;

/**
 * Contract for a home dispatcher: binds pager, image, data delegate and PV holder, and exposes
 * content view, current tab and consumer. In ADispatcherImpl, bindDelegate also triggers a data
 * refresh.
 */
public interface Dispatcher2<DATA> extends VisibilityListener {

    /**
     * bind view pager
     */
    @EDispatcher
    void bindViewPager(ViewPager pager);

    @EDispatcher
    void bindImageView(ImageView imageView);

    /**
     * bind impl data delegate
     *
     * @param delegate dispatcher data change delegate
     */
    @EDispatcher
    void bindDelegate(DispatcherDelegate<DATA> delegate);


    /**
     * bind pv helper
     *
     * @param pvHelper pv fragment helper
     */
    void bindPvHelper(PageHolder pvHelper);


    /**
     * if is v3 dispatcher
     */
    boolean isV3Index();

    /**
     * get the fragment root view
     *
     * @return content view
     */
    @EDispatcher
    View getContentView();

    /**
     * current index of tabs
     *
     * @return index of current
     */
    int getCurrentIndex();

    /**
     * get consumer if existed
     *
     * @return consumer
     */
    DelegatingConsumer getConsumer();
}
