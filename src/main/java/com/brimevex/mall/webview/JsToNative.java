/*
 * Connects a WebView page's JavaScript to native screens, handlers and data. The page calls one of
 * the JavascriptInterface methods with a JSON string and, usually, a callback id. Replies go back
 * through MTWebView.doCallback. A static table, built once per process, maps action names to
 * shared ActionProcess handlers, and each instance can lay its own handlers over it that win on
 * lookup. Handler runs and URL reads are posted to the main thread through one static Handler,
 * because bridge methods are called on a WebView background thread. Incentive ads may reply later
 * through an EventBus event that this object subscribes to when such an ad is opened.
 */
package com.brimevex.mall.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.github.galnobex.libs.basic.warn.ErrorReport;
import com.github.galnobex.libs.basic.debug.DebugLogger;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.github.galnobex.libs.utils.activity.ActivityStack;
import com.github.galnobex.libs.utils.GsonUtils;
import com.elvenor.advlib.__remote__.ui.incite.common.IRequestReward;
import com.elvenor.advlib.ui.front.ADBrowser;
import com.sylelix.innosdk.pb.InnoMain;
import com.manager.FeatureManager;
import com.manager.TagManager;
import com.solrato.base.utils.AppUtils;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.solrato.middle.libs.cpc.CpcManager;
import com.solrato.protocol.location.LocationVO;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.my.helper.LoadAddressHelper;
import com.brimevex.mall.entity.webview.AdActionEntity;
import com.brimevex.mall.entity.webview.DebugLogEntity;
import com.brimevex.mall.entity.webview.DoActionEntity;
import com.brimevex.mall.entity.webview.GetDataEntity;
import com.brimevex.mall.entity.webview.GotoNativeEntity;
import com.brimevex.mall.entity.webview.ShopEntity;
import com.brimevex.mall.entity.webview.TokenEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.helper.DeviceHelper;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.im.activity.ChatJumpMiddleWare;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.AppInfoUtils;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brimevex.mall.utils.cpc.CpcCompatUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.DeviceInfoUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.PermissionRequest;
import com.brimevex.mall.webview.bean.AdActionJsEntity;
import com.brimevex.mall.webview.process.action.ActionProcess;
import com.brimevex.mall.webview.process.action.AddCalendarEventProcessor;
import com.brimevex.mall.webview.process.action.AddSearchWordActionProcessor;
import com.brimevex.mall.webview.process.action.AddShoppingCartActionProcessor;
import com.brimevex.mall.webview.process.action.AddTitleBtnActionProcessor;
import com.brimevex.mall.webview.process.action.AddressSelectActionProcessor;
import com.brimevex.mall.webview.process.action.AkSkProcess;
import com.brimevex.mall.webview.process.action.AliPayActionProcessor;
import com.brimevex.mall.webview.process.action.BackActionProcessor;
import com.brimevex.mall.webview.process.action.BaseActionProcess;
import com.brimevex.mall.webview.process.action.BindActionProcessor;
import com.brimevex.mall.webview.process.action.BindWxActionProcessor;
import com.brimevex.mall.webview.process.action.CancelAccountProcessor;
import com.brimevex.mall.webview.process.action.ChangeClipBoardProcessor;
import com.brimevex.mall.webview.process.action.ChangeModelStyleProcess;
import com.brimevex.mall.webview.process.action.ChangeTitleActionProcessor;
import com.brimevex.mall.webview.process.action.ChangeTitleAlphaProcess;
import com.brimevex.mall.webview.process.action.ChangeTitleViewActionProcessor;
import com.brimevex.mall.webview.process.action.ChangeWebViewSizeProcess;
import com.brimevex.mall.webview.process.action.CloseModelActionProcessor;
import com.brimevex.mall.webview.process.action.CloseRefPageProcess;
import com.brimevex.mall.webview.process.action.CommonReportActionProcessor;
import com.brimevex.mall.webview.process.action.CopyActionProcessor;
import com.brimevex.mall.webview.process.action.CpcAdVideoListener;
import com.brimevex.mall.webview.process.action.DeleteOrderActionProcessor;
import com.brimevex.mall.webview.process.action.FeatureNeedRefreshActionProcessor;
import com.brimevex.mall.webview.process.action.GetClipBoardProcessor;
import com.brimevex.mall.webview.process.action.GetRequestDataProcess;
import com.brimevex.mall.webview.process.action.GetStepCountProcessor;
import com.brimevex.mall.webview.process.action.GoToSystemSettingProcessor;
import com.brimevex.mall.webview.process.action.GoodsCancelCollectProcessor;
import com.brimevex.mall.webview.process.action.GoodsCollectProcessor;
import com.brimevex.mall.webview.process.action.KeyBoardProcess;
import com.brimevex.mall.webview.process.action.LogOutProcessor;
import com.brimevex.mall.webview.process.action.LoginActionProcessor;
import com.brimevex.mall.webview.process.action.OpenMiniProgram;
import com.brimevex.mall.webview.process.action.OpenOuterSchemeProcessor;
import com.brimevex.mall.webview.process.action.OpenSchemaActionProcessor;
import com.brimevex.mall.webview.process.action.OpenThirdAppProcess;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.brimevex.mall.webview.process.action.PhotoSelectActionProcessor;
import com.brimevex.mall.webview.process.action.PlaySoundProcessor;
import com.brimevex.mall.webview.process.action.PlayVideoProcessor;
import com.brimevex.mall.webview.process.action.QQPayActionProcessor;
import com.brimevex.mall.webview.process.action.RecordVideoProcessor;
import com.brimevex.mall.webview.process.action.RefreshCartActionProcessor;
import com.brimevex.mall.webview.process.action.RefreshCompleteProcessor;
import com.brimevex.mall.webview.process.action.RefreshDisableProcessor;
import com.brimevex.mall.webview.process.action.RefreshEnableProcessor;
import com.brimevex.mall.webview.process.action.RemoveTitleBtnActionProcessor;
import com.brimevex.mall.webview.process.action.ReviewAppProcess;
import com.brimevex.mall.webview.process.action.SavePicToAlbumProcessor;
import com.brimevex.mall.webview.process.action.SeckillRemindProcessor;
import com.brimevex.mall.webview.process.action.SelectAllContactsProcessor;
import com.brimevex.mall.webview.process.action.SelectSingleContactProcessor;
import com.brimevex.mall.webview.process.action.SetPageActionProcessor;
import com.brimevex.mall.webview.process.action.SetShareDataProcessor;
import com.brimevex.mall.webview.process.action.SetTitleModelStateProcess;
import com.brimevex.mall.webview.process.action.ShareActionProcessor;
import com.brimevex.mall.webview.process.action.ShowRewardMsgActionProcessor;
import com.brimevex.mall.webview.process.action.SnapshotProcess;
import com.brimevex.mall.webview.process.action.TokenExpiredActionProcessor;
import com.brimevex.mall.webview.process.action.UnBindActionProcessor;
import com.brimevex.mall.webview.process.action.UpdateOrderActionProcessor;
import com.brimevex.mall.webview.process.action.UpgradeActionProcess;
import com.brimevex.mall.webview.process.action.UserInfoUpdateActionProcessor;
import com.brimevex.mall.webview.process.action.WxPayActionProcessor;
import com.report.DataTracker;
import com.report.ExpIdsManager;
import com.report.PageInfo;
import com.obvelia.helper.LocationHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One instance belongs to one MTWebView. It reads that view's context, URL and UI state, and sends
 * every reply through that view.
 */
