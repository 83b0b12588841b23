/*
 * Static helpers for the goods detail page, all centred on one goods. They read and write the
 * goods' cached JSON in the local browsing-history table and build app links and referrer
 * parameters. They toggle the user's collection on the server before updating the local collect
 * table, post cart additions and open checkout. They also build small views and dialogs, and
 * assemble share content from the server's params merged with the detail answer. The class holds
 * no state, and network answers arrive through a Retrofit callback or an Rx subscriber on the main
 * thread.
 */
package com.brimevex.mall.business.goods.helper;

import com.report.FakeResImpVO;
import com.brimevex.mall.alarm.RemindManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.business.goods.entity.ExtraEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.ShopCartRequestBody;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;
import com.brimevex.mall.business.goods.request.GoodsDetailRequest;
import com.brimevex.mall.business.goods.response.AddCartResponse;
import com.brimevex.mall.business.goods.response.GoodsOrderInfoResponse;
import com.brimevex.mall.cart.CartDeltaManager;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.entity.dbEntity.CollectGoodsId;
import com.brimevex.mall.entity.dbEntity.CollectGoodsIdDao;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsIdDao;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.helper.RequestHelper;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.mtenum.NoOrder;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.CollectCache;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.SearchRecordStore;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.model.CollectModel;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.TextBubbleView;
import com.report.PageInfo;
import com.brimevex.mall.business.goods.entity.Share;
import com.brimevex.mall.business.my.response.ShareParmasResponse;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.model.net.MtApi;
import com.brimevex.mall.utils.TimeUtils;
import com.report.ReportUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers of the goods detail page: the cached entity (the browsing history keeps the last
 * answer of each goods), links, collecting, add to cart and checkout.
 */
public class GoodsDetailHelper {

    /** The answer of a collect tap: collected or no longer collected. */
    public interface CollectCallBack {
        /**
         * collectGoods passes 0 as resultCode and a ready-made message as tips for the caller to
         * show.
         */
        void collectSuccessed(int resultCode, String tips);

        void cancelSuccessed(int resultCode, String tips);
    }

