/*
 * Runs a blocking loop that takes price-calculation parameters from the queue one at a time,
 * builds a request from their cart items and reports the answer to the listener. Each request is
 * asynchronous, so the loop takes the next parameter without waiting for the previous response.
 * The loop ends only on interruption. startTime is overwritten on every calculate and read in the
 * callbacks for logging, so with overlapping requests the logged time is measured from the latest
 * start.
 */
package com.brimevex.mall.business.shoppingcar.queue;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.error.NetCustomerException;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.shoppingcar.ShoppingCarPresenter;
import com.brimevex.mall.business.shoppingcar.model.CartItem;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.model.bean.CalPriceParam;
import com.brimevex.mall.model.bean.CalculatePriceResp;
import com.brimevex.mall.model.net.BusinessService;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ToastUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CartCalculateExecutor implements Runnable {
    /**
     * It is cleared only when the thread is interrupted, which ends the run loop.
     */
    private final AtomicBoolean runFlag = new AtomicBoolean(true);
    private final CartCalculateQueue queue;
    private final OnCalculateResult listener;

    private final HashMap<String, String> page;
    private long startTime = 0;

    public CartCalculateExecutor(CartCalculateQueue queue, OnCalculateResult listener, HashMap<String, String> page) {
        this.queue = queue;
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        while (runFlag.get()) {
            try {
                LogUtils2.log("CART_LOG", "==> 购物车测算running");
                ShoppingCarPresenter.Param param = queue.take();
                LogUtils2.log("CART_LOG", "==> 购物车测算take()," + param);
                if (param != null) {
                    calculate(param);
                }
                LogUtils2.log("CART_LOG", "==> 购物车测算run next");
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
                runFlag.set(false);
            }
        }
    }


    private void calculate(ShoppingCarPresenter.Param param) {
        startTime = System.currentTimeMillis();
        List<CartItem> cartItems = param.cartItems;
        // An empty or null item list skips the request and reports null to the listener straight
        // away.
        if (CollectionUtils.isEmpty(cartItems)) {
            if (listener != null) {
                listener.onNext(null);
            }
            return;
        }

        CalPriceParam calPriceParam = new CalPriceParam();
        calPriceParam.system_promotion_id = param.system_promotion_id;
        calPriceParam.no_promotion = !param.needPromotion;
        calPriceParam.requestTime = param.requestTime;

        calPriceParam.skus = new ArrayList<>();

        CalPriceParam.Goods goods;
        for (CartItem cartItem : cartItems) {
            if (cartItem == null) {
                continue;
            }

            ShoppingCartResp.GoodsBean goodsBean = CartItem.getGoodsBean(cartItem);
            // Only items with goods data whose owner's data is a CartMall are sent, because the
            // owner supplies the mall id.
            if (goodsBean == null
                    || cartItem.getCorrelativeItem().data == null
                    || !(cartItem.getCorrelativeItem().data instanceof ShoppingCartResp.CartMall)) {
                continue;
            }

            long mallId = ((ShoppingCartResp.CartMall) cartItem.getCorrelativeItem().data).mall_id;
            goods = buildGood(goodsBean, mallId);
            calPriceParam.skus.add(goods);
        }

        // The request is sent even when every item was skipped and skus is empty.
        request(calPriceParam);
    }

    private void request(CalPriceParam calPriceParam) {
        ApiServiceFactory.createService(BusinessService.class)
                .getGoodsPriceAndDiscount(page, calPriceParam)
                .flatMap((Function<Response<CalculatePriceResp>, ObservableSource<CalculatePriceResp>>) response -> {
                    CalculatePriceResp data = null;
                    if (response.success() && response.getData() != null) {
                        data = response.getData();
                        data.setActionTime(calPriceParam.requestTime);
                    }

                    if (data != null) {
                        return Observable.just(data);
                    } else {
                        return Observable.error(new NetCustomerException(response.getMessage()));
                    }
                })
                .subscribe(new ARequestObserver<CalculatePriceResp>() {
                    @Override
                    protected void handleData(CalculatePriceResp calculatePriceResp) {
                        LogUtils2.log("CART_LOG", "接口响应正常:[" + (System.currentTimeMillis() - startTime) + "," + calculatePriceResp + "]");
                        if (listener != null) {
                            listener.onNext(calculatePriceResp);
                        }

                        // A non-empty tips string from the server is shown as a toast after the
                        // listener has run.
                        if (calculatePriceResp != null && !TextUtils.isEmpty(calculatePriceResp.getTips())) {
                            ToastUtils.show(calculatePriceResp.getTips());
                        }
                    }

                    @Override
                    protected void handleError(String errorDesc, int responseCode) {
                        super.handleError(errorDesc, responseCode);
                        LogUtils2.log("CART_LOG", "接口响应异常:[" + (System.currentTimeMillis() - startTime) + "," + errorDesc + "," + responseCode + "]");

                        String tips;
                        // When offline, the fixed no-connection message replaces the error
                        // description.
                        if (!NetworkUtils.isConnected()) {
                            tips = "网络未连接";
                        } else {
                            tips = errorDesc;
                        }

                        toastShow(tips);

                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * Maps goods fields one to one, taking sku_price from getShowPrice and the mall id from the
     * owner item.
     */
    private CalPriceParam.Goods buildGood(ShoppingCartResp.GoodsBean bean, long mallId) {
        CalPriceParam.Goods goods;
        goods = new CalPriceParam.Goods();
        goods.goods_id = bean.goods_id;
        goods.quantity = bean.quantity;
        goods.sku_price = bean.getShowPrice();
        goods.mall_id = mallId;
        goods.sku_id = bean.sku_id;
        goods.promotion_id = bean.promotion_id;
        return goods;
    }

    private void toastShow(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ToastUtils.show(tips);
        }
    }
}
