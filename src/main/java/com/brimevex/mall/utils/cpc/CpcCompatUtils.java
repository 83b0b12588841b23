/*
 * Decides whether CPC ads may run on this device, handles the 0.3-yuan special-task reward flow,
 * and shows a compensation ad. Device eligibility combines an enable flag, a ColorOS version check
 * with a remotely configured model whitelist, and a separate Chrome user-agent version window.
 * Special-task broadcasts from the ad SDK arrive through a local receiver, become parameter maps,
 * and are posted to the encourage_reward endpoint through AkSkRequester. Results go back both to
 * the SDK callback carried in the bundle and to the web page, through EventBus events named by
 * callback names a page set earlier. All state is static and shared, so setCallbackNames and
 * registerSpecialTaskReceiver must run before broadcasts arrive.
 */
package com.brimevex.mall.utils.cpc;

import com.github.galnobex.libs.utils.stack.StackManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.github.galnobex.libs.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.elvenor.advlib.__remote__.ui.incite.common.IConnectionCallback;
import com.elvenor.advlib.__remote__.ui.incite.common.IRequestReward;
import com.elvenor.advlib.__remote__.ui.incite.common.IRewardCallback;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.open.rom.RomUtils;
import com.manager.SwitchConfigManager;
import com.solrato.middle.libs.cpc.BiddingCallback;
import com.solrato.middle.libs.cpc.CpcManager;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.UserAgentProvider;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.aksk.AkSkRequester;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.JsToNative;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * cpc 兼容相关工具类
 *
 * <br/>1.cpc sdk OV 手机兼容问题
 * <br/>2.0.3元的cpc提现
 * <br/>
 *
 */
public class CpcCompatUtils {

    /**
     * Set only by enable(); isAvailable stays false until then, whatever the ROM check says.
     */
    private static boolean enabled = false;
    /**
     * Names of the page-side JS callbacks, written by setCallbackNames and read when a broadcast
     * or reward response arrives; null until a page sets them, and a later page overwrites an
     * earlier one.
     */
    private static String syncCallbackName, preloadCallbackName;
    /**
     * Cached model whitelist from the remote switch config; null means either not loaded yet or
     * the config was empty, so loading is tried again on the next check.
     */
    private static String[] whiteBrandList = null;
    /**
     * action_type sent with encourage_reward requests; it keeps the last non-empty value given to
     * setCallbackNames and starts at checkin.
     */
    private static String actionType = "checkin";