public class JsToNative {

    private static final boolean debug = false;
    private static final String TAG = "JsToNative";
    /**
     * Threshold in characters used by putData: a key or value of 2000 characters or more is still
     * stored, but it is also reported.
     */
    private static final int maxLength = 1000 * 2;
    /**
     * Shared by every instance and filled once by the static block below. Each entry is keyed by
     * the processor's own action() string, so if two processors return the same action, the one
     * put later replaces the earlier one.
     */
    private static ArrayMap<String, ActionProcess> actionProcessors = new ArrayMap<>();
    /**
     * Per-instance overlay, created on the first registerProcessor call. It stays null until then,
     * which is why getActionProcessor and unRegisterProcessor check it for null.
     */
    private ArrayMap<String, ActionProcess> tempActionProcessors;
    /**
     * Taken from the WebView at construction. If it is null, gotoNative and doAction return
     * without doing anything.
     */
    private Context mContext;
    private MTWebView mtWebView;
    private Gson gson = new Gson();
    /**
     * Bound to the main looper. WebView methods such as getUrl and the UI work done by processors
     * must run on that thread, while the bridge methods do not.
     */
    private static Handler mainThreadHandler;
    static {
        // Registration order matters only when action strings collide, because each put overwrites
        // an existing key.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        ActionProcess actionProcess;
        actionProcess = new LogOutProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GetRequestDataProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SnapshotProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RemoveTitleBtnActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SetTitleModelStateProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeTitleAlphaProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeModelStyleProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new KeyBoardProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeWebViewSizeProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RefreshEnableProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RefreshDisableProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RefreshCompleteProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SavePicToAlbumProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new OpenThirdAppProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AddSearchWordActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new PlaySoundProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RecordVideoProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new PlayVideoProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SetPageActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new CommonReportActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new CloseRefPageProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new UnBindActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new BindActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new TokenExpiredActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new WxPayActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ShareActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ShowRewardMsgActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new OpenSchemaActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new PhotoSelectActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new UserInfoUpdateActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new BackActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new UpdateOrderActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new DeleteOrderActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AddressSelectActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new QQPayActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new CopyActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new LoginActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ReviewAppProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new CancelAccountProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new UpgradeActionProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new PageNeedRefreshActionProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SetShareDataProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new CloseModelActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AliPayActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AddShoppingCartActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeTitleViewActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AddTitleBtnActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SeckillRemindProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GoToSystemSettingProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SelectSingleContactProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new SelectAllContactsProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeTitleActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new RefreshCartActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AddCalendarEventProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new FeatureNeedRefreshActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new OpenMiniProgram();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new AkSkProcess();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new BindWxActionProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GetClipBoardProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new ChangeClipBoardProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GoodsCollectProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GoodsCancelCollectProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new OpenOuterSchemeProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
        actionProcess = new GetStepCountProcessor();
        actionProcessors.put(actionProcess.action(), actionProcess);
    }

