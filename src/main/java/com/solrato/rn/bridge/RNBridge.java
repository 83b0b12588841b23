/*
 * Exposes a React Native native module whose methods take a JSON string from JavaScript, parse it
 * into an entity and route it onward. getData looks the entity's dataType up in a static
 * InfoHandler registry and falls back to a locally stored string. doAction looks the action name
 * up in a static ActionHandler registry and passes that handler the current Activity, the action's
 * data map and the promise. gotoNative turns a page name into a router target plus parameters and
 * tracking fields. Both registries are static, filled once when the class loads, and shared by
 * every instance.
 */
package com.solrato.rn.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.rn.bridge.action.ActionHandler;
import com.solrato.rn.bridge.action.AddCalendarEventsAction;
import com.solrato.rn.bridge.action.AddShoppingCartAction;
import com.solrato.rn.bridge.action.BackAction;
import com.solrato.rn.bridge.action.CommonReportAction;
import com.solrato.rn.bridge.action.FeatureNeedRefreshAction;
import com.solrato.rn.bridge.action.LoginAction;
import com.solrato.rn.bridge.action.LogoutAction;
import com.solrato.rn.bridge.action.OpenSchemaAction;
import com.solrato.rn.bridge.action.OpenSystemSettingAction;
import com.solrato.rn.bridge.action.OpenThirdAppAction;
import com.solrato.rn.bridge.action.RefreshCartHandler;
import com.solrato.rn.bridge.action.SeckillRemindHandler;
import com.solrato.rn.bridge.action.SetPageInfoHandler;
import com.solrato.rn.bridge.action.ShareHandler;
import com.solrato.rn.bridge.action.TokenExpiredHandler;
import com.solrato.rn.bridge.info.AddressHandler;
import com.solrato.rn.bridge.info.AppInfoHandler;
import com.solrato.rn.bridge.info.CommonParamHandler;
import com.solrato.rn.bridge.info.CredentialHandler;
import com.solrato.rn.bridge.info.InfoHandler;
import com.solrato.rn.bridge.info.LocationHandler;
import com.solrato.rn.bridge.info.PermissionHandler;
import com.solrato.rn.bridge.info.ServerTimeHandler;
import com.solrato.rn.bridge.info.StatusBarHeightHandler;
import com.solrato.rn.bridge.info.UniMarkStyleHandler;
import com.brimevex.mall.entity.webview.DoActionEntity;
import com.brimevex.mall.entity.webview.GetDataEntity;
import com.brimevex.mall.entity.webview.GotoNativeEntity;
import com.brimevex.mall.entity.webview.ShopEntity;
import com.brimevex.mall.im.activity.ChatJumpMiddleWare;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.WebSPUtil;
import com.report.DataTracker;
import com.report.PageInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

//rn 的调用按 dataType / action 分发到对应的处理器
public class RNBridge extends ReactContextBaseJavaModule {
    /**
     * Keyed by each handler's getInfoName(), and read by getData. If two handlers returned the
     * same name, the one put later would replace the earlier one.
     */
    private static Map<String, InfoHandler> getDataProcessorMap = new HashMap<>();
    /**
     * Keyed by each handler's getActionName(), for example "back" or "login", and read by
     * doAction. It is assigned and filled in the static block below, before any instance can call
     * doAction.
     */
    private static Map<String, ActionHandler> doActionProcessorMap;