    /** The goods JSON kept in the browsing history, or null. */
    public static String getGoodsData(String goodsId) {
        // An empty id returns null before any query runs.
        if (TextUtils.isEmpty(goodsId)) return null;
        try {
            // The query may return several rows; only the first is used, and addGoodsToDB keeps
            // each goods to one row.
            List<HistoryGoodsId> rows = CollectCache.session().getHistoryGoodsIdDao().queryBuilder()
                    .where(HistoryGoodsIdDao.Properties.ContentId.eq(goodsId)).list();
            return rows.isEmpty() ? null : rows.get(0).getContent();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The order buttons a goods gets, as the detail page decides them: -1 none (no_order set, it
     * can't be ordered), 1 buy and add to cart (show_shopping_cart 0), 0 buy only.
     */
    public static int getButtonType(GoodsDetailsEntity entity) {
        // Any no_order value other than NoOrder.ALL gives -1 before the cart flag is read.
        if (entity.getNo_order() != NoOrder.ALL.value()) {
            return -1;
        }
        // Only 0 enables the cart: with no_order ALL, show_shopping_cart 0 gives 1, while 1 or 2
        // gives 0.
        return entity.show_shopping_cart == 0 ? 1 : 0;
    }

    public static GoodsDetailsEntity buildGoodsData(String json) {
        // Empty input gives null without any parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonOrNull(json, GoodsDetailsEntity.class);
    }

    /** Keeps the goods in the browsing history (newest answer replaces the older one). */
    public static void addGoodsToDB(GoodsDetailsEntity entity) {
        // Entities without a goods id are skipped, since the id is the row's lookup key.
        if (entity == null || TextUtils.isEmpty(entity.getGoods_id())) return;
        HistoryGoodsIdDao dao = CollectCache.session().getHistoryGoodsIdDao();
        // Deleting every row of the goods before the insert keeps one row per goods. The delete
        // runs directly in the database and leaves already loaded entity objects attached.
        dao.queryBuilder().where(HistoryGoodsIdDao.Properties.ContentId.eq(entity.getGoods_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(new HistoryGoodsId(null, entity.getGoods_id(), JsonUtils.toJson(entity)));
    }

    /** The app link of a goods. */
    public static String buildGoodsUrl(BaseGoodsEntity goods) {
        // A null goods gives a link whose id is empty instead of throwing.
        return buildGoodsUrl(goods == null ? "" : goods.goods_id);
    }

    static String buildGoodsUrl(String goodsId) {
        // The id is appended as is; for goods id 123 the link is SCHEME followed by
        // ://goods?id=123.
        return UrlRouter.SCHEME + "://goods?id=" + goodsId;
    }

    /** The tab titles of the page. */
    public static List<String> getTitleStrs(String[] titles) {
        // Wraps the fixed-size Arrays.asList view in a new ArrayList, so callers can add or remove
        // titles; null gives an empty list.
        return titles == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(titles));
    }

    /** The string extras of the intent other than the ids, handed on as request params. */
    public static HashMap<String, Object> getIntentParmas(Intent intent) {
        HashMap<String, Object> params = new HashMap<>();
        // A null intent, or one without extras, gives an empty map, never null.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return params;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only String values pass, and goods_id and mall_id are left out. For example, extras
            // goods_id "5", from "push" and count 3 as an int give just from "push".
            if (value instanceof String && !"goods_id".equals(key) && !"mall_id".equals(key)) {
                params.put(key, value);
            }
        }
        return params;
    }

    /** Collects the goods, or uncollects it when collected. */
    public static void collectGoods(GoodsDetailsEntity entity, Context context, CollectCallBack callBack) {
        if (entity == null) return;
        String goodsId = entity.getGoods_id();
        // The local collect state before the request sets both the direction sent to the server
        // and which local change follows, so it is read once and captured.
        final boolean collected = SearchRecordStore.isCollected(goodsId);
        // The server keeps the user's collection; the local table follows once it has answered.
        CollectModel.getInstance().collectGoods(context instanceof ReportPage ? (ReportPage) context : null, new CollectCallback() {
            @Override
            public void onSuccess(int code, String resultStr) {
                // collected holds the state from before the request, so true here means the server
                // has just removed the goods.
                if (collected) {
                    // Every local row of this goods is removed, so a duplicate cannot leave it
                    // looking collected.
                    CollectCache.session().getCollectGoodsIdDao().queryBuilder()
                            .where(CollectGoodsIdDao.Properties.ContentId.eq(goodsId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    callBack.cancelSuccessed(0, "已取消收藏");
                } else {
                    CollectCache.add(new CollectGoodsId(null, goodsId));
                    callBack.collectSuccessed(0, "收藏成功");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure, neither the local table nor the callback is touched, so the caller's
                // icon keeps its old state.
                ToastUtils.show(collected ? "取消收藏失败" : "收藏失败");
            }
        }, goodsId, !collected);
    }

    public static void handleCollectRespone(Activity activity, String tips, boolean collected, GoodsDetailsEntity entity) {
        if (!TextUtils.isEmpty(tips)) ToastUtils.show(tips);
    }

    public static void toggleCollectionIconState(Activity activity, boolean collected, TextView view) {
        if (view == null) return;
        // Selected state and label change together, so a selector drawable and the text stay in
        // step.
        view.setSelected(collected);
        view.setText(collected ? "已收藏" : "收藏");
    }

    public static ExtraEntity makeExtraData(PageInfo refPageInfo, PageInfo pageInfo, String refPosId) {
        // Keys are added only for the inputs that are present. A null refPosId leaves ref_pos_id
        // out, while a present PageInfo with null fields still writes null values.
        ExtraEntity extra = new ExtraEntity();
        extra.out_source = new HashMap<>();
        if (refPageInfo != null) {
            extra.out_source.put("ref_page_name", refPageInfo.pageName);
            extra.out_source.put("ref_page_id", refPageInfo.pageId);
        }
        if (pageInfo != null) {
            extra.out_source.put("page_name", pageInfo.pageName);
            extra.out_source.put("page_id", pageInfo.pageId);
        }
        if (refPosId != null) extra.out_source.put("ref_pos_id", refPosId);
        return extra;
    }

    public static ShopCartRequestBody getShopCartRequestBody(String goodsId, long mallId, int quantity, int skuId,
                                                             long replaceSkuId, int skuPrice, String thumbUrl) {
        // Copies its arguments one to one into a new body; skuPrice is passed through unchanged,
        // so its unit is whatever the caller uses.
        ShopCartRequestBody body = new ShopCartRequestBody();
        body.setGoods_id(goodsId);
        body.setMall_id(mallId);
        body.setQuantity(quantity);
        body.setSku_id(skuId);
        body.setReplace_sku_id(replaceSkuId);
        body.setSku_price(skuPrice);
        body.setSku_thumb_url(thumbUrl);
        return body;
    }

    /** The cart request for a sku of the goods, priced at the sku's normal price. */
    public static ShopCartRequestBody buildShopCartRequestBody(GoodsDetailsEntity entity, Sku sku, int quantity,
                                                               long replaceSkuId, ExtraEntity extra) {
        // The sku's normal price is narrowed to int for the body's sku_price.
        ShopCartRequestBody body = getShopCartRequestBody(entity.getGoods_id(), entity.getMall_id(), quantity,
                sku.getSku_id(), replaceSkuId, (int) sku.getNormal_price(), sku.getThumb_url());
        body.extra = extra;
        return body;
    }

    /** The referrer of a page as link parameters (ref_page_name, ref_page_id, ref_pos_id, ref_tdata). */
    public static Map<String, String> makeSourceRefInfo(PageInfo refPageInfo, String refPosId, String refTData) {
        Map<String, String> info = new HashMap<>();
        if (refPageInfo != null) {
            // Unlike makeExtraData, null names or ids are skipped, so this map never holds null
            // values.
            if (refPageInfo.pageName != null) info.put("ref_page_name", refPageInfo.pageName);
            if (refPageInfo.pageId != null) info.put("ref_page_id", refPageInfo.pageId);
        }
        if (refPosId != null) info.put("ref_pos_id", refPosId);
        if (refTData != null) info.put("ref_tdata", refTData);
        return info;
    }

    /** Adds to the cart from a bridge (SKU panel): the bridge's callback gets the answer. */
    public static void addShopToCart(Context context, Object page, ShopCartRequestBody body,
                                     RequestHelper.Callback<Void> callback, HashMap<String, Object> params, FakeResImpVO imp) {
        // Forwards with no pos id and no tdata, so the request carries only the given params.
        addShopToCart(context, page, body, (String) null, callback, params, null);
    }

    /** Posts the sku to the cart; the answer's message is shown either way, its delta kept for the cart count. */
    public static void addShopToCart(Context context, Object page, ShopCartRequestBody body, String posId,
                                     final RequestHelper.Callback<Void> callback, HashMap<String, Object> params, String tdata) {
        // Copying params means adding pos_id and tdata never changes the caller's map. A non-null
        // argument overwrites a pos_id or tdata key already in params.
        HashMap<String, Object> query = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if (posId != null) query.put("pos_id", posId);
        if (tdata != null) query.put("tdata", tdata);
        ApiServiceFactory.createService(GoodsDetailRequest.class)
                .addGoodsToCart(new HashMap<String, String>(), body, query)
                .enqueue(new Callback<AddCartResponse>() {
                    @Override
                    public void onResponse(Call<AddCartResponse> call, Response<AddCartResponse> response) {
                        AddCartResponse result = response.body();
                        // Only a body with code 0 counts as success; a missing data block skips
                        // the delta update but still shows the toast and calls onSuccess.
                        if (result != null && result.code == 0) {
                            if (result.data != null) CartDeltaManager.getInstance().updateDelta(result.data.delta);
                            ToastUtils.show("已加入购物车");
                            if (callback != null) callback.onSuccess(null);
                        } else {
                            // Retrofit gives no body for an HTTP error, so then the HTTP status
                            // becomes the error code with a fixed message; otherwise the server's
                            // code and message are used.
                            String msg = result == null ? "加入购物车失败" : result.message;
                            ToastUtils.show(msg);
                            if (callback != null) callback.onError(result == null ? response.code() : result.code, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCartResponse> call, Throwable t) {
                        ToastUtils.show("网络请求错误,请重试");
                        // Network failures report -1 with the exception's message, which may be
                        // null.
                        if (callback != null) callback.onError(-1, t.getMessage());
                    }
                });
    }

    /** Opens the checkout page for the sku: alone or as a group order (joining the given one). */
    public static void toCheckOrder(Activity activity, GoodsDetailsEntity entity, Sku sku, boolean isBuyAlone,
                                    int count, GroupOrdersEntity.GroupOrdersItem groupOrdersItem) {
        // Without goods or sku, nothing opens and no message is shown.
        if (entity == null || sku == null) return;
        UrlRouter router = UrlRouter.from(AppUrls.getOrderCheckoutUrl())
                .withParam("goods_id", entity.getGoods_id())
                .withParam("sku_id", String.valueOf(sku.getSku_id()))
                .withParam("goods_number", String.valueOf(count))
                .withParam("group_id", isBuyAlone ? "0" : "1");
        // group_order_id is added only for a group purchase that joins a known order.
        if (!isBuyAlone && groupOrdersItem != null) {
            router.withParam("group_order_id", groupOrdersItem.getGroup_order_id());
        }
        router.setPage(activity).open(activity);
    }

    /** The bubble over the buy buttons with the order-info text. */
    public static TextBubbleView addBubbleView(Activity activity, GoodsOrderInfoResponse.GoodsOrderInfo info,
                                               int showShoppingCart, RelativeLayout layout) {
        // Returns null without bubble text or a layout, so callers must check the result before
        // using it.
        if (info == null || TextUtils.isEmpty(info.bubble) || layout == null) return null;
        TextBubbleView bubble = new TextBubbleView(activity);
        bubble.setContentView(info.bubble);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bubble sits at the start only when both bubble_position and showShoppingCart are 0.
        // For example, position 0 with showShoppingCart 1 puts it at the end.
        lp.addRule(info.bubble_position == 0 && showShoppingCart == 0 ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
        layout.addView(bubble, lp);
        return bubble;
    }

    /** Tells the user when one of the coupons can be used on this goods. */
    public static void ticketContainGoodsId(Activity activity, List<?> coupons, String goodsId) {
        // The match is textual: the whole coupon list is serialized to JSON and searched for the
        // goods id in quotes. Id 42 therefore matches any string value "42" in any coupon field.
        if (coupons != null && !coupons.isEmpty() && JsonUtils.toJson(coupons).contains("\"" + goodsId + "\"")) {
            ToastUtils.show("该商品有可用优惠券");
        }
    }

    /** Coins are not enough for the goods: offers the coin page. */
    public static void showCoinDialog(final Activity activity) {
        // A null negative listener just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("金币不足")
                .setPositiveButton("去赚金币", (dialog, which) -> UrlRouter.from(AppUrls.getCoinPageUrl()).open(activity))
                .setNegativeButton("取消", null)
                .show();
    }

    /** When a flash sale starts, such as "16日10:00 开始抢购". */
    public static String flashSaleStartText(long startTime) {
        // Day and time come from TimeUtils, so startTime must be in the unit TimeUtils expects.
        return TimeUtils.getDay(startTime) + "日" + TimeUtils.getHourMinute(startTime) + " 开始抢购";
    }

    /** The flash-sale button before the start: when it starts, and remind me or cancel a set reminder. */
    public static void setDetailsSecondKillingBtn(RemindEntity remindEntity, long startTime, TextView view) {
        if (view == null) return;
        // A reminder counts as set when the entity's type is positive or RemindManager knows it; a
        // null entity always offers "remind me".
        boolean reminded = remindEntity != null && (remindEntity.type > 0 || RemindManager.getInstance().isReminded(remindEntity));
        view.setText(flashSaleStartText(startTime) + "\n" + (reminded ? "取消提醒" : "提醒我"));
        // The tag stores the shown state as Integer 1 (reminded) or 0, for whoever handles the tap
        // to tell which action the text offers.
        view.setTag(reminded ? 1 : 0);
        // Enables and shows the button on every call, so a button disabled or hidden earlier comes
        // back.
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
    }

    /** Opens the link of the notice bar. */
    public static void handleNoticeBarClick(Activity activity) {
        // The entity is read only when the activity is a GoodsDetailsActivity; for any other
        // activity this does nothing.
        GoodsDetailsEntity entity = activity instanceof com.brimevex.mall.business.goods.activity.GoodsDetailsActivity
                ? ((com.brimevex.mall.business.goods.activity.GoodsDetailsActivity) activity).mGoodsDetailsEntity : null;
        if (entity != null && entity.goods_notice != null && entity.goods_notice.onclick != null
                && !TextUtils.isEmpty(entity.goods_notice.onclick.link)) {
            UrlRouter.from(entity.goods_notice.onclick.link).setPage(activity).open(activity);
        }
    }

    /**
     * Opens the share panel of the goods with the server's share params (ShareEntity's fields by
     * name), the detail answer's share block filling what they leave out; a review text among the
     * page's params goes with the request. Without an answer the share block alone is shared.
     */
    public static void getShareParmasData(Activity activity, String goodsId, GoodsDetailsEntity entity, Map<String, Object> params) {
        final ReportPage page = activity instanceof ReportPage ? (ReportPage) activity : null;
        Object reviewText = params == null ? null : params.get("review_text");
        // review_text is sent as a string, or null when absent; the page id comes from the
        // activity only when it is a ReportPage.
        MtApi.service().getShareParmasData(ReportUtils.toPageId(page), goodsId, "goods_detail", reviewText == null ? null : reviewText.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The answer's data is wrapped in a new ShareParmasResponse for showShare, and
                    // a failed request still shares, with null params.
                    ShareParmasResponse shareParams = new ShareParmasResponse();
                    shareParams.data = response.getData();
                    showShare(activity, page, goodsId, entity, shareParams);
                }, throwable -> showShare(activity, page, goodsId, entity, null));
    }

    private static void showShare(Activity activity, ReportPage page, String goodsId, GoodsDetailsEntity entity, ShareParmasResponse shareParams) {
        // A missing response or data block is treated like empty params.
        Map<String, String> values = shareParams == null || shareParams.data == null ? null : shareParams.data.params;
        // Non-empty params go through a JSON round trip into a ShareEntity; empty params start the
        // merge from a blank entity.
        ShareEntity share = values == null || values.isEmpty() ? new ShareEntity() : JsonUtils.fromJson(JsonUtils.toJson(values), ShareEntity.class);
        Share block = entity == null ? null : entity.getShare();
        // Only empty fields are taken from the detail answer's share block, so server values win
        // where present.
        if (block != null) {
            if (TextUtils.isEmpty(share.getTitle())) share.setTitle(block.title);
            if (TextUtils.isEmpty(share.getDesc())) share.setDesc(block.desc);
            if (TextUtils.isEmpty(share.getImgsUrl())) share.setImgsUrl(block.image);
            if (TextUtils.isEmpty(share.getLink())) share.setLink(block.url);
        } else if (values == null || values.isEmpty()) {
            // With neither a share block nor params there is nothing to share, and no panel opens.
            return;
        }
        // A link still missing after the merge falls back to the goods' app link.
        if (TextUtils.isEmpty(share.getLink())) share.setLink(buildGoodsUrl(goodsId));
        share.isNativeShare = true;
        ShareDialogParams dialogParams = new ShareDialogParams();
        dialogParams.setShareEntity(share);
        // The raw response, possibly null, travels with the built entity to the share dialog.
        dialogParams.setShareParmasResponse(shareParams);
        dialogParams.page = page;
        ShareManager.getInstance().share(page, activity, dialogParams);
    }
}
