/*
 * Presenter for the shopping cart screen that turns view requests into BusinessApi calls and
 * reports each outcome back through getView(), always checking that the view is still attached.
 * The three delete paths push the returned delta into CartDeltaManager before telling the view
 * which items went. Quantity edits are not sent one by one: changeSkuCount feeds a PublishSubject,
 * and the pipeline built in initChangeSkuCountSubject merges edits by sku id, waits for a second
 * of quiet and then sends one batch. Price and discount requests go to a CartCalculateQueue
 * created on first use, and every failure is turned into text by showMessage.
 */
package com.brimevex.mall.business.shoppingcar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetworkUtils;
import com.solrato.base.view.dialog.LoadingDialog;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.shoppingcar.model.CartItem;
import com.brimevex.mall.business.shoppingcar.queue.CartCalculateQueue;
import com.brimevex.mall.business.shoppingcar.queue.OnCalculateResult;
import com.brimevex.mall.cart.CartDeltaManager;
import com.brimevex.mall.model.Delta;
import com.brimevex.mall.model.bean.CalculatePriceResp;
import com.brimevex.mall.model.bean.GoodsIds;
import com.brimevex.mall.model.bean.GoodsPromotionParam;
import com.brimevex.mall.model.bean.GoodsPromotionResp;
import com.brimevex.mall.model.bean.PreOrderResponseDTO;
import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.model.bean.SkuCounts;
import com.brimevex.mall.model.bean.SkuIds;
import com.brimevex.mall.model.net.BusinessApi;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obvelia.base.net.Response;
import com.obvelia.base.net.RxException;
import com.obvelia.base.net.ResponseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShoppingCarPresenter extends ShoppingCarContract.Presenter {
    //修改购物车数量  防抖subject
    private PublishSubject<ShoppingCartResp.GoodsBean> mSubject = PublishSubject.create();
    /**
     * Latest GoodsBean per sku_id, collected since the last batch was sent. The map step and the
     * debounced doOnNext can run on different threads, so both touch it only while synchronized on
     * the map itself.
     */
    private ArrayMap<Long, ShoppingCartResp.GoodsBean> cartItemArrayMap = new ArrayMap<>();
    /**
     * Null until the first calculatePriceAndDiscount call, which builds it once; every later call
     * reuses the same queue.
     */
    private CartCalculateQueue calculateQueue;
    Disposable requestDisposable;
    PublishSubject<Param> publishSubject = null;
    /**
     * The quantity pipeline is wired here, so changeSkuCount emissions are observed from the
     * moment the presenter exists.
     */
    public ShoppingCarPresenter(Context context, @NonNull ShoppingCarContract.View view) {
        super(context, view);
        initChangeSkuCountSubject();
    }

    @Override
    Observable<Response<ShoppingCartResp>> getCartData(String sortType, String addressId) {
        // Cart contents for the given sort order and delivery address, sent with the page header.
        return BusinessApi.service().cart(getPageDataHeader(), sortType, addressId);
    }

    @Override
    Observable<Response<Recommend>> getRecommendData(String mallId, String addressId, String goods_ids) {
        return BusinessApi.service().recommend(getPageDataHeader(), goods_ids,mallId, addressId, "3", "", "", "", "");
    }

    /**
     * Sends a delete for one item; when no sku id can be built from it, no request is made and the
     * view hears nothing. On success the delta is recorded first, then the view gets
     * delSkuSuccess; on failure only a message is shown.
     */
    @Override
    void delSku(final CartItem cartItem) {
        SkuIds skuIds = CartItem.getSkuId(cartItem);
        if(skuIds == null)
        {
            return;
        }
        Observable<Response<Delta>> delta = BusinessApi.service().delSku(getPageDataHeader(), skuIds);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        subscribe(delta, new ResponseObserver<Delta>() {
            @Override
            public void onDataNext(Delta delta) {
                super.onDataNext(delta);
                // Keeps the shared cart delta in step with the server after removal.
                CartDeltaManager.getInstance().updateDelta(delta.delta);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }

            @Override
            public void onNext(Response<Delta> deltaResponse) {
                super.onNext(deltaResponse);
                if (getView() != null) {
                    getView().delSkuSuccess(cartItem);
                }
            }
        }, loadingDialog);
    }

    @Override
    void delSkus(final List<CartItem> cartItems) {
        final SkuIds skuIds = CartItem.getSkuIds(cartItems);
        if(skuIds == null)
        {
            return;
        }
        Observable<Response<Delta>> delta = BusinessApi.service().delSku(getPageDataHeader(), skuIds);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        subscribe(delta, new ResponseObserver<Delta>() {
            @Override
            public void onDataNext(Delta delta) {
                super.onDataNext(delta);
                CartDeltaManager.getInstance().updateDelta(delta.delta);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }

            @Override
            public void onNext(Response<Delta> deltaResponse) {
                super.onNext(deltaResponse);
                if (getView() != null) {
                    getView().delSkusSuccess(cartItems);
                }
            }
        }, loadingDialog);
    }

    @Override
    void delUnable(final List<CartItem> cartItems) {
        final SkuIds skuIds = CartItem.getSkuIds(cartItems);
        if(skuIds == null)
        {
            return;
        }
        Observable<Response<Delta>> delta = BusinessApi.service().delSku(getPageDataHeader(), skuIds);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        subscribe(delta, new ResponseObserver<Delta>() {
            @Override
            public void onDataNext(Delta delta) {
                super.onDataNext(delta);
                CartDeltaManager.getInstance().updateDelta(delta.delta);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }

            @Override
            public void onNext(Response<Delta> deltaResponse) {
                super.onNext(deltaResponse);
                if (getView() != null) {
                    getView().delUnableSuccess(cartItems);
                }
            }
        }, loadingDialog);
    }

    /**
     * Sets up the batched quantity pipeline. Each edit emits a snapshot of all pending beans, and
     * debounce forwards only the last snapshot after 1000 ms with no new edit. Example: sku 7
     * tapped to 2, 3, 4 and sku 9 to 1 inside a second gives one skuCount request with two
     * entries, 7 at quantity 4 and 9 at quantity 1. When a lifecycle provider exists, the
     * subscription ends at DESTROY_VIEW; without one it stays subscribed.
     */
    public void initChangeSkuCountSubject()
    {
        LifecycleProvider lifecycleProvider = getLifecycleProvider();
        LifecycleTransformer lifecycleTransformer = null;
        if(lifecycleProvider != null)
        {
            lifecycleTransformer = lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        }

        Observable<List<ShoppingCartResp.GoodsBean>> observable = mSubject.map(new Function<ShoppingCartResp.GoodsBean, List<ShoppingCartResp.GoodsBean>>() {
            @Override
            public List<ShoppingCartResp.GoodsBean> apply(ShoppingCartResp.GoodsBean item) throws Exception {
                List<ShoppingCartResp.GoodsBean> cartItems = new ArrayList<>();

                synchronized (cartItemArrayMap) {
                    // Replacing by sku id keeps only the newest quantity for each sku.
                    cartItemArrayMap.put(item.sku_id,item);
                    // A copy is emitted so the batch does not change when the map is later edited
                    // or cleared.
                    cartItems.addAll(cartItemArrayMap.values());
                }
                return cartItems;
            }
        }).debounce(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<ShoppingCartResp.GoodsBean>>() {
                    @Override
                    public void accept(List<ShoppingCartResp.GoodsBean> cartItems) throws Exception {
                        LogUtils.debug("initChangeSkuCountSubject::");
                        // Submit and clear happen under one lock, so an edit arriving meanwhile
                        // waits and lands in the emptied map for the next batch instead of being
                        // wiped.
                        synchronized (cartItemArrayMap) {
                            submitChangeSkuCount(cartItems);
                            cartItemArrayMap.clear();
                        }
                    }
                });
        if (lifecycleTransformer != null) {
            observable.compose(lifecycleTransformer).subscribe();
        } else {
            observable.subscribe();
        }
    }

    /**
     * Turns the beans into one SkuCounts body of quantity, goods id and sku id per item. An empty
     * list sends nothing, and no loading dialog is shown because this runs in the background.
     */
    private void submitChangeSkuCount(List<ShoppingCartResp.GoodsBean> cartItems) {
        if (CollectionUtils.isEmpty(cartItems)) {
            return;
        }

        SkuCounts skuCounts = new SkuCounts();
        skuCounts.sku_count = new ArrayList<>();
        for (ShoppingCartResp.GoodsBean item: cartItems) {
            SkuCounts.SkuCount skuCount = new SkuCounts.SkuCount();
            skuCount.quantity = item.quantity;
            skuCount.goods_id = item.goods_id;
            skuCount.sku_id = item.sku_id;

            skuCounts.sku_count.add(skuCount);
        }

        Observable<Response<Object>> observable = BusinessApi.service().skuCount(getPageDataHeader(), skuCounts);
        subscribe(observable, new ResponseObserver<Object>(){
            @Override
            public void onNext(Response<Object> objectResponse) {
                super.onNext(objectResponse);
                if (getView() != null) {
                    // The view is told once per batch, not once per tap.
                    getView().changeSkuCountSuccess();
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }
        }, null);
    }

    @Override
    void changeSkuCount(CartItem cartItem)
    {
        // Items that yield no GoodsBean are dropped and never reach the batch.
        ShoppingCartResp.GoodsBean goodsBean = CartItem.getGoodsBean(cartItem);
        if(goodsBean == null)
        {
            return;
        }
        if(mSubject != null)
        {
            mSubject.onNext(goodsBean);
        }
    }

    @Override
    void preOrder(final List<CartItem> cartItems, String promotion_id, String[] received_coupon_ids) {
        SkuIds skuIds = CartItem.getSkuIds(cartItems);
        skuIds.promotion_id = promotion_id;
        if (received_coupon_ids != null) {
            skuIds.received_coupon_ids = received_coupon_ids;
        }
        Observable<BaseResponseDTO<PreOrderResponseDTO>> observable = BusinessApi.service().preOrder(getPageDataHeader(), skuIds);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        subscribe(observable, new ARequestObserver<BaseResponseDTO<PreOrderResponseDTO>>(){

            @Override
            protected void handleData(BaseResponseDTO<PreOrderResponseDTO> responseDTO) {
                // The view hears of success only when the response says so. A second check shows a
                // toast when the server also reports that the best coupon was claimed.
                if (responseDTO.isSuccess() && getView() != null) {
                    getView().preOrderSuccess(cartItems);
                }
                if(responseDTO.isSuccess() && responseDTO.getData()!=null && responseDTO.getData().isCouponSuccess()){
                    ToastUtils.show("已领取最佳优惠，请下单");
                }
            }

            @Override
            protected void handleError(String throwable, int code) {
                super.handleError(throwable, code);
                // The error string from the observer goes through the String form of showMessage,
                // so an empty string falls back to the default text.
                showMessage(throwable);
            }
        }, loadingDialog);
    }

    @Override
    void goodsLikes(final List<CartItem> cartItems) {
        List<String> goodsIds = CartItem.getGoodsIds(cartItems);
        if (CollectionUtils.isEmpty(goodsIds)) {
            return;
        }
        GoodsIds ids = new GoodsIds();
        ids.goods_ids = goodsIds;
        Observable<Response<Object>> observable = BusinessApi.service().goodsLikes(getPageDataHeader(), ids);
        subscribe(observable, new ResponseObserver<Object>(){

            @Override
            public void onNext(Response<Object> objectResponse) {
                super.onNext(objectResponse);
                if (getView() != null) {
                    getView().goodsLikesSuccess(cartItems);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }
        }, null);
    }

    @Override
    void goodsLike(final CartItem cartItem) {
        String goodsId = CartItem.getGoodsId(cartItem);
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        Observable<Response<Object>> observable = BusinessApi.service().goodsLikes(getPageDataHeader(), GoodsIds.getSingleGoodsId(goodsId));
        subscribe(observable, new ResponseObserver<Object>(){

            @Override
            public void onNext(Response<Object> objectResponse) {
                super.onNext(objectResponse);
                if (getView() != null) {
                    getView().goodsLikeSuccess(cartItem);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
            }
        }, null);
    }

    @Override
    void calculatePriceAndDiscount(List<CartItem> item, String promotion_id, boolean selected, long requestTime) {
        if(!NetworkUtils.isConnected())
        {
            ToastUtils.show("网络异常，请检查后再试");
            return;
        }
        if(calculateQueue == null)
        {
            // The page header is read once here and handed to the queue, so later requests use the
            // header captured at creation.
            calculateQueue = new CartCalculateQueue(new OnCalculateResult() {
                @Override
                public void onNext(@Nullable CalculatePriceResp calculatePriceResp) {
                    if (getView() != null) {
                        // The result may be null, and it is passed to the view unchanged.
                        getView().onCalculateSuccess(calculatePriceResp);
                    }
                }

                @Override
                public void onError() {
                    if (getView() != null) {
                        getView().onCalculateFailed();
                    }
                }

            }, getPageDataHeader());
            calculateQueue.init();
        }
        LogUtils.debug("CART_LOG","购物车discount - offers 请求[" + item.size() + "]");
        calculateQueue.offer(new Param(item, promotion_id, selected, requestTime));
    }

    /**
     * One queued price calculation: the items, the system promotion id, whether a promotion is
     * wanted, and the caller's request time.
     */
    public static class Param {
        public Param(List<CartItem> cartItems, String system_promotion_id, boolean selected, long requestTime) {
            this.cartItems = cartItems;
            this.system_promotion_id = system_promotion_id;
            // The caller's selected flag is stored under the name needPromotion.
            this.needPromotion = selected;
            this.requestTime = requestTime;
        }
        public List<CartItem> cartItems;
        public String system_promotion_id;
        public boolean needPromotion;
        public long requestTime;
    }

    @Override
    void getGoodsPromotion(String goods_id, String promotion_id, long sku_id, long mall_id) {
        GoodsPromotionParam param = new GoodsPromotionParam();
        param.goods_id = goods_id;
        param.promotion_id = promotion_id;
        param.sku_id = sku_id;
        param.mall_id = mall_id;
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        Observable<Response<GoodsPromotionResp>> gift = BusinessApi.service().getGoodsPromotion(getPageDataHeader(), param);
        subscribe(gift, new ResponseObserver<GoodsPromotionResp>() {
            @Override
            public void onDataNext(GoodsPromotionResp response) {
                super.onDataNext(response);
                if (getView() != null) {
                    getView().onGoodsPromotion(response);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                showMessage(ex);
                if (getView() != null) {
                    getView().onGoodsPromotionFail();
                }
            }
        }, loadingDialog);
    }

    //错误信息处理
    public void showMessage(Throwable ex) {
        String msg = "哎呀，出错了";
        if (!NetworkUtils.isConnected()) {
            msg = "网络未连接";
        }
        if (ex instanceof RxException) {
            msg = ex.getMessage();
        }
        if (getView() != null) {
            getView().showMessage(msg);
        }
    }

    /**
     * String form of the error mapping: any non-empty server text wins over both the default and
     * the offline text; null or empty keeps the fallback.
     */
    private void showMessage(String ex) {
        String msg = "哎呀，出错了";
        if (!NetworkUtils.isConnected()) {
            msg = "网络未连接";
        }
        if (!TextUtils.isEmpty(ex)) {
            msg = ex;
        }
        if (getView() != null) {
            getView().showMessage(msg);
        }
    }

}