    static {
        // One instance of each handler is created here and reused for every call from every module
        // instance, so any fields a handler keeps survive between calls.
        LocationHandler locationHandler = new LocationHandler();
        CommonParamHandler commonParamHandler = new CommonParamHandler();
        AppInfoHandler appInfoHandler = new AppInfoHandler();
        CredentialHandler credentialHandler = new CredentialHandler();
        PermissionHandler permissionHandler = new PermissionHandler();
        AddressHandler addressHandler = new AddressHandler();
        ServerTimeHandler serverTimeHandler = new ServerTimeHandler();
        StatusBarHeightHandler statusBarHeightHandler = new StatusBarHeightHandler();
        UniMarkStyleHandler uniMarkStyleHandler=new UniMarkStyleHandler();
        getDataProcessorMap.put(statusBarHeightHandler.getInfoName(),statusBarHeightHandler);
        getDataProcessorMap.put(serverTimeHandler.getInfoName(), serverTimeHandler);
        getDataProcessorMap.put(addressHandler.getInfoName(), addressHandler);
        getDataProcessorMap.put(permissionHandler.getInfoName(), permissionHandler);
        getDataProcessorMap.put(credentialHandler.getInfoName(), credentialHandler);
        getDataProcessorMap.put(appInfoHandler.getInfoName(), appInfoHandler);
        getDataProcessorMap.put(locationHandler.getInfoName(), locationHandler);
        getDataProcessorMap.put(commonParamHandler.getInfoName(), commonParamHandler);
        getDataProcessorMap.put(uniMarkStyleHandler.getInfoName(),uniMarkStyleHandler);

        // The order of the puts matters only for duplicate names, where the last put wins.
        doActionProcessorMap = new HashMap<>();
        LoginAction loginAction = new LoginAction();
        AddShoppingCartAction addShoppingCartAction = new AddShoppingCartAction();
        LogoutAction logoutAction = new LogoutAction();
        SetPageInfoHandler setPageInfoHandler = new SetPageInfoHandler();
        TokenExpiredHandler tokenExpiredHandler = new TokenExpiredHandler();
        OpenThirdAppAction openThirdAppAction = new OpenThirdAppAction();
        OpenSchemaAction openSchemaAction = new OpenSchemaAction();
        ShareHandler shareHandler = new ShareHandler();
        SeckillRemindHandler seckillRemindHandler = new SeckillRemindHandler();
        OpenSystemSettingAction openSystemSettingAction = new OpenSystemSettingAction();
        RefreshCartHandler refreshCartHandler = new RefreshCartHandler();
        AddCalendarEventsAction addCalendarEventsAction = new AddCalendarEventsAction();
        CommonReportAction commonReportAction=new CommonReportAction();
        FeatureNeedRefreshAction featureNeedRefreshAction=new FeatureNeedRefreshAction();
        BackAction backAction=new BackAction();
        doActionProcessorMap.put(backAction.getActionName(),backAction);
        doActionProcessorMap.put(featureNeedRefreshAction.getActionName(),featureNeedRefreshAction);
        doActionProcessorMap.put(commonReportAction.getActionName(),commonReportAction);
        doActionProcessorMap.put(addCalendarEventsAction.getActionName(), addCalendarEventsAction);
        doActionProcessorMap.put(refreshCartHandler.getActionName(), refreshCartHandler);
        doActionProcessorMap.put(openSystemSettingAction.getActionName(), openSystemSettingAction);
        doActionProcessorMap.put(seckillRemindHandler.getActionName(), seckillRemindHandler);
        doActionProcessorMap.put(shareHandler.getActionName(), shareHandler);
        doActionProcessorMap.put(openSchemaAction.getActionName(), openSchemaAction);
        doActionProcessorMap.put(openThirdAppAction.getActionName(), openThirdAppAction);
        doActionProcessorMap.put(tokenExpiredHandler.getActionName(), tokenExpiredHandler);
        doActionProcessorMap.put(setPageInfoHandler.getActionName(), setPageInfoHandler);
        doActionProcessorMap.put(logoutAction.getActionName(), logoutAction);
        doActionProcessorMap.put(addShoppingCartAction.getActionName(), addShoppingCartAction);
        doActionProcessorMap.put(loginAction.getActionName(), loginAction);

    }

