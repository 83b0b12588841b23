/*
 * Loads the logged-in user's cart count and collected goods and mall ids from the server, then
 * updates the app-wide cart badge and local collection cache from the result. The request runs on
 * an IO thread. The response sets the badge count and then refreshes the goods cache and the mall
 * cache, each on its own. `clearData` undoes this by zeroing the badge and clearing both caches. A
 * single shared instance is reached through `getInstance`.
 */
package com.brimevex.mall.model.helper;

import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.CollectShopId;
import com.brimevex.mall.badge.BadgeCounter;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.bean.CollectionCartBean;
import com.brimevex.mall.model.net.BusinessApi;
import com.brimevex.mall.utils.CollectCache;
import com.obvelia.base.net.DataObserver;
import com.solrato.base.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏和购物车的商品,拉取后统一存储
 */

public class CollectionAndCartBundle {
    /**
     * Logged-out users trigger no request at all, so the badge and cache keep whatever they held.
     */
    public void loadData() {
        if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            return;
        }

        // Only `subscribeOn` is applied here, so the callbacks are not switched to another thread
        // by this chain.
        BusinessApi.service().collection()
                .subscribeOn(Schedulers.io())
                .subscribe(new DataObserver<CollectionCartBean>() {
                    @Override
                    public void onDataNext(CollectionCartBean data) {
                        super.onDataNext(data);

                        //购物车数量
                        BadgeCounter.getInstance().setCount(data.cart_cnt);

                        //刷新收藏的商品和乐园
                        updateCollectGoods(data);
                        // Goods and malls are refreshed on their own, so an empty list for one
                        // leaves only that cache as it was.
                        updateCollectMall(data);
                    }

                });
    }

    private void updateCollectGoods(CollectionCartBean data) {
        // A null response or an empty goods list returns before clearing, so previously cached
        // goods ids stay rather than being wiped.
        if (data == null || CollectionUtils.isEmpty(data.goods_ids)) {
            return;
        }
        // Clearing first makes the cache mirror the server list instead of accumulating ids across
        // loads.
        CollectCache.clearGoods();
        for (String id : data.goods_ids) {
            CollectGoodsId collectGoodsId = new CollectGoodsId();
            collectGoodsId.setContentId(id);
            CollectCache.add(collectGoodsId);
        }
    }

    private void updateCollectMall(CollectionCartBean data) {
        if (data == null || CollectionUtils.isEmpty(data.mall_ids)) {
            return;
        }
        CollectCache.clearMalls();
        for (Long id : data.mall_ids) {
            CollectShopId collectShopId = new CollectShopId();
            // Mall ids arrive as `Long` and are stored as decimal strings, for example 42 becomes
            // "42".
            collectShopId.setContentId(String.valueOf(id.longValue()));
            CollectCache.add(collectShopId);
        }
    }

    public void clearData() {
        // The badge is reset at once on the caller's thread, while the cache clearing is deferred
        // to an IO thread.
        BadgeCounter.getInstance().setCount(0);
        // The emitted item is ignored; the single emission only serves to run the clearing on an
        // IO thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        CollectCache.clearGoods();
                        CollectCache.clearMalls();
                    }
                });
    }

    private CollectionAndCartBundle() {
    }

    public static CollectionAndCartBundle getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on first `getInstance` call, which gives lazy creation made
     * thread-safe by class initialisation.
     */
    private static class SingletonHolder {
        private static final CollectionAndCartBundle INSTANCE = new CollectionAndCartBundle();
    }
}
