/*
 * Loads one tab's order list and its banner for an IOrderListView, requesting on a new thread and
 * delivering results on the Android main thread. loadOrder wraps the request in an RxCacheManager
 * cache keyed by position and sends the result to the list, empty or error view, while loadBanner
 * turns the ads response into an OrderBannerEntity. All subscriptions share one
 * CompositeDisposable that onDestroy clears, so callbacks stop after the screen is destroyed.
 */
package com.brimevex.mall.business.order;

import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.strategy.StrategyType;
import com.manager.SwitchConfigManager;
import com.solrato.base.mvp.presenter.BasePresenter;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.order.entity.AdsEntity;
import com.brimevex.mall.business.order.entity.OrderBannerEntity;
import com.brimevex.mall.business.order.entity.OrderDataEntity;
import com.brimevex.mall.business.order.request.OrderRequest;
import com.brimevex.mall.http.ApiServiceFactory;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OrderListPresenter extends BasePresenter<IOrderListView> {

    /**
     * Holds every request started by loadOrder and loadBanner so onDestroy can cancel them
     * together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void fetch() {
    }

    @Override
    public void onDestroy() {
        if (null != compositeDisposable && compositeDisposable.size() > 0) {
            compositeDisposable.clear();
        }
    }

    /**
     * useCacheFirst picks the cache strategy (true gives FIRST_REMOTE, false ONLY_REMOTE) and is
     * handed back unchanged as hasLoadCache, so the view can tell which kind of load produced the
     * list.
     */
    public void loadOrder(Map<String, String> params, String position, String orderType, final boolean useCacheFirst) {
        Observable<OrderDataEntity> observable = ApiServiceFactory.createService(OrderRequest.class).loadOrderList(params, position, orderType, "20");
        // One cache entry per position: position "2" gives the key "order_list2", so tabs never
        // read each other's cached list.
        String key = "order_list" + position;
        Disposable subscribe = RxCacheManager.wrapperObservable(observable, key, OrderDataEntity.class, useCacheFirst ? StrategyType.FIRST_REMOTE : StrategyType.ONLY_REMOTE).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A list is shown only when the body, its inner data and a code of 0 are all
                    // present; anything else, including a null body, goes to the empty view, which
                    // may then receive null.
                    if (result.data != null
                            && result.data.getData() != null
                            && result.data.getCode() == 0) {
                        getMvpView().showOrderListView(result.data, useCacheFirst, result.from);
                    } else {
                        getMvpView().showNoOrderDataView(result.data);
                    }
                }, throwable -> {
                    getMvpView().showOrderErrorView(throwable);
                });
        compositeDisposable.add(subscribe);

    }

    public void loadBanner(Map<String, String> params, String position, OrderDataEntity orderDataEntity) {
        // Skips the request only when the switch is on and the list has no orders; with the switch
        // off, the banner loads whatever the list holds, even a null entity.
        if (SwitchConfigManager.getInstance().isOn("order_list_ads_switch", false)
                && (orderDataEntity == null || orderDataEntity.getData() == null || CollectionUtils.isEmpty(orderDataEntity.getData().getOrder_items())))
            return;
        Disposable subscribe = ApiServiceFactory.createService(OrderRequest.class).getOrderBanner(params, position)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                //过滤广告位为空的情况
                .filter(adsEntityResponse -> adsEntityResponse.getData() != null)
                .map((Function<Response<AdsEntity>, OrderBannerEntity>) adsEntityResponse -> {
                    if (adsEntityResponse.getData() != null) {
                        OrderBannerEntity orderBannerEntity = new OrderBannerEntity();
                        orderBannerEntity.adsEntity = adsEntityResponse.getData();
                        return orderBannerEntity;
                    }
                    return null;
                })
                .subscribe(bannerEntity -> {
                    // The banner can arrive after the view is detached, so the view is checked
                    // before use; failures in the error callback leave the banner unshown.
                    if (getMvpView() != null) {
                        getMvpView().showBannerView(bannerEntity);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Maps a tab position to a slot id: 0 gives "7", 1 "8", 4 "9", 5 "10", 6 "11"; any other
     * value, such as 3 or -1, keeps the default "7".
     */
    public String getSlotId(int tabPos) {
        String slotId = "7";
        switch (tabPos) {
            case 0:
                slotId = "7";
                break;
            case 1:
                slotId = "8";
                break;
            case 4:
                slotId = "9";
                break;
            case 5:
                slotId = "10";
                break;
            case 6:
                slotId = "11";
                break;
        }
        return slotId;
    }
}