    /**
     * The context is read once, here. A later change of the view's real context is not seen by
     * gotoNative, doAction or the other users of mContext.
     */
    public JsToNative(MTWebView webView) {
        this.mContext = webView.getRealContext();
        this.mtWebView = webView;
    }

    /**
     * Adds a handler for this instance only. It shadows any shared handler with the same action,
     * and registering the same action again replaces the earlier overlay entry. A null process is
     * ignored.
     */
    public void registerProcessor(ActionProcess process) {
        if (process == null) return;
        if (tempActionProcessors == null) {
            tempActionProcessors = new ArrayMap<>();
        }
        tempActionProcessors.put(process.action(), process);
    }

    /**
     * Removes only the overlay entry, so a shared handler with the same action becomes visible
     * again. Empty actions, and calls made before any registration, do nothing.
     */
    public void unRegisterProcessor(String action) {
        if (TextUtils.isEmpty(action)) return;
        if (tempActionProcessors == null) return;
        tempActionProcessors.remove(action);
    }

    /**
     * Turns a page request into a native route. It parses GotoNativeEntity, maps its page name to
     * a route target, builds the target's params from the JS data, and navigates through UrlRouter
     * with the referring page, position and tdata attached. For example,
     * {"page":"goodsDetail","data":{"goodsId":"g1"}} routes to "goods" with params goodsId=g1 and
     * id=g1. No reply is sent to the callback.
     */
    @JavascriptInterface
    public void gotoNative(String data, String callback) {
        if (mContext == null) {
            return;
        }
        GotoNativeEntity gotoNativeEntity;
        try {
            gotoNativeEntity = gson.fromJson(data, GotoNativeEntity.class);
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtils.show("参数错误");
            return;
        }
        String nativePage = gotoNativeEntity.page;

        // A missing or empty page shows a toast and stops, so no route is attempted.
        if (TextUtils.isEmpty(nativePage)) {
            ToastUtils.show("参数错误");
            return;
        }
        //来源页面:page,type,extinfo
        PageInfo pageInfo = new PageInfo(gotoNativeEntity.ref_page_name,
                gotoNativeEntity.ref_page_id,
                gotoNativeEntity.ref_key_param);
        String pos_id = gotoNativeEntity.ref_pos_id;
        String tdata = gotoNativeEntity.ref_tdata;

        // An empty map lets the cases below call get without null checks; each lookup then yields
        // null.
        Map<String, ?> jsDataMap = gotoNativeEntity.data;
        if (jsDataMap == null) {
            jsDataMap = Collections.emptyMap();
        }
        ArrayMap<String, Object> targetParams = new ArrayMap<>();
        // Every JS key is forwarded unchanged. The cases below only add to the params or overwrite
        // entries under the route's own names.
        targetParams.putAll(jsDataMap);
        String target = null;
        switch (nativePage) {
            case "goodsDetail": {
                //商品详情
                target = "goods";
                if (jsDataMap.get("goodsId") != null) {
                    targetParams.put("id", String.valueOf(jsDataMap.get("goodsId")));
                }
                if (jsDataMap.get("skuId") != null) {
                    targetParams.put("skuId", String.valueOf(jsDataMap.get("skuId")));
                }
                break;
            }
            case "buyAgain": {
                //再次购买,跳转商品详情
                target = "goods";
                // Unlike goodsDetail, this has no null check. A missing goodsId goes through
                // String.valueOf(null) and becomes the string "null".
                targetParams.put("id", String.valueOf(jsDataMap.get("goodsId")));
                break;
            }
            case "reviewOrder": {
                //评价订单
                target = "goods_assess";
                targetParams.put("id", String.valueOf(jsDataMap.get("orderId")));
                targetParams.put("goods_Id", String.valueOf(jsDataMap.get("goodsId")));
                Object typeObj = jsDataMap.get("type");
                // A numeric type is truncated to a whole number, so 1.0 becomes "1". A string is
                // passed as is, and a missing type turns into "null" through the + ""
                // concatenation.
                targetParams.put("append", (typeObj instanceof Number ? String.valueOf(((Number) typeObj).longValue()) : (String) typeObj) + "");
                break;
            }
            case "contactMall": {
                //联系商家
                ShopEntity shopEntity = JsonUtils.fromJson(data, ShopEntity.class);
                if (shopEntity == null || shopEntity.getData() == null) {
                    ToastUtils.show("参数错误");
                    return;
                }
                target = "chat_shop";
                HashMap<String, String> chatParams = ChatJumpMiddleWare.ChatParamBuilder.getInstance()
                        .withEntity(shopEntity)
                        .build();
                if (!CollectionUtils.isEmpty(chatParams)) {
                    targetParams.putAll(chatParams);
                }
                break;
            }
            case "mallPage": {
                //店铺详情,跳转店铺首页
                target = "malls";
                String id = String.valueOf(jsDataMap.get("mallId"));
                targetParams.put("id", id);
                // Marks the shop route as opened from a web page. It is always set to the string
                // "true".
                targetParams.put("isFromWebShop", "true");
                break;
            }
            case "live": {
                target = "live";
                targetParams.put("id", String.valueOf(jsDataMap.get("id")));
                break;
            }
            // Goes straight to the first tab of the main screen through ARouter and returns. This
            // skips UrlRouter, so no referring-page info is attached.
            case "main":
                ARouter.getInstance().build("/main/main")
                        .withInt("pageIndex", 0)
                        .navigation();
                return;
        }
        // Page names not matched above leave target null, and the request is dropped silently.
        if (TextUtils.isEmpty(target)) return;
        UrlRouter.build(target)
                .refPageInfo(pageInfo)
                .refPosId(pos_id)
                .refTdata(tdata)
                .params((Map) targetParams)
                .navigate(mContext);
    }