    /**
     * Static so the same instance can be registered and unregistered. For the special_task action
     * it first acknowledges the SDK by calling any IConnectionCallback found in the extras with an
     * empty Bundle, then hands the extras to dispatchSpecialTask; other actions are only logged.
     */
    private static final BroadcastReceiver specialTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elvenor.advlib.special_task".equals(action)) {
                Bundle bundle = intent.getExtras();
                // The lookup key is the interface's simple class name; when nothing is stored
                // there, the acknowledgement is skipped and dispatch still runs.
                Serializable callback = bundle.getSerializable(IConnectionCallback.class.getSimpleName());
                if (callback != null && callback instanceof IConnectionCallback) {
                    IConnectionCallback connectionCallback = ((IConnectionCallback) callback);
                    connectionCallback.onConnect(new Bundle());
                }
                LogUtils2.info("Adx-Special", "cpc,0.3元提现的逻辑，反馈的回调信息:" + bundle.toString());
                // DO task here!
                dispatchSpecialTask(bundle);
            } else {
                LogUtils2.info("Adx-Special", "cpc,0.3元提现的逻辑,其他action行为[" + action + "]");
            }
        }
    };

    /**
     * 启用cpc
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * 当前机型支持cpc广告
     *
     * @return 是否满足条件
     */
    public static boolean isAvailable() {
        // Both conditions are required: a supported ROM or whitelisted model, and an earlier
        // enable() call. Each call re-runs the ROM check, which logs and may read the remote
        // whitelist.
        return isRomSupported() && enabled;
    }

    /** Whether CPC ads may be shown on this device (the name the web and RN bridges use). */
    public static boolean isCpcEnabled() {
        return isAvailable();
    }

    /** A page's incite-ad request: the callback names the special-task result goes to. */
    public static void setInciteRequest(String cb, String action, boolean isPreload) {
        // Delegates to setCallbackNames, so an empty action keeps the current actionType.
        setCallbackNames(cb, action, isPreload);
    }

    /**
     * The rollback (compensation) ad a page asks for, shown over the page on top; the user id is
     * only logged.
     */
    public static void showRollbackAd(String uid, String slotId, Action success, Consumer<String> failure) {
        LogUtils2.info("Adx", "===> rollback ad for [" + uid + "]");
        // Uses whatever is on top of the app's page stack at call time; if that is not an
        // Activity, the failure consumer is told instead and no ad is requested.
        Context top = StackManager.getInstance().getTopContext();
        if (top instanceof Activity) {
            showBackAd((Activity) top, slotId, success, failure);
        } else {
            try {
                // Exceptions thrown by the caller's consumer are logged, not propagated.
                failure.accept("no page to show the ad on");
            } catch (Exception e) {
                LogUtils2.error("Adx", e.toString());
            }
        }
    }

    /**
     * 当前设备型号支持cpc广告
     *
     * @return 是否满足条件
     */
    public static boolean isRomSupported() {
        // Starts as supported: only ColorOS is version-checked, and every other ROM passes at this
        // stage.
        boolean isSupported = true;
        String rom = RomUtils.getRomName();
        int romVersion = RomUtils.getRomVersion();
        String romVersionName = RomUtils.getRomVersionName();
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // ColorOS needs major version 7 or later. A positive numeric version is compared directly;
        // otherwise the version name must be V plus digits with no dot. For example, V7 parses to
        // 7 and passes, V6 fails, and V7.1 or an empty name fails at once.
        if ("ColorOS".equals(RomUtils.getRomName())) {
            if (romVersion > 0) {
                isSupported = romVersion >= 7;
            } else {
                if (!TextUtils.isEmpty(romVersionName) && romVersionName.startsWith("V") && !romVersionName.contains(".")) {
                    try {
                        int version = Integer.parseInt(romVersionName.substring(1));
                        isSupported = version >= 7;
                    } catch (Exception ignore) {
                        // A non-numeric suffix after V counts as unsupported.
                        isSupported = false;
                    }
                } else {
                    isSupported = false;
                }
            }
        }
        // Supported devices return without touching the whitelist, so the logged list may still
        // print as null.
        if (isSupported) {
            LogUtils2.info("rom device check result:[(" + isSupported + ")," + rom + "," + romVersionName + "," +
                    romVersion + "," + brand + "," + model + "," + Arrays.toString(whiteBrandList) + "]");
            return true;
        } else {
            // Only rejected devices consult the whitelist, which can still admit them.
            loadBrandList();
            // Entries are compared with Build.MODEL, not Build.BRAND, ignoring case; for example,
            // a list of A,B admits a model named b.
            isSupported = isBrandWhiteListed(model);
            LogUtils2.info("rom device check result:[(" + isSupported + ")," + rom + "," + romVersionName + "," +
                    romVersion + "," + brand + "," + model + "," + Arrays.toString(whiteBrandList) + "]");
            return isSupported;
        }
    }

    private static void loadBrandList() {
        // Loads once per process: after a non-empty config is cached, later calls return here. An
        // empty or missing rule leaves the list null, so the config is queried again next time.
        if (whiteBrandList != null) {
            return;
        }
        String brandStr = SwitchConfigManager.getInstance().getRule("cpc_sdk_white_device", "brand_list", String.class);
        if (!TextUtils.isEmpty(brandStr)) {
            // Entries are kept exactly as split on commas, without trimming.
            whiteBrandList = brandStr.split(",");
        }
    }

    /**
     * brand是否在白名单
     */
    private static boolean isBrandWhiteListed(String brand) {
        // An unloaded or empty list rejects every model, and empty entries never match.
        if (whiteBrandList == null || whiteBrandList.length == 0) {
            return false;
        }
        for (String item : whiteBrandList) {
            if (!TextUtils.isEmpty(item) && item.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * chrome版本检查
     *
     * @return chrome显示版本检查
     */
    public static boolean checkChromeVersion() {
        int sdk = Build.VERSION.SDK_INT;
        // Below Android 10 (Q) the WebView is not checked and the result is always true.
        if (sdk < Build.VERSION_CODES.Q) {
            LogUtils2.info("==> chrome版本检查，系统版本[" + sdk + "]小于AndroidX");
            return true;
        }
        return checkChromeUserAgent(UserAgentProvider.getUserAgent());
    }

    /**
     * chrome版本检查
     *
     * @return chrome显示版本检查
     */
    public static boolean checkChromeUserAgent(String userAgent) {
        // Returns true only when a Chrome token is found and its version lies outside the window
        // from 80.0.3987.99 up to but not including 89.0.4389.105. An empty UA, no Chrome token or
        // an unparsable version all return false.
        if (TextUtils.isEmpty(userAgent)) {
            LogUtils2.info("==> chrome版本检查，UA为空");
            return false;
        }
        // Tokens are separated by spaces; the first one starting with Chrome, typically Chrome/
        // followed by the version, is used.
        String[] parts = userAgent.split(" ");
        if (parts == null || parts.length <= 0) {
            LogUtils2.info("==> chrome版本检查，UA无效[" + userAgent + "]");
            return false;
        }
        String chrome = "";
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && part.startsWith("Chrome")) {
                chrome = part;
                break;
            }
        }
        if (TextUtils.isEmpty(chrome)) {
            LogUtils2.info("==> chrome版本检查，UA无chrome信息["
                    + userAgent + "]");
            return false;
        }
        // Segments are joined in order, and only the last one is left-padded to three digits.
        // Trace for Chrome/89.0.4389.105: Chrome/89, 0, 4389 and 105 join to Chrome/8904389105.
        // For Chrome/80.0.3987.99 the last segment becomes 099, giving Chrome/8003987099.
        String[] versionPartList = chrome.split("\\.");
        StringBuilder versionCode = new StringBuilder();
        if (versionPartList != null && versionPartList.length > 0) {
            int totalNum = versionPartList.length;
            for (int i = 0; i < totalNum; i++) {
                String part = versionPartList[i];
                StringBuilder numStr = new StringBuilder(part);
                if (!TextUtils.isEmpty(numStr.toString())) {
                    if (i == totalNum - 1) {
                        // Only the last segment is padded; earlier segments keep their own width.
                        int leftDigit = 3;
                        while (numStr.length() < leftDigit) {
                            numStr.insert(0, "0");
                        }
                    }
                    versionCode.append(numStr);
                }
            }
        } else {
            LogUtils2.info("==> chrome版本检查，UA，chrome版本有误["
                    + chrome + "]");
            return false;
        }
        long chromeVersionCode = 0L;
        try {
            // substring(7) drops the seven characters of the Chrome/ prefix and leaves only
            // digits, e.g. 8904389105. On any parse failure the code stays 0, which the check
            // below treats as failing.
            chromeVersionCode = Long.parseLong(versionCode.toString().substring(7));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.error("==> chrome版本检查，UA-chrome版本检索异常["
                    + versionCode.toString() + "]");
        }
        //80.0.3987.99 及以上的版本检查不通过
        long minChromeVersionCode = 8003987099L;
        //89.0.4389.105 及以上的版本检查通过
        long maxChromeVersionCode = 8904389105L;
        boolean flag = false;
        // Zero never passes. For example, 8003987099 (80.0.3987.99) is not below the minimum and
        // is below the maximum, so it fails. 8904389105 (89.0.4389.105) equals the maximum and
        // passes, and 7903945079 (79.0.3945.79) passes as below the minimum.
        if (chromeVersionCode != 0 &&
                (chromeVersionCode < minChromeVersionCode ||
                        chromeVersionCode >= maxChromeVersionCode)) {
            flag = true;
        }
        LogUtils2.info("==> chrome版本检查[" + flag + "]，UA-chrome版本检查结果["
                + chromeVersionCode + "]");
        // Only failing versions are reported, with the raw Chrome token as content and the numeric
        // code as value.
        if (!flag) {
            ReportDataUtils.create().event("chrome.check").
                    content(chrome).value(chromeVersionCode + "").report();
        }
        return flag;
    }

    /**
     * 注册0.3元提现广播
     */
    public static void registerSpecialTaskReceiver(Context context) {
        LogUtils2.info("Adx-Special", "==> 注册0.3元门槛的广播行为");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elvenor.advlib.special_task");
        // LocalBroadcastManager only delivers broadcasts sent within this process. Pair this call
        // with unregisterSpecialTaskReceiver, since the same static receiver instance is used.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(specialTaskReceiver, intentFilter);
    }

    /**
     * 取消注册0.3元提现广播
     */
    public static void unregisterSpecialTaskReceiver(Context context) {
        LogUtils2.info("Adx-Special", "==> 取消注册0.3元门槛的广播行为");
        // Unregistering removes every filter registered for this shared receiver instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(specialTaskReceiver);
    }

    /**
     * 分发0.3元的流屏行为
     */
    private static void dispatchSpecialTask(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Only the string "1" marks a preload; a missing key or any other value takes the reward
        // path.
        boolean isPreload = "1".equals(bundle.getString("preload"));
        Map<String, Object> map = bundleToMap(bundle);
        if (isPreload) {
            LogUtils2.info("Adx-Special", "预请求case命中[" + map + "," + preloadCallbackName + "]");
            // Preload results go straight to the page under preloadCallbackName, with the whole
            // bundle as JSON; no server call is made.
            EventBusHelper.post(new JsToNative.JsSyncCallbackEvent(preloadCallbackName, JsonUtils.toJson(map)));
        } else {
            // Without adslotid, the request is rebuilt from a fixed set of keys. With it, the
            // whole bundle is sent, with slot_id copied from adslotid and action_type and ts
            // added.
            if (map.isEmpty() || !map.containsKey("adslotid")) {
                collectTaskParams(bundle);
            } else {
                map.put("slot_id", map.get("adslotid"));
                addActionParams(map, bundle);
            }
        }
    }

    private static void collectTaskParams(Bundle bundle) {
        // Builds the request from known bundle keys only. Strings are included only when
        // non-empty, while dsp_cpm, task_cash_num and ad_scene are always sent. Unlike
        // addActionParams, no action_type or ts is added on this path.
        ArrayMap<String, Object> map = new ArrayMap<>();

        String slotId = bundle.getString("adslotid", "");
        if (!TextUtils.isEmpty(slotId)) {
            map.put("slot_id", slotId);
            map.put("adslotid", slotId);
        }
        String activityType = bundle.getString("activity_type", "");
        if (!TextUtils.isEmpty(activityType)) {
            map.put("activity_type", activityType);
        }
        String pkgName = bundle.getString("pkgName", "");
        if (!TextUtils.isEmpty(pkgName)) {
            map.put("pkgName", pkgName);
        }
        String tanAtn = bundle.getString("taskAtn", "");
        if (!TextUtils.isEmpty(tanAtn)) {
            map.put("taskAtn", tanAtn);
        }
        String state = bundle.getString("status", "");
        if (!TextUtils.isEmpty(state)) {
            map.put("status", state);
        }
        String preload = bundle.getString("preload", "");
        if (!TextUtils.isEmpty(preload)) {
            map.put("preload", preload);
        }
        // Bundle.getInt and getDouble return 0 or 0.0 when the key is missing or holds another
        // type, so these fields are sent as zero then.
        int dspCpm = bundle.getInt("dsp_cpm");
        map.put("dsp_cpm", dspCpm);
        String extra = bundle.getString("extra", "");
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        double taskCash = bundle.getDouble("task_cash_num");
        map.put("task_cash_num", taskCash);
        int adScene = bundle.getInt("ad_scene");
        map.put("ad_scene", adScene);

        authenticateAndReward(map, bundle);
    }

    private static void addActionParams(Map<String, Object> map, Bundle bundle) {
        if (map.isEmpty()) {
            return;
        }
        // action_type and ts go in first, and putAll then copies the bundle map over them, so a
        // bundle carrying its own action_type or ts overrides these defaults.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("action_type", actionType);
        // ts is server time in whole seconds as a string; for example, 123456789 ms becomes
        // "123456".
        arrayMap.put("ts", (DateUtil.serverTime() / 1000L) + "");
        arrayMap.putAll(map);
        authenticateAndReward(arrayMap, bundle);
    }

    /**
     * 设置回调方法名
     *
     * @param cb        回调方法名
     * @param action    action_type，为空时不修改
     * @param isPreload 是否为预请求回调
     */
    public static void setCallbackNames(String cb, String action, boolean isPreload) {
        // Shared by all pages: an empty action leaves actionType unchanged, and each call replaces
        // only the callback name of its own kind, preload or sync.
        if (!TextUtils.isEmpty(action)) {
            actionType = action;
        }
        if (isPreload) {
            preloadCallbackName = cb;
        } else {
            syncCallbackName = cb;
        }
    }

    /**
     * 使用ak/sk 进行鉴权
     *
     * @param map    参数
     * @param bundle 携带 IRewardCallback 的 bundle
     */
    private static void authenticateAndReward(Map<String, Object> map, Bundle bundle) {
        // The SDK reward callback is read from the bundle, under the interface's simple name,
        // before the request; when it is absent, only the page is notified.
        Object callback = bundle.getSerializable(IRewardCallback.class.getSimpleName());
        postEncourageReward(map, dto -> {
            onAuthSuccess(callback, dto);
        }, s -> {
            onAuthFail(callback, s);
        });
    }

    private static void onAuthSuccess(Object callback, BaseResponseDTO dto) throws Exception {
        // Runs for whatever AkSkRequester passes to its success consumer, without checking dto's
        // own success flag. The page receives the response as JSON under syncCallbackName, then
        // the SDK callback gets an empty Bundle.
        LogUtils2.info("Adx-Special", "aksk-鉴权成功[" + dto + "]");
        // native 回调给js，通知是否ok
        EventBusHelper.post(new JsToNative.JsSyncCallbackEvent(syncCallbackName, JsonUtils.toJson(dto)));
        if (callback != null && callback instanceof IRewardCallback) {
            IRewardCallback rewardCallback = (IRewardCallback) callback;
            Bundle bundle = new Bundle();
            rewardCallback.onSuccess(bundle);
        }
    }

    private static void onAuthFail(Object callback, String s) throws Exception {
        // The page receives code -1 with the message, and the SDK callback gets the same message
        // under errMessage.
        LogUtils2.info("Adx-Special", "aksk-鉴权失败[" + s + "]");
        EventBusHelper.post(new JsToNative.JsSyncCallbackEvent(syncCallbackName, -1, s));
        if (callback != null && callback instanceof IRewardCallback) {
            IRewardCallback rewardCallback = (IRewardCallback) callback;
            Bundle bundle = new Bundle();
            bundle.putString("errMessage", s);
            rewardCallback.onFail(bundle);
        }
    }

    private static void postEncourageReward(Map<String, Object> map,
                                            Consumer<BaseResponseDTO<Map<String, Object>>> success,
                                            Consumer<String> failure) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The endpoint is the API host with v1/ads_platform/encourage_reward appended, so the host
        // value must end with a slash. The parameters travel as one JSON string under parameter.
        arrayMap.put("url", HostConfig.getApiHost() + "v1/ads_platform/encourage_reward");
        arrayMap.put("method", "POST");
        arrayMap.put("parameter", JsonUtils.toJson(map));

        AkSkRequester.request(arrayMap, success, failure);
    }

    /**
     * bundle转换map
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        // Copies every entry with a non-empty key and a non-null value; values keep their Bundle
        // types, and HashMap order is unspecified.
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object obj = bundle.get(key);
            if (obj == null) {
                continue;
            }
            map.put(key, obj);
        }
        LogUtils2.info("Adx-Special", "bundle转换:\n[" + bundle + "]to\n[" + map + "]");
        return map;
    }

    /**
     * 展示返回广告
     *
     * @param activity 当前activity
     */
    public static void showBackAd(Activity activity, String slotId,
                                  Action success, Consumer<String> failure) {
        LogUtils2.info("Adx", "===> request return BackAd 入口[" + activity + "," + slotId + "]");
        final int count = 1;
        // Loads a single ad for the slot. Load failures, bind failures and coupon errors all reach
        // the failure consumer, and success runs only after a click and a successful coupon grant.
        com.solrato.middle.libs.cpc.CpcManager.getInstance().loadAd(slotId, count, new BiddingCallback() {
            @Override
            public void onAdLoaded(IMultiAdObject object) {
                // The container is created with the activity's context for the ad view to bind
                // into.
                FrameLayout adContainer = new FrameLayout(activity);
                object.bindView(adContainer,
                        new IMultiAdObject.ADEventListener() {
                            @Override
                            public void onADExposed() {
                                object.sendMessageToAd(20002, null);
                            }

                            @Override
                            public void onAdClick() {
                                // Each click sends its own coupon request, so repeated clicks send
                                // repeated requests.
                                LogUtils2.info("Adx", "广告页面 onAdClick:" + activity);
                                // 点击广告后请求优惠券奖励接口
                                NetHelper.newResponseDto()
                                        .request("/v1/arena/act_ad/coupon")
                                        .asType(new TypeToken<BaseResponseDTO<Object>>() {
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ARequestObserver<BaseResponseDTO<Object>>() {
                                            @Override
                                            protected void handleData(BaseResponseDTO<Object> responseDTO) {
                                                onCouponSuccess(responseDTO);
                                            }

                                            protected void onCouponSuccess(BaseResponseDTO<Object> responseDTO) {
                                                LogUtils2.info("Adx", "==> 优惠券发放奖励接口回调:" + responseDTO);
                                                ToastUtils.show("红包奖励已发放至优惠券账户");
                                                // Exceptions from the caller's callbacks are printed
                                                // and swallowed, so they do not reach the network
                                                // observer.
                                                try {
                                                    success.run();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void handleError(String errorMsg, int errorCode) {
                                                // The base handler runs first, then the error is
                                                // shown as a toast and passed to failure.
                                                super.handleError(errorMsg, errorCode);
                                                ToastUtils.show(errorMsg);
                                                try {
                                                    failure.accept(errorMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onAdFailed(String s) {
                                try {
                                    failure.accept(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Sent after bindView returns, so the event listener is already attached when the
                // ad object receives it.
                object.sendMessageToAd(20001, null);
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils2.info("Adx", "==> 广告异常的输出日志:" + s);
                try {
                    failure.accept(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 次留的checkIn接口
     */
    public static class CpcRequestReward implements IRequestReward, Serializable {

        @Override
        public void requestReward(Bundle bundle, IRewardCallback rewardCallback) {
            // The enclosing class is Serializable so an instance can travel in a Bundle. It sends
            // a next-day-retention check, request_type 1, to encourage_reward and reports the
            // server's has flag to rewardCallback.
            LogUtils2.info("Adx-Special", "request reward 回调:[" + bundle + "," + rewardCallback + "]");
            ArrayMap<String, Object> map = new ArrayMap<>();
            // Defaults come first, and putAll then lets any bundle key, including slot_id or
            // request_type, override them.
            map.put("action_type", actionType);
            map.put("ts", (DateUtil.serverTime() / 1000L) + "");
            // slot_id is null when the bundle has no adslotid.
            map.put("slot_id", bundle.getString("adslotid"));
            map.put("request_type", "1");// 次留检测校验标示
            map.putAll(bundleToMap(bundle));

            LogUtils2.info("Adx-Special", "aksk-次留鉴权请求参数集合:" + map);
            postEncourageReward(map, dto -> {
                LogUtils2.info("Adx-Special", "aksk-鉴权成功，激励次留[" + dto + "]");
                Bundle bundle1 = new Bundle();
                // Success needs dto.isSuccess plus a has value whose text is 1 or 1.0. Gson parses
                // JSON numbers in a generic map as Double, so a numeric 1 arrives as 1.0. Any
                // other value or a null has calls onFail.
                if (dto.isSuccess()) {
                    boolean iterate = false;
                    Map<String, Object> data = dto.getData();
                    if (data != null && data.containsKey("has")) {
                        Object object = data.get("has");

                        /**
                         * 如果true,则次留
                         */
                        if (object != null) {
                            String flag = object.toString();
                            if (flag.equals("1") || flag.equals("1.0")) {
                                iterate = true;
                            }
                            LogUtils2.info("Adx-Special", "激励次留，鉴权response结果[" + object + "," + iterate + "]");
                            if (iterate) {
                                rewardCallback.onSuccess(bundle1);
                            } else {
                                rewardCallback.onFail(bundle1);
                            }
                        } else {
                            rewardCallback.onFail(bundle1);
                        }
                    } else {// 无has节点
                        // A missing has node gives an empty errMessage, while a non-success
                        // response passes the server message.
                        bundle1.putString("errMessage", "");
                        rewardCallback.onFail(bundle1);
                    }
                } else {// 非正常返回
                    bundle1.putString("errMessage", dto.message());
                    rewardCallback.onFail(bundle1);
                }
            }, s -> {
                // Request or authentication failures also end in onFail, with the failure text as
                // errMessage.
                LogUtils2.info("Adx-Special", "aksk-鉴权失败，激励次留[" + s + "]");
                Bundle bundle12 = new Bundle();
                bundle12.putString("errMessage", s);
                rewardCallback.onFail(bundle12);
            });

        }
    }


}
