/*
 * Opens a SKU selection flow for a product and turns the chosen SKU into a cart add, a cart SKU
 * replacement or an immediate checkout. Each public entry point first fetches goods details, then
 * builds a SkuPanelEntity and either acts straight away for single-SKU goods or shows a
 * ProductSkuDialog whose selection callback does the work. The shared singleton holds the current
 * dialog, the Context it was shown in, and two SKU keys written by the entry points and the
 * selection callback. Buy-only selections first request any coupons attached to the SKU and then
 * route to the checkout page.
 */
package com.brimevex.mall.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.ApiCreator;
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.github.galnobex.libs.basic.net.error.NetCustomerException;
import com.github.galnobex.libs.basic.net.error.RequestError;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.goods.entity.ExtraEntity;
import com.brimevex.mall.business.goods.entity.FakeSkuEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.ShopCartRequestBody;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.request.GoodsDetailRequest;
import com.brimevex.mall.business.goods.request.GoodsSkusRequest;
import com.brimevex.mall.business.goods.request.SkuPanelEntity;
import com.brimevex.mall.business.goods.response.GoodsDetailResponse;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.business.goods.view.sku.SkuSelectScrollView;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.bus.event.BaseEvent;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.MallCouponResEntity;
import com.brimevex.mall.entity.PrepareOrderCheckoutH5;
import com.brimevex.mall.helper.BridgeHelper.BridgeCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RouteUrls;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.UrlParamsEncoder;
import com.report.FakeResImpVO;
import com.report.ReportPage;
import com.report.ReportUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GoodsSkuHelper {
    /**
     * Marker type: replaceSkuInCart reports a successful replacement only to callbacks of this
     * type.
     */
    public interface AddCartCallback extends CartHelper.CartCallback<ShoppingCartResp> {
    }

    /**
     * 更新购物车中的商品 sku 接口
     */
    public interface CartReplaceApi {

        /**
         * Takes request headers, the cart body and extra query parameters; replaceSkuInCart always
         * passes an empty query map.
         */
        @POST("/v1/cart/replace/sku")
        Observable<BaseResponseDTO<ShoppingCartResp>> replaceSku(@HeaderMap HashMap<String, String> headers, @Body ShopCartRequestBody shopCartRequestBody, @QueryMap Map<String, Object> os);
    }

    /**
     * Sku选择弹窗的增强回调适配类
     */
    public static abstract class SkuCallbackAdapter implements ProductSkuDialog.Callback {
        private final SkuPanelEntity panelEntity;

        public SkuCallbackAdapter(SkuPanelEntity panelEntity) {
            this.panelEntity = panelEntity;
        }

        /**
         * The panel's trigger type decides which dialog callback gets through: onAdded is dropped
         * and logged for type 1, addCart for type 2, and every other type passes both on to
         * onSkuSelected.
         */
        @Override
        public void onAdded(Sku sku, int amount) {
            if (panelEntity.getTriggerType() == 1) {
                LogUtils.error("CART_LOG", "SKU面板回调异常，<桥接行为>触发了非添加购物车的行为链路[" + sku + "," + amount + "]");
            } else {
                // isBuyImmed is false on this path and true on the addCart path below.
                onSkuSelected(sku, amount, false);
            }
        }

        @Override
        public void addCart(Sku sku, int amount) {
            if (panelEntity.getTriggerType() == 2) {
                LogUtils.error("CART_LOG", "SKU面板回调异常，<购物车替换SKU行为>触发了非确认行为链路[" + sku + "," + amount + "]");
            } else {
                onSkuSelected(sku, amount, true);
            }
        }

        /**
         * Sku弹窗选中状态回调
         *
         * @param sku        当前选中Sku
         * @param amount     当前选择数量
         * @param isBuyImmed 是否来自addCart回调
         */
        abstract void onSkuSelected(Sku sku, int amount, boolean isBuyImmed);
    }

    /**
     * Dialog most recently created by showSkuDialog; each call replaces it, and it is set to null
     * only when its Activity is destroyed.
     */
    private ProductSkuDialog skuDialog;
    /**
     * Registered on the first dialog shown and not unregistered here. The callback compares
     * against the context of the most recently shown dialog.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set together with skuDialog and cleared together with it by the lifecycle callback.
     */
    private Context skuDialogContext;

    private String pendingSkuKey;//本次请求中的skuKey
    private String selectedSkuKey;//已选中的skuKey

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * once and lazily; all dialog and key state is shared by every caller.
     */
    private static class InstanceHolder {
        private static final GoodsSkuHelper instance = new GoodsSkuHelper();
    }

    private GoodsSkuHelper() {
    }

    public static GoodsSkuHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 素材位SKU购物车弹窗
     */
    public void showSkuPanelFromGoods(final Context context, final ReportPage page, final String ipv, final String fromPage, final String goodsId, final FakeSkuEntity skuEntity, final int amount, AddCartCallback callback) {
        // Resets both keys first so getSelectedSkuKey cannot return a selection left over from an
        // earlier panel.
        clearSkuKeys();
        // The mall and SKU ids are turned into strings by concatenation, e.g. mall 12, goods g9
        // and SKU 7 give 12_g9_7.
        pendingSkuKey = buildSkuKey(skuEntity.getMall_id() + "", skuEntity.getGoods_id(), skuEntity.getSku_id() + "");
        // Details load with no gift parameters; success opens the cart panel, and failure toasts
        // the server's error message.
        requestGoodsDetail(page, goodsId, Collections.<String, Object>emptyMap(),
                goodsDetailsEntity -> openCartPanel(amount, callback, page, skuEntity, ipv,
                        fromPage, context, goodsDetailsEntity), error -> showCartLoadError(error));
    }

    /**
     * Builds the cart-flow panel with the incoming fake SKU and impression data, then hands it to
     * dispatchSkuAction to choose between direct add and dialog.
     */
    private void openCartPanel(int amount, AddCartCallback callback, ReportPage page,
                               FakeSkuEntity skuEntity, String ipv, String fromPage, Context context,
                               GoodsDetailsEntity goodsDetailsEntity) throws Exception {
        LoadingDialogUtils.dismiss();
        dispatchSkuAction(context, new SkuPanelEntity.Builder(goodsDetailsEntity).createFromCart(amount, callback)
                .bindPage(page)
                .addFakeSku(skuEntity)
                .addResImp(new FakeResImpVO.Builder().page(page).ipv(ipv).fromPage(fromPage).build())
                .build());
    }

    private static void showCartLoadError(RequestError error) throws Exception {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(error.getErrorMessage());
    }

    /**
     * 桥接SKU购物车选择弹窗
     */
    public void showSkuPanelFromBridge(final Context context, final ReportPage page, final String ipv, final String fromPage, final String goodsId, final String tData, final Map<String, Object> gift, BridgeCallback callback) {
        // Same path as the goods entry, but the gift map is sent with the detail request and
        // reused when building the panel; the SKU keys are not reset here.
        requestGoodsDetail(page, goodsId, gift,
                goodsDetailsEntity -> openBridgePanel(tData, gift, callback, page, ipv, fromPage,
                        context, goodsDetailsEntity), error -> showBridgeLoadError(error));
    }

    private void openBridgePanel(String tData, Map gift, BridgeCallback callback, ReportPage page,
                                 String ipv, String fromPage, Context context,
                                 GoodsDetailsEntity goodsDetailsEntity) throws Exception {
        LoadingDialogUtils.dismiss();
        dispatchSkuAction(context, new SkuPanelEntity.Builder(goodsDetailsEntity)
                .bindGoods(goodsDetailsEntity)
                .createFromBridge(tData, gift, callback)
                .bindPage(page)
                .addResImp(new FakeResImpVO.Builder().page(page).ipv(ipv).fromPage(fromPage).build())
                .build());
    }

    private static void showBridgeLoadError(RequestError error) throws Exception {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(error.getErrorMessage());
    }

    /**
     * 请求商品详情
     */
    private void requestGoodsDetail(final ReportPage page, final String goodsId, Map<String, Object> gift, Consumer<GoodsDetailsEntity> consumer, Consumer<RequestError> errorConsumer) {
        // The request runs on the io scheduler and results arrive on the main thread, so consumers
        // may touch views. Both outcomes dismiss the loading dialog before calling their consumer,
        // and any exception a consumer throws is printed instead of reaching the observer.
        ApiCreator.create(GoodsSkusRequest.class).getGoodsSkuInfo(ReportUtils.buildHeaders(null, page), goodsId, gift)
                .map(goodsEntity -> extractGoodsDetail(goodsEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object data) {
                        handleEntity((GoodsDetailsEntity) data);
                    }

                    protected void handleEntity(GoodsDetailsEntity goodsDetailsEntity) {
                        LoadingDialogUtils.dismiss();
                        try {
                            consumer.accept(goodsDetailsEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void handleError(String message, int code) {
                        LoadingDialogUtils.dismiss();
                        try {
                            errorConsumer.accept(new RequestError(message, code));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the payload only when the server reports success and data is present; otherwise
     * returns null.
     */
    private static GoodsDetailsEntity extractGoodsDetail(GoodsDetailResponse response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            return response.getData();
        }
        return null;
    }

    /**
     * 聚合与商品选择相关的路由事件绑定
     */
    private void dispatchSkuAction(Context context, SkuPanelEntity panelEntity) {
        // Single-SKU goods skip the dialog: outside the cart-replace flow a logged-in user gets
        // one unit added at once and a logged-out user is sent to the home page; in the
        // cart-replace flow nothing happens. Multi-SKU goods get the dialog unless the trigger
        // type is 0, in which case nothing is shown.
        if (panelEntity.isSingleProduct()) {//单规格商品加入购物车
            if (!panelEntity.isCartRequest()) {
                //非购物车替换接口，桥接和素材位加入需要区分登陆与否
                if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    addSingleProductToCart(context, panelEntity);
                } else {
                    openPage(context, panelEntity.getPage());
                }
            }
        } else if (panelEntity.getTriggerType() != 0) {
            // Sku弹窗
            showSkuDialog(context, panelEntity, new SkuCallbackAdapter(panelEntity) {
                @Override
                void onSkuSelected(Sku sku, int amount, boolean isBuyImmed) {
                    panelEntity.setSelectedSku(sku);
                    // Records the pick so getSelectedSkuKey can report it, e.g. mall 12, goods g9
                    // and SKU 8 give 12_g9_8.
                    selectedSkuKey = buildSkuKey(panelEntity.getMallId(), panelEntity.getGoodsId(), sku.sku_id + "");
                    // A positive original quantity overrides the amount chosen in the dialog: with
                    // 3 stored and 1 picked, 3 is sent.
                    if (panelEntity.getOriginQuantity() > 0) {
                        amount = panelEntity.getOriginQuantity();
                    }
                    addToCart(context, panelEntity, amount);
                }
            });
        }
    }

    /**
     * Sku选择弹窗的创建与展示
     */
    private void showSkuDialog(Context context, SkuPanelEntity panelEntity, SkuCallbackAdapter adapter) {
        // Nothing is shown while the panel's request data is not ready or without a Context.
        if (!panelEntity.isRequestReady() || context == null) {
            return;
        }
        // A fresh dialog is built on every call; the Context is kept so the lifecycle callback can
        // tell which Activity owns it.
        skuDialog = new ProductSkuDialog(context, panelEntity.isBuyOnly());
        skuDialogContext = context;
        skuDialog.setFromType(panelEntity.getFromType());
        skuDialog.setIpvPage(panelEntity.getPage());
        skuDialog.setPosId(panelEntity.getPosId());
        skuDialog.setTdata(panelEntity.getTData());
        skuDialog.setSelectedSku(panelEntity.getSku());
        skuDialog.setSelectedSpecs(panelEntity.getSpecViews());
        LogUtils.debug("CART_LOG", "showProductDialog sku:[" + panelEntity.getSku() + "] [" + panelEntity + "]");
        skuDialog.setData(panelEntity.getGoodsEntity(), adapter, panelEntity.getSku() != null, !panelEntity.isCartRequest());
        // The context must be an Activity because of this cast; showing is skipped when the dialog
        // is already visible or the Activity is finishing.
        if (!skuDialog.isShowing() && !((Activity) context).isFinishing()) {
            skuDialog.show();
        }
        //dialog attach to activity
        if (lifecycleCallbacks == null) {
            // Registered once on the application, so the callback outlives single dialogs and
            // always reads the current skuDialogContext field.
            lifecycleCallbacks = new ShareManager.SimpleLifecycle() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Identity comparison. Only destroying the current dialog's Activity dismisses
                    // the dialog.
                    if (skuDialogContext == activity) {
                        // Dismissing here keeps the dialog from staying attached to a destroyed
                        // Activity, and clearing both fields lets the next call start fresh.
                        dismissSkuDialog();
                        skuDialog = null;
                        skuDialogContext = null;
                    }
                }


                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                }
            };
            MainApp.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden; the reference is kept either way.
     */
    public void dismissSkuDialog() {
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.dismiss();
        }
    }

    private void addSingleProductToCart(Context context, SkuPanelEntity panelEntity) {
        addToCart(context, panelEntity, 1);
    }

    private void openPage(Context context, ReportPage page) {
        Navigator.openHomeWithPage(context, page);
    }

    /**
     * 添加商品到购物车
     */
    private void addToCart(Context context, SkuPanelEntity entity, int amount) {
        // Returns silently on a null entity, data that is not ready, no SKU or a negative amount;
        // an amount of zero passes these checks.
        if (entity == null) {
            return;
        }
        if (!entity.isRequestReady()) {
            return;
        }
        if ((entity.getSku() == null || amount < 0)) {
            return;
        }
        // Logged-in users get the request sent; in both branches the dialog is dismissed right
        // away, without waiting for the asynchronous response.
        if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            ShopCartRequestBody requestBody = buildCartRequestBody(entity, amount);
            // A body that could not be built is reported as error -1 to the panel's callback, if
            // it has one.
            if (requestBody == null) {
                RequestCallback callback = entity.getCallback();
                if (callback != null) {
                    callback.onError(-1, "未知问题");
                }
                return;
            }
            // Cart-replace panels go to the replace endpoint; other panels go to
            // GoodsDetailHelper, which needs the callback to be a BridgeCallback.
            if (entity.isCartRequest()) {
                replaceSkuInCart(context, entity.getPage(), requestBody, entity.getCallback());
            } else {
                GoodsDetailHelper.addShopToCart(context, entity.getPage(),
                        requestBody, (BridgeCallback) entity.getCallback(),
                        null, entity.getImp());
            }
            dismissSkuDialog();
        } else {
            openPage(context, entity.getPage());
            dismissSkuDialog();
        }
    }

    private ShopCartRequestBody buildCartRequestBody(SkuPanelEntity entity, int quantity) {
        if (entity == null) {
            return null;
        }
        // Tracking data comes from the page info and position id; activity id and tData are added
        // only when non-empty.
        ExtraEntity extra = GoodsDetailHelper.makeExtraData(entity.getRefPageInfo(), entity.getPageInfo(),
                entity.getPosId());
        if (!TextUtils.isEmpty(entity.getActivityId())) {
            extra.out_source.put("activity_id", entity.getActivityId());//custom 额外的栏目数据
        }
        if (!TextUtils.isEmpty(entity.getTData())) {
            extra.extra = new ExtraEntity.Extra(entity.getTData());//custom 额外的栏目数据
        }
        return GoodsDetailHelper.buildShopCartRequestBody(entity.getGoodsEntity(), entity.getSku(),
                quantity, entity.getReplaceSkuId(), extra);
    }

    /**
     * 替换购物车中的商品 sku
     */
    private void replaceSkuInCart(final Context context, final ReportPage page,
                                  final ShopCartRequestBody body,
                                  final RequestCallback<?> callback) {
        // A loading dialog is shown only for Activity contexts.
        if (context instanceof Activity) {
            LoadingDialogUtils.show((Activity) context, "");
        }
        ApiCreator.create(CartReplaceApi.class)
                .replaceSku(ReportUtils.buildHeaders(null, page), body, Collections.<String, Object>emptyMap())
                .flatMap(response -> unwrapCartResponse(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object data) {
                        handleCartResponse((ShoppingCartResp) data);
                    }

                    protected void handleCartResponse(ShoppingCartResp shoppingCartResp) {
                        LoadingDialogUtils.dismiss();
                        // Only an AddCartCallback receives the response; the replacement is then
                        // reported with goods id, new SKU, replaced SKU and quantity taken from
                        // the request body.
                        if (callback instanceof AddCartCallback) {
                            ((AddCartCallback) callback).onSuccess(shoppingCartResp);
                        }
                        // 上报替换埋点
                        ReportDataUtils.builder()
                                .event("replace.sku")
                                .goodsId(body.getGoods_id())
                                .skuId(body.getSku_id() + "")
                                .replaceSkuId(body.getReplace_sku_id() + "")
                                .quantity(body.getQuantity() + "")
                                .report();
                    }

                    @Override
                    protected void handleError(String message, int code) {
                        // Base handling runs before the caller's onError receives the code and
                        // message.
                        LoadingDialogUtils.dismiss();
                        super.handleError(message, code);
                        callback.onError(code, message);
                    }
                });
    }

    private static Observable unwrapCartResponse(BaseResponseDTO<ShoppingCartResp> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            return Observable.just(response.getData());
        }
        return Observable.error(new NetCustomerException(response.message()));
    }

    /**
     * Resets the SKU keys, loads details and opens a buy-only panel whose selection leads to
     * checkout instead of the cart.
     */
    public void showBuyOnlyPanel(Context context, ReportPage page, String ipvPage, String fromPage, String goodsId) {
        clearSkuKeys();
        requestGoodsDetail(page, goodsId, Collections.<String, Object>emptyMap(),
                goodsDetailsEntity -> openBuyOnlyPanel(page, ipvPage, fromPage, context, goodsDetailsEntity),
                error -> showGoodsLoadError(error));
    }

    private void openBuyOnlyPanel(ReportPage page, String ipvPage, String fromPage,
                                  Context context, GoodsDetailsEntity goodsDetailsEntity) throws Exception {
        LoadingDialogUtils.dismiss();
        // Spec views for preselection are built only when SkuSelectScrollView.hasEnableClickSku
        // accepts the SKU list; otherwise none are passed.
        List specViews = SkuSelectScrollView.hasEnableClickSku(goodsDetailsEntity.getSkus()) ?
                SkuSelectScrollView.getSingleSpecViews(goodsDetailsEntity.getSkus()) : null;
        // With trigger type 3 neither adapter check blocks, so both dialog callbacks reach
        // onSkuSelected.
        openSkuPanel(context, new SkuPanelEntity.Builder(goodsDetailsEntity)
                .bindGoods(goodsDetailsEntity)
                .bindPage(page)
                .addResImp(new FakeResImpVO.Builder().page(page).ipv(ipvPage).fromPage(fromPage).build())
                .setFromType(1)
                .setBuyOnly(true)//立即购买
                .setTriggerType(3)
                .setSpecViews(specViews)
                .build());
    }

    private static void showGoodsLoadError(RequestError error) throws Exception {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(error.getErrorMessage());
    }

    /**
     * 点击商品，根据sku数量
     */
    private void openSkuPanel(Context context, SkuPanelEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        // Single-SKU goods skip the dialog and buy the first SKU with quantity 1; otherwise the
        // dialog's choice and amount are used.
        if (entity.isSingleProduct()) {
            Sku sku = (Sku) entity.getGoodsEntity().getSkus().get(0);
            addSkuToCart(context, entity, sku, 1);
        } else {
            showSkuDialog(context, entity, new SkuCallbackAdapter(entity) {
                @Override
                void onSkuSelected(Sku sku, int amount, boolean isBuyImmed) {
                    addSkuToCart(context, entity, sku, amount);
                }
            });
        }
    }

    private void addSkuToCart(Context context, SkuPanelEntity entity, Sku sku, int amount) {
        // receiveCoupons may report once per coupon id, so this one-element array lets the lambdas
        // record that the first result already moved on to checkout; later results are ignored.
        final boolean[] handled = {false};
        receiveCoupons(entity.getPage(), sku, mallCouponVO -> {
                    if (!handled[0]) {
                        handled[0] = true;
                        onCouponReceived(context, entity, sku, amount, mallCouponVO);
                    }
                },
                throwable -> {
                    if (!handled[0]) {
                        handled[0] = true;
                        onCouponError(context, entity, sku, amount, throwable);
                    }
                });
    }

    //优惠券获取
    private void onCouponReceived(Context context, SkuPanelEntity entity, Sku sku, int amount, MallCouponResEntity mallCouponResEntity) throws Exception {
        // The coupon data is not read here; an empty BaseEvent is posted after checkout is opened.
        buyNow(context, entity, sku, amount);
        EventBusHelper.post(new BaseEvent());
    }

    private void onCouponError(Context context, SkuPanelEntity entity, Sku sku, int amount, Throwable throwable) throws Exception {
        // A coupon failure still leads to checkout, but without the event.
        buyNow(context, entity, sku, amount);
    }

    /**
     * 获取sku中可领取的优惠券
     */
    public void receiveCoupons(ReportPage page, Sku sku, final Consumer<MallCouponResEntity> success, final Consumer<Throwable> error) {
        // Nothing happens, not even a callback, when the SKU or either consumer is null.
        if (sku == null || success == null || error == null) {
            return;
        }
        // Each coupon id gets its own request, so success or error can fire several times, once
        // per id.
        if (sku.coupon_tips != null && !CollectionUtils.isEmpty(sku.coupon_tips.coupon_id_list)) {
            for (Long couponId : sku.coupon_tips.coupon_id_list) {
                CouponReciveParameters couponReciveParameters = new CouponReciveParameters();
                couponReciveParameters.setCoupon_id(String.valueOf(couponId));
                HttpServiceFactory.create(GoodsDetailRequest.class).getCouponInfo(ReportUtils.buildHeaders(null, page), couponReciveParameters, new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mallCouponVO -> notifyCouponResult(success, mallCouponVO),
                                throwable -> notifyCouponError(error, throwable));
            }
            return;
        }
        // With no coupons, success is called at once on the calling thread with an empty result,
        // and no toast is shown.
        try {
            success.accept(new MallCouponResEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyCouponResult(Consumer callback, MallCouponResEntity mallCouponResEntity) throws Exception {
        LoadingDialogUtils.dismiss();
        callback.accept(mallCouponResEntity);
        // Toast text is set only for code 1, or code 0 with a usable coupon; any other result
        // passes an empty string to ToastUtils.
        String toast = mallCouponResEntity.data.code == 1 ||
                (mallCouponResEntity.data.code == 0 && mallCouponResEntity.data.has_useable) ? "已领取最佳优惠，请下单" : "";
        ToastUtils.show(toast);
    }

    private static void notifyCouponError(Consumer callback, Throwable throwable) throws Exception {
        LoadingDialogUtils.dismiss();
        callback.accept(throwable);
    }

    //立即购买，进入确认订单（未指定sku时取第一个sku，数量为1）
    private void buyNow(Context context, SkuPanelEntity entity, Sku sku, int amount) {
        // Returns without navigating if the context or entity is null.
        if (context == null || entity == null) {
            return;
        }
        GoodsDetailsEntity goodsEntity = entity.getGoodsEntity();
        // A null SKU falls back to the first SKU of the goods with quantity 1.
        if (sku == null) {
            sku = (Sku) goodsEntity.getSkus().get(0);
            amount = 1;
        }

        ReportPage page = entity.getPage();
        PrepareOrderCheckoutH5 checkouth5 = new PrepareOrderCheckoutH5();
        checkouth5.setGoods_id(goodsEntity.getGoods_id());
        checkouth5.setGoods_sku_id(sku.getSku_id() + "");
        checkouth5.setGoods_quantity(amount + "");
        double unitPrice = 0;
        // Only the first money type counts: 0 prices by normal_price, 1 by normal_coin, and any
        // other type keeps unit price 0. For example, types [1] with normal_coin 500 give money
        // type 1 and unit price 500; no types give money type 0 and price 0.
        if (goodsEntity.getMoney_types() != null && goodsEntity.getMoney_types().length > 0) {
            checkouth5.setMoney_type(goodsEntity.getMoney_types()[0]);
            if (goodsEntity.getMoney_types()[0] == 0) {
                unitPrice = sku.getNormal_price(); //单价
            } else if (goodsEntity.getMoney_types()[0] == 1) {
                unitPrice = sku.getNormal_coin(); //单价
            }
        } else {
            checkouth5.setMoney_type(0);
        }
        checkouth5.setUnit_price(unitPrice);

        // Checkout fields are URL-encoded onto the checkout route, and the page's referrer info
        // travels as router params.
        String confirmOrderUrl = RouteUrls.getCheckoutUrl() + UrlParamsEncoder.encode(UrlParamsEncoder.toParams(checkouth5));
        Map<String, String> refInfo = GoodsDetailHelper.makeSourceRefInfo(
                page.getRefPageInfo(),
                page.getRefPosId(),
                page.getRefTData());
        UrlRouter.build(confirmOrderUrl)
                .page(page)
                .params(refInfo)
                .open(context);
    }

    /**
     * Set by the dialog selection callback in dispatchSkuAction; null after a goods or buy-only
     * entry until a SKU is picked.
     */
    public String getSelectedSkuKey() {
        return selectedSkuKey;
    }

    /**
     * Set by showSkuPanelFromGoods from the fake SKU before details load.
     */
    public String getPendingSkuKey() {
        return pendingSkuKey;
    }

    private void clearSkuKeys() {
        pendingSkuKey = null;
        selectedSkuKey = null;
    }

    private String buildSkuKey(String mallId, String goodsId, String skuId) {
        return mallId + "_" + goodsId + "_" + skuId;
    }

}