    /**
     * Looks in the per-instance overlay first and falls back to the shared static table. It
     * returns null when neither has the action.
     */
    private ActionProcess getActionProcessor(String action) {
        ActionProcess actionProcess;
        if (tempActionProcessors != null) {
            actionProcess = tempActionProcessors.get(action);
            if (actionProcess != null) {
                return actionProcess;
            }
        }
        return actionProcessors.get(action);
    }

    /**
     * Parses {"action":..., "data":...} into a DoActionEntity, looks up the processor for the
     * action, and runs it on the main thread with this WebView, the raw data map and the callback
     * id. Replying is left to the processor.
     */
    @JavascriptInterface
    public void doAction(final String data, final String callback) {
        LogUtils.debug("doAction", "data:" + data + ",callback:" + callback);
        if (mContext == null) {
            return;
        }
        DoActionEntity doActionEntity;
        try {
            doActionEntity = gson.fromJson(data, DoActionEntity.class);
        } catch (Exception e) {
            ToastUtils.show("参数错误");
            return;
        }
        if (doActionEntity == null) {
            return;
        }
        String action = doActionEntity.getAction();
        if (TextUtils.isEmpty(action)) return;
        final Map actionData = doActionEntity.getData();
        final ActionProcess actionProcess = getActionProcessor(action);
        // An unknown action is only logged at debug level, and the page gets no callback.
        if (actionProcess == null) {
            LogUtils.debug(TAG, action + "找不到处理器");
            return;
        }
        try {
            // Only a failure to post is caught here. An exception thrown inside process happens
            // later on the main thread and is not caught by this block.
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionProcess.process(mtWebView, actionData, callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Answers read-only queries chosen by dataType. Most cases put a "result" into dataMap and
     * reply once at the end. The address, credential and getServerTime cases reply themselves and
     * return early. Location may reply later from its request callbacks, and it sets async so that
     * the final reply is skipped. A type not listed is treated as a key into the storage that
     * putData writes.
     */
    @JavascriptInterface
    public void getData(String data, final String callback) {
        GetDataEntity getDataEntity;
        try {
            getDataEntity = gson.fromJson(data, GetDataEntity.class);
        } catch (Exception e) {
            ToastUtils.show("参数错误");
            return;
        }

        String type = getDataEntity.getDataType();

        if (TextUtils.isEmpty(type)) {
            ToastUtils.show("参数缺少");
            return;
        }
        Map<String, Object> dataMap = new ArrayMap<>();
        // Set only by the location case, when the reply must wait for a fresh location fix.
        boolean async = false;

        switch (type) {
            case "modelStyle":
                dataMap.put("result", mtWebView.getModelStyle());
                break;
            case "titleAlpha":
                dataMap.put("result", mtWebView.getTitleAlpha());
                break;
            case "titleModelState":
                dataMap.put("result", mtWebView.getModelState());
                break;
            case "getStateBarHeight":
                dataMap.put("result", StatusBarUtils.getStatusBarHeight(mtWebView.getRealContext()));
                break;
            case "address":
                // The address list is serialized to a JSON string and sent as the reply itself,
                // not wrapped under "result".
                doCallback(callback, JsonUtils.toJson(new LoadAddressHelper().getAddressListEntity(mContext)));
                return;
            case "permission":
                dataMap = new ArrayMap<>();
                // Codes from extra.type: 1 notifications enabled, 2 coarse or fine location, 3
                // camera, 4 read external storage, 5 read or write calendar, 6 read contacts, 7
                // record audio, 8 read phone state. For example,
                // {"dataType":"permission","extra":{"type":3}} with camera granted replies
                // {"result":1}.
                Object permissionType = getDataEntity.getExtra() == null ? null : getDataEntity.getExtra().get("type");
                // -1: unknown or missing type, 0: denied, 1: granted
                int permission = -1;
                // A non-numeric type, or a code outside 1 to 8, leaves the result at -1.
                if (permissionType instanceof Number) {
                    switch (((Number) permissionType).intValue()) {
                        case 1:
                            permission = AppUtils.isNotificationEnabled(MainApp.getContext()) ? 1 : 0;
                            break;
                        case 2: {
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                    || PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 0;
                            break;
                        }
                        case 3:
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.CAMERA) ? 1 : 0;
                            break;
                        case 4:
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ? 1 : 0;
                            break;
                        case 5: {
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_CALENDAR)
                                    || PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.WRITE_CALENDAR) ? 1 : 0;
                            break;
                        }
                        case 6: {
                            // Contacts are the only case checked with PermissionChecker against
                            // the WebView's context. The others go through PermissionRequest with
                            // the application context.
                            permission = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                            break;
                        }
                        case 7: {
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.RECORD_AUDIO) ? 1 : 0;
                            break;
                        }
                        case 8: {
                            permission = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_PHONE_STATE) ? 1 : 0;
                            break;
                        }
                    }
                }
                dataMap.put("result", permission);
                break;
            case "location":
                LocationVO locationVO = LocationHelper.getInstance().getLastLocation();
                dataMap = new ArrayMap<>();
                if (locationVO != null) {
                    double lat = locationVO.getLatitude();
                    double lon = locationVO.getLongitude();
                    // Integer division by 1000, so a time of 1999 becomes 1. The fresh-fix
                    // callback below converts the same way.
                    long time = locationVO.getTime() / 1000;
                    dataMap.put("lat", lat);
                    dataMap.put("lon", lon);
                    dataMap.put("time", time);
                    Map<String, String> poiMap = locationVO.getPoi();
                    if (poiMap != null && !poiMap.isEmpty()) {
                        String city = poiMap.get("city");
                        if (!TextUtils.isEmpty(city)) {
                            dataMap.put("city", city);
                        }
                    }
                }
                // A latitude or longitude of exactly 0.0 counts as no fix. The reply then waits
                // for requestLocation, and the values already taken from the cached fix, including
                // its city, remain in the map unless the new fix overwrites them.
                if (locationVO == null || locationVO.getLatitude() == 0.0 || locationVO.getLongitude() == 0.0) {
                    async = true;
                    final Map<String, Object> locationData = dataMap;
                    LocationHelper.getInstance().requestLocation(mtWebView.getRealContext(), new Consumer<LocationVO>() {
                                @Override
                                public void accept(LocationVO locationVO) throws Exception {
                                    // If the request succeeds with a null fix, the map is still
                                    // sent, holding whatever cached values were put above.
                                    if (locationVO != null) {
                                        locationData.put("lat", locationVO.getLatitude());
                                        locationData.put("lon", locationVO.getLongitude());
                                        locationData.put("time", locationVO.getTime() / 1000);
                                    }
                                    doCallback(callback, locationData);
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion without a result and errors both reply with an
                                    // empty string. doCallback does not drop it, because only null
                                    // args are skipped.
                                    doCallback(callback, "");
                                }
                            }, new Consumer<ErrorInfo2>() {
                                @Override
                                public void accept(ErrorInfo2 netError) throws Exception {
                                    doCallback(callback, "");
                                }
                            }, ""
                    );
                }
                break;
            case "credential":
                LoginAndRefreshTokenModel loginModel = LoginAndRefreshTokenModel.getInstance();
                TokenEntity tokenEntity = new TokenEntity();
                if (loginModel.getLoginAndRefreshTokenEntity() != null) {
                    tokenEntity.setUid_h(loginModel.getLoginAndRefreshTokenEntity().getUid_h());
                }
                tokenEntity.setDevice_id(DeviceHelper.getInstance().getDeviceId());
                tokenEntity.setOpenid(SpUtils.getString("open_id_key", ""));
                tokenEntity.setTk(InnoMain.loadInfo(mContext));
                tokenEntity.setExp_ids(ExpIdsManager.getInstance().getExpIds());
                tokenEntity.setImei(DeviceInfoUtils.getImei());
                tokenEntity.setImsi(DeviceInfoUtils.getImsi(mContext));
                tokenEntity.setBrand(DeviceInfoUtils.getBrand());
                tokenEntity.setModel(DeviceInfoUtils.getModel());
                // The token is set only when it is non-empty, so a logged-out session sends a
                // TokenEntity without it.
                if (!TextUtils.isEmpty(loginModel.getToken())) {
                    tokenEntity.setToken(loginModel.getToken());
                }
                // The reply is posted to the main thread because getUrl must be read on the
                // WebView's UI thread. The filled entity is captured by the runnable.
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the app's own pages, on its hosts or from its local copies, get the token and device ids.
                        String url = mtWebView == null ? null : mtWebView.getUrl();
                        doCallback(callback, MTWebView.ownPage(url) ? tokenEntity : "");
                    }
                });
                return;
            case "getServerTime":
                doCallback(callback, CommonModel.getInstance().currentSvrTime());
                return;
            case "appInfo":
                dataMap = new ArrayMap<>();
                String feature = FeatureManager.getInstance().getFeature();
                dataMap.put("platform", "android");
                dataMap.put("systemVersion", Build.VERSION.SDK_INT);
                dataMap.put("appVersion", AppInfoUtils.getVersionName());
                dataMap.put("channel", ChannelUtils.getChannel());
                dataMap.put("x-pk", MainApp.getContext().getPackageName());
                dataMap.put("x-plt", 56);
                if (feature != null) {
                    dataMap.put("x-feature", feature);
                }
                String tag = TagManager.getInstance().getTag();
                if (!TextUtils.isEmpty(tag)) {
                    dataMap.put("x-tag", tag);
                }
                // True when CpcCompatUtils reports the ad feature disabled. The key name carries
                // the inverse sense.
                dataMap.put("cpc-black-device", !CpcCompatUtils.isCpcEnabled());
                LogUtils.print("==> X APP Info F:[" + feature + "]," + "M:" + dataMap.toString() + " ");
                break;
            default:
                dataMap = new ArrayMap<>();
                // Reads the key that putData stored. For example, putData {"key":"k","value":5}
                // followed by getData {"dataType":"k"} replies {"result":"5"}. A key never stored
                // replies {"result":""}.
                dataMap.put("result", WebSPUtil.getString(type, ""));
        }

        if (!async) {
            doCallback(callback, dataMap);
        }
    }

    /**
     * Null args and a missing WebView are dropped. Any other value, including an empty string, is
     * passed to MTWebView.doCallback with the page's callback id.
     */
    private void doCallback(String callbackFunctionId, Object args) {
        if (mtWebView == null || args == null) {
            return;
        }
        mtWebView.doCallback(callbackFunctionId, args);
    }

    /**
     * Stores one key/value pair for later reads through getData's default case. It never replies
     * to the callback. Parse failures are sent to ErrorReport instead of the page.
     */
    @JavascriptInterface
    public void putData(final String data, final String callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.optString("key");
            // opt returns null for a missing value, and String.valueOf turns that into the stored
            // string "null". A missing key is read as "".
            Object value = jsonObject.opt("value");
            WebSPUtil.putString(key, String.valueOf(value));
            // Storing happens first, so an oversized entry is kept. For example, a 2500-character
            // value is saved and also reported with the page URL.
            if ((!TextUtils.isEmpty(key) && key.length() >= maxLength)
                    || (value != null && String.valueOf(value).length() >= maxLength)) {
                String url = mtWebView != null ? mtWebView.getUrl() : "";
                ReportDataUtils.create().eventId("h5.bridge.putdata.longcontent")
                        .url(url)
                        .key(key)
                        .value(String.valueOf(value))
                        .report();
            }
        } catch (Exception e) {
            ErrorReport.getInstance().report(e);
        }
    }

    /**
     * Writes a page log line prefixed with the URL path of the current page. The work is posted to
     * the main thread so that getUrl can be read there.
     */
    @JavascriptInterface
    public void log(final String data, String callback) {
        LogUtils.print("==> H5 inner log " + data);
        try {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    String path = null;
                    try {
                        // The URL parse sits in its own try, so a bad or missing URL only drops
                        // the path prefix and the message is still logged.
                        Uri url = Uri.parse(mtWebView.getUrl());
                        if (url != null) {
                            path = url.getPath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Data that does not parse as a DebugLogEntity is skipped and not logged
                    // through DebugLogger.
                    DebugLogEntity logEntity = GsonUtils.parse(data, DebugLogEntity.class);
                    if (logEntity != null) {
                        DebugLogger.getInstance().log((TextUtils.isEmpty(path) ? "" : path) + " " + logEntity.getLevel() + " " + logEntity.getTag() + " " + logEntity.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void dataTracker(String data, String callback) {
        LogUtils.print("==> H5 js dataTracker:[" + data + "]");
        // The raw JSON string is handed on unparsed. Its format is left to DataTracker.
        DataTracker.track(data);
    }

    /**
     * Forwards the page's wish to handle the back key itself. The call does nothing when the
     * WebView or its H5BindEventHelper is absent.
     */
    @JavascriptInterface
    public void backIntercept(boolean intercept) {
        if (mtWebView != null) {
            H5BindEventHelper helper = mtWebView.getH5BindEventHelper();
            if (helper != null) {
                helper.backIntercept(intercept);
            }
        }
    }

    /**
     * Receives events only while this instance is registered with EventBus, which openInciteAd
     * arranges. It runs on the main thread and sends the event's pre-serialized JSON string to the
     * event's callback id. Events without a callback id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiclkDpSuccess(JsSyncCallbackEvent event) {
        LogUtils.debug("JS_TO_NATIVE", "js的event回调响应[" + event + "]");
        if (event == null || TextUtils.isEmpty(event.getCallback())) {
            return;
        }
        doCallback(event.getCallback(), event.getData());
    }

    /**
     * Dispatches three ad actions whose names are matched without regard to case: rewarded video,
     * incentive ad and rollback ad. An empty or unparsable request, or any other action name, gets
     * no callback.
     */
    @JavascriptInterface
    public void adAction(String data, String callback) {
        LogUtils.print("==> H5 js adAction 响应:[" + data + "," + callback + "]");
        if (TextUtils.isEmpty(data)) return;

        AdActionJsEntity entity = GsonUtils.parse(data, AdActionJsEntity.class);
        if (entity != null) {
            if ("openRewardedVideoAD".equalsIgnoreCase(entity.getAction())) {
                adOpenRewardedVideo(entity, callback);
            } else if ("openAInciteAd".equalsIgnoreCase(entity.getAction())) {
                openInciteAd(entity.getData(), callback);
            } else if ("openRollbackAD".equalsIgnoreCase(entity.getAction())) {
                Map<String, Object> actionData = entity.getData();
                // This default applies unless the page sends its own slotid.
                String slotid = "9007293";//默认的槽位id
                if (actionData != null && !actionData.isEmpty() && actionData.containsKey("slotid")) {
                    Object slotObj = actionData.get("slotid");
                    // A numeric slotid is truncated to a whole number, so 123.0 becomes "123". A
                    // string slotid is used as is.
                    slotid = slotObj instanceof Number ? String.valueOf(((Number) slotObj).longValue()) : (String) slotObj;
                }
                // The success callback replies with status 0, and the failure callback replies
                // with -1 and the tip text it receives.
                CpcCompatUtils.showRollbackAd(LoginStateUtils.getUid(), slotid, () -> {
                    LogUtils.error("Adx-Special", "广告补偿次流回调成功");
                    doCallback(callback, new AdActionEntity(0, "优惠券发放成功"));
                }, (tip) -> {
                    LogUtils.error("Adx-Special", "广告补偿次流回调失败，docallback[" + tip + "]");
                    doCallback(callback, new AdActionEntity(-1, tip));
                });
            }
        }
    }

    /**
     * Opens an incentive ad page for the link under "scheme". It records the callback id with
     * CpcCompatUtils and starts the activity returned by ADBrowser. The final result arrives later
     * as a JsSyncCallbackEvent, which is why this object registers with EventBus here. Bad params
     * or a null intent are answered at once with status -1.
     */
    public void openInciteAd(Map<String, Object> params, String callback) {
        if (params == null || params.isEmpty()) {
            doCallback(callback, new AdActionEntity(-1, "数据异常"));
            return;
        }
        String requestParams = (String) params.get("scheme");//本质上这里是广告链接
        if (TextUtils.isEmpty(requestParams)) {
            doCallback(callback, new AdActionEntity(-1, "请求链接为空"));
            return;
        }

        // Unregistering first means repeated calls end with exactly one registration, never a
        // second one.
        EventBusHelper.unregister(this); //先解绑
        EventBusHelper.register(this);//再绑定

        String actionType = (String) params.get("action_type");
        // Only the string "1" turns on preload. A numeric 1 in the JSON does not match.
        boolean preloadRequest = "1".equals(params.get("preload"));
        CpcCompatUtils.setInciteRequest(callback, actionType, preloadRequest);

        Context context = mtWebView.getRealContext();
        LogUtils.info("Adx-Special", "cpc js reqeust :[" + preloadRequest + "," + params.toString() + "][" + requestParams + "]");
        Intent adIntent = ADBrowser.getAiclkDpIntent(context, requestParams);

        if (adIntent != null) {
            // Only a real (non-preload) request gets the CpcRequestReward object attached under
            // the IRequestReward simple class name.
            if (!preloadRequest) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(IRequestReward.class.getSimpleName(), new CpcCompatUtils.CpcRequestReward());
                adIntent.putExtras(bundle);
            }
            context.startActivity(adIntent);
        } else {
            LogUtils.error("Adx-Special", "ADBrowser return NULL空指针");
            doCallback(callback, new AdActionEntity(-1, "跳转异常"));
        }
    }

    public void recordRequestCallback() {
    }

    /**
     * Walks only the shared static table and calls release on processors that extend
     * BaseActionProcess. Processors added through registerProcessor are not visited.
     */
    public void release() {
        //统一 release
        for (ActionProcess process : actionProcessors.values()) {
            if (process instanceof BaseActionProcess) {
                ((BaseActionProcess) process).release();
            }
        }
    }

    /**
     * Shows a rewarded video in an Activity: the WebView's own context if that is one, otherwise
     * the top of ActivityStack. The slot id comes from data.adID, and extra_info is passed as
     * string pairs. Listener events are relayed to the page through doCallback.
     */
    private void adOpenRewardedVideo(final AdActionJsEntity entity, final String callback) {
        Context context = mtWebView.getRealContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            Context foregroundContext = ActivityStack.getInstance().getTopContext();
            if (foregroundContext instanceof Activity) {
                activity = (Activity) foregroundContext;
            }
        }
        if (activity == null) {
            doCallback(callback, new AdActionEntity(-1, "无法显示页面"));
            return;
        }

        Map<String, Object> orignData = entity.getData();

        String slotId = null;//广告位id目前由js传过来
        Map<String, String> extraInfo = null;

        if (orignData != null && !orignData.isEmpty()) {
            Object slotObj = orignData.get("adID");
            // Only a String adID is accepted. A numeric adID leaves slotId null, which leads to
            // the empty-slot reply below.
            if (slotObj instanceof String) {
                slotId = (String) slotObj;
            }
            Object extraInfoMap = orignData.get("extra_info");
            if (extraInfoMap != null) {
                // extra_info is serialized to JSON and read back as Map<String, String>, which
                // turns whatever object Gson parsed into string pairs.
                String extraJson = GsonUtils.toJson(extraInfoMap);
                if (!TextUtils.isEmpty(extraJson)) {
                    extraInfo = GsonUtils.fromJson(extraJson, new TypeToken<Map<String, String>>() {
                    }.getType());
                }
            }
        }

        if (TextUtils.isEmpty(slotId)) {
            doCallback(callback, new AdActionEntity(-1, "广告位Id为空"));
            return;
        }

        CpcManager.getInstance().showRewardVideo(activity, slotId, extraInfo,
                new CpcAdVideoListener(callback, new BiConsumer<String, Object>() {
                    @Override
                    public void accept(String callback, Object options) throws Exception {
                        doCallback(callback, options);
                    }
                }));
    }

    /**
     * Carries one reply to onAiclkDpSuccess. The data is stored already serialized as
     * AdActionEntity JSON, so the page receives a JSON string.
     */
    public static class JsSyncCallbackEvent {
        private final String callback;
        private final String data;

        /**
         * Treats data as the message of a success, so the status is 0.
         */
        public JsSyncCallbackEvent(String callback, String data) {
            this.callback = callback;
            this.data = GsonUtils.toJson(new AdActionEntity(0, data));
        }

        /**
         * Lets the sender choose the status, for example -1 with a message for a failure.
         */
        public JsSyncCallbackEvent(String callback, int status, String msg) {
            this.callback = callback;
            this.data = GsonUtils.toJson(new AdActionEntity(status, msg));
        }

        public String getCallback() {
            return callback;
        }

        public String getData() {
            return data;
        }

        @Override
        public String toString() {
            return "JsSyncCallbackEvent{callback='" + callback + '\'' + ", data='" + data + '\'' + '}';
        }
    }
}