    /**
     * Also returned by getName, so JavaScript finds this module under the name "RNBridge".
     */
    private static final String TAG = "RNBridge";
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public RNBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return TAG;
    }


    @ReactMethod
    public void putData(String info, Promise promise) {
    }

    //getData的调用，没有对应处理器时从本地存储中按dataType取值返回
    @ReactMethod
    public void getData(String json, Promise promise) {
        // A null result from parseJson is treated the same as a missing dataType below.
        GetDataEntity getDataEntity = JsonUtils.parseJson(json, GetDataEntity.class);

        // On malformed input only a toast is shown, and the promise is neither resolved nor
        // rejected.
        if (getDataEntity == null || TextUtils.isEmpty(getDataEntity.getDataType())) {
            ToastUtils.show("参数异常");
            return;
        }
        String dataType = getDataEntity.getDataType();

        InfoHandler getDataProcessor = getDataProcessorMap.get(dataType);
        // getCurrentActivity() may be null when no Activity is attached, and the handler receives
        // it as is.
        Activity currentActivity=getCurrentActivity();
        if (getDataProcessor != null) {
            // The handler gets only the entity's extra, not the dataType, and settling the promise
            // is left to it.
            getDataProcessor.handle(currentActivity, getDataEntity.getExtra(), promise);
        } else {
            // In the fallback the dataType itself is the storage key. For example, dataType "foo"
            // with nothing stored resolves {result: ""}, because "" is the default passed to
            // WebSPUtil.getString.
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("result", WebSPUtil.getString(dataType,""));
            if (promise != null) {
                promise.resolve(writableMap);
            }

        }
    }

    @ReactMethod
    public void doAction(String json, final Promise promise) {
        // A null entity or an empty action shows a toast and leaves the promise untouched. An
        // action name with no handler rejects the promise.
        DoActionEntity actionEntity = JsonUtils.parseJson(json, DoActionEntity.class);
        if(actionEntity==null){
            ToastUtils.show("参数错误");
            return;
        }
        String actionName=actionEntity.getAction();

        if(TextUtils.isEmpty(actionName)){
            ToastUtils.show("参数错误");
            return;
        }

        // May be null and is passed on unchanged. OpenSchemaAction and OpenThirdAppAction return
        // early on null data, and LoginAction treats it as empty.
        Map<String, String> data = actionEntity.getData();

        ActionHandler actionHandler = doActionProcessorMap.get(actionName);
        if(actionHandler==null){
            if (promise != null) {
                promise.reject("UNKNOWN_ACTION", "no handler for action " + actionName);
            }
            return;
        }
        // The current Activity is passed as the Context, and several handlers do nothing unless it
        // is an Activity.
        actionHandler.process(getCurrentActivity(),data,promise);
    }



    @ReactMethod
    public void dataTracker(String json,Promise promise){
        // The raw JSON string goes to DataTracker without parsing, and the promise is not used.
        DataTracker.track(json);
    }

    @ReactMethod
    public void log(String json, Promise promise) {
    }

    //通过page分发到对应的原生页面
    @ReactMethod
    public void gotoNative(String json, Promise promise) {
        GotoNativeEntity gotoNativeEntity;
        try {
            // Any Gson parse exception ends the call with a toast, and the promise is not settled.
            gotoNativeEntity = gson.fromJson(json, GotoNativeEntity.class);
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtils.show("参数错误");
            return;
        }
        String page = gotoNativeEntity.page;
        if (TextUtils.isEmpty(page)) {
            ToastUtils.show("参数错误");
            return;
        }
        //设置埋点
        PageInfo pageInfo = new PageInfo(gotoNativeEntity.ref_page_name, gotoNativeEntity.ref_page_id, gotoNativeEntity.ref_key_param);
        String ref_pos_id = gotoNativeEntity.ref_pos_id;
        String ref_tdata = gotoNativeEntity.ref_tdata;
        // With no data, dataMap is empty and every dataMap.get below returns null.
        // String.valueOf(null) then stores the text "null"; for example, buyAgain without goodsId
        // forwards id="null".
        Map dataMap = gotoNativeEntity.data == null ? Collections.emptyMap() : gotoNativeEntity.data;

        // copyData starts with every incoming key so the target page receives them all, and the
        // cases below only add or overwrite keys. For example, goodsDetail with {goodsId: "12",
        // skuId: "3"} yields {goodsId: "12", skuId: "3", id: "12"}.
        Map copyData = new ArrayMap<>();
        copyData.putAll(dataMap);
        // An empty target means no navigation. The default case leaves it empty, so an unknown
        // page name is ignored without a toast.
        String target="";
        switch (page) {
            case "main":
                // The main page goes straight through ARouter at pageIndex 0, without the tracking
                // fields.
                ARouter.getInstance().build("/main/main")
                        .withInt("pageIndex", 0)
                        .navigation();
                return;
            case "goodsDetail":
                target="goods";
                // Unlike buyAgain, goodsDetail adds id and skuId only when the source values are
                // present.
                if (dataMap.get("goodsId") != null) {
                    copyData.put("id", String.valueOf(dataMap.get("goodsId")));
                }
                if (dataMap.get("skuId") != null) {
                    copyData.put("skuId", String.valueOf(dataMap.get("skuId")));
                }
                break;
            case "buyAgain":
                target="goods";
                copyData.put("id",String.valueOf(dataMap.get("goodsId")));
                break;

            case "mallPage":
                target="malls";
                copyData.put("id", String.valueOf(dataMap.get("mallId")));
                copyData.put("isFromWebShop", "true");
                break;
            case "contactMall":
                // contactMall re-parses the whole JSON as a ShopEntity rather than using dataMap.
                // A null entity or null data aborts with a toast.
                ShopEntity shopEntity = JsonUtils.fromJson(json, ShopEntity.class);
                if (shopEntity == null || shopEntity.getData() == null) {
                    ToastUtils.show("参数错误");
                    return;
                }
                target="chat_shop";
                // Chat parameters built from the shop entity are merged over copyData, replacing
                // any keys with the same name. An empty result adds nothing.
                HashMap<String, String> chatParam = ChatJumpMiddleWare.ChatParamBuilder.getInstance().withEntity(shopEntity).build();
                if (!CollectionUtils.isEmptyMap(chatParam)) {
                    copyData.putAll(chatParam);
                }
                break;
            case "reviewOrder":

                target="goods_assess";
                // The order id goes out as id, goodsId as goods_Id and type as append.
                copyData.put("id",String.valueOf(dataMap.get("orderId")));
                copyData.put("goods_Id",String.valueOf(dataMap.get("goodsId")));
                copyData.put("append",dataMap.get("type")+"");
                break;

            default:
                break;
        }

        if(TextUtils.isEmpty(target)){
            return;
        }
        // Every page other than main ends here. The target, merged params and tracking fields go
        // to ClickEventBuilder, which navigates from the current Activity.
        ClickEventBuilder.forPage(target).withPageInfo(pageInfo).withPosId(ref_pos_id).withTdata(ref_tdata).withParams(copyData).navigate(getCurrentActivity());
    }



    private void doInMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * An instance field initialised at construction, so it is ready before gotoNative can be
     * called.
     */
    private Gson gson = new Gson();
}
