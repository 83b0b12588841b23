/*
 * Callbacks the order list presenter drives: show a banner, an error, an empty state, or the order
 * list with its cache flag and data source.
 */
package com.brimevex.mall.business.order;

import com.brinotia.rxcache.data.DataFromType;
import com.brimevex.mall.business.order.entity.OrderBannerEntity;
import com.brimevex.mall.business.order.entity.OrderDataEntity;

public interface IOrderListView {

    void showBannerView(OrderBannerEntity bannerEntity);

    void showOrderErrorView(Throwable throwable);

    void showNoOrderDataView(OrderDataEntity orderDataChildEntity);

    void showOrderListView(OrderDataEntity orderDataChildEntity, boolean hasLoadCache, DataFromType dataFrom);
}
