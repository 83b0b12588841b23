/*
 * Runs the one-time startup requests for the main screen. init keeps a weak reference to the
 * activity, loads common configuration, records the launch version and fetches the privacy config.
 * Common config, once parsed, is stored in CommonModel and then triggers the price-instruction
 * request, which needs the stored entity for its URL. handleFirstOpenApp sets the isFirstOpen flag
 * that both activate and the privacy callback read, so it must run before them. Version numbers
 * are kept across launches through SpUtils keys declared here.
 */
package com.brimevex.mall.business.main.helper;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.brinotia.im.BrinotiaIMManager;
import com.manager.FeatureManager;
import com.solrato.base.utils.NetworkUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.entity.response.CommonResponse;
import com.brimevex.mall.entity.response.PriceInstructionResponse;
import com.brimevex.mall.helper.DeviceIdHelper;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.DeepLinkModel;
import com.brimevex.mall.model.bean.Link;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.router.SchemeUtils;
import com.brimevex.mall.utils.AppInfoUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.DeviceInfoUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.PageInfo;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.obvelia.base.net.Response;
import com.obvelia.base.utils.MapUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次性接口
 */
public class MainConfigHelper {

    /**
     * OPEN_APP_VERSION stores the version code seen at the last launch, and 0 means the app has
     * never been launched.
     */
    public static final String OPEN_APP_VERSION = "open_app_version";
    public static final String OPEN_LAST_TIME = "open_app_time";
    public static final String EXECUTE_LAST_TIME = "execute_last_time";

    /**
     * PRIVACY_LAST_VERSION holds the highest privacy version seen, read with -1 when absent;
     * PRIVACY_NEED_UPDATE is set true when that version rises after the first launch.
     */
    public static final String PRIVACY_LAST_VERSION = "privacy_last_version";
    public static final String PRIVACY_NEED_UPDATE = "privacy_need_update";

    /**
     * Weak so the helper does not keep the activity alive; callbacks must null-check get().
     */
    private WeakReference<MainActivity> weakReference;    //使用弱引用
    /**
     * Set by handleFirstOpenApp; it stays false until that runs, which makes activate emit an
     * empty link.
     */
    private boolean isFirstOpen;

    public void init(MainActivity mainActivity) {
        weakReference = new WeakReference<>(mainActivity);
        loadCommonData(mainActivity);
        handleFirstOpenApp();
        loadPrivacyConfig(mainActivity);
    }

    /**
     * Compares the stored version code with the current one: stored 0 means first launch, an equal
     * value means an ordinary restart with nothing reported, and any other value means an update.
     * Example: stored 0 and current 120 stores 120 and reports launch with "0"; stored 118 and
     * current 120 reports "1".
     */
    public void handleFirstOpenApp() {
        int newCode = AppInfoUtils.getVersionCode();
        int lastCode = SpUtils.getInt(OPEN_APP_VERSION, 0);
        if (lastCode == 0) {
            //lastCode为0，说明是第一次启动app。首次启动应设置deeplink中标识firstOpen为true
            DeepLinkModel.firstOpenApp = true;
        }
        isFirstOpen = lastCode == 0;
        if (lastCode != 0 && newCode == lastCode) {
            //非首次启动且lastCode = newCode
            return;
        }
        boolean update = lastCode != 0;
        SpUtils.put(OPEN_APP_VERSION, newCode);
        ReportDataUtils.reportLaunch(AppInfoUtils.getVersionName(), update ? "1" : "0");
    }

    /**
     * Reads the preference directly, so once handleFirstOpenApp has stored the version it returns
     * 0 even during the first launch; it returns 1 only before that.
     */
    public static int isFirstOpen() {
        int lastCode = SpUtils.getInt(OPEN_APP_VERSION, 0);
        return lastCode == 0 ? 1 : 0;
    }

    //处理激活上报
    public Observable<SuperLinkVo> activate(ReportPage reportPage) {
        // Only the first launch requests an activation link; otherwise an empty SuperLinkVo is
        // emitted at once. The request carries device, channel and network parameters, and the
        // returned link gets activate page info attached before being wrapped.
        if (!isFirstOpen) {
            return Observable.just(new SuperLinkVo(""));
        }
        LogUtils.d("activate--");

        // Network names map case-insensitively: WIFI to 1, 2G to 2, 3G to 3, 4G to 4, anything
        // else to 0.
        int netType = 0;
        switch (NetworkUtils.getNetworkName(MainApp.getContext()).toUpperCase()) {
            case "WIFI":
                netType = 1;
                break;
            case "3G":
                netType = 3;
                break;
            case "2G":
                netType = 2;
                break;
            case "4G":
                netType = 4;
                break;
            default:
                netType = 0;
        }
        // The three listed operator names map to 1, 3 and 2; any other name leaves 0.
        int operatorType = 0;
        switch (NetworkUtils.getOperatorName()) {
            case "中国移动":
                operatorType = 1;
                break;
            case "中国电信":
                operatorType = 3;
                break;
            case "中国联通":
                operatorType = 2;
                break;
        }

        Map<String, Object> params = new HashMap<>();
        MapUtils.put(params, "android_id", DeviceInfoUtils.getAndroidId(MainApp.getContext()));
        MapUtils.put(params, "channel", ChannelUtils.getChannel());
        MapUtils.put(params, "pass_tag", ChannelUtils.getPassTag());
        MapUtils.put(params, "mac", DeviceInfoUtils.getMacAddress());
        MapUtils.put(params, "model", DeviceInfoUtils.getModel());
        MapUtils.put(params, "network", netType);
        MapUtils.put(params, "operator", operatorType);
        MapUtils.put(params, "os", 1);
        MapUtils.put(params, "os_ver", Build.VERSION.RELEASE);
        MapUtils.put(params, "udid", DeviceInfoUtils.getUdid());
        MapUtils.put(params, "vendor", DeviceInfoUtils.getVendor());
        MapUtils.put(params, "source_chl", DeepLinkModel.relDeeplinkChannel);
        MapUtils.put(params, "oaid", DeviceIdHelper.getInstance().getOaid());

        ReportDataUtils.reportEvent("10001", (Map) null);

        return ConfigApi.getInstance().getService()
                .activate(ReportUtils.buildHeaders(null, reportPage), params)
                .map(new Function<Response<Link>, SuperLinkVo>() {
                    @Override
                    public SuperLinkVo apply(Response<Link> linkResponse) throws Exception {
                        // A null or failed response, null data or an empty link all give an empty
                        // SuperLinkVo; features in the data update FeatureManager before the link
                        // is checked.
                        if (linkResponse != null && linkResponse.success()) {
                            Link data = linkResponse.getData();
                            if (data == null) return new SuperLinkVo("");
                            ReportDataUtils.reportTopicEvent("10002", data.extra, data.topic, false);
                            if (data.features != null && data.features.size() > 0) {
                                FeatureManager.getInstance().update(data.features);
                            }
                            String link = data.link;
                            if (!TextUtils.isEmpty(link)) {
                                ReportDataUtils.reportLink(reportPage, link, "1");
                                PageInfo pageInfo = new PageInfo("activate", ReportUtils.getPageCode("activate"), null);
                                // If attaching page info yields null, the link falls back to an
                                // empty string.
                                Uri linkUri = SchemeUtils.attachPageInfo(Uri.parse(link), pageInfo, null);
                                return new SuperLinkVo(linkUri == null ? "" : linkUri.toString(), data.topic, data.report, data.extra);
                            }
                        }
                        return new SuperLinkVo("");
                    }
                })
                .doOnNext(linkVo -> {
                    ReportDataUtils.reportTopicEvent("10003", linkVo.extra, linkVo.topic, false);
                });
    }

    //获取配置文件
    private void loadCommonData(ReportPage reportPage) {
        // Skips the request when CommonModel already flags the common data as loaded.
        if (CommonModel.commonDataLoaded) {
            return;
        }
        CommonModel.getInstance().loadData(reportPage, new CollectCallback() {
            @Override
            public void onSuccess(int requestCode, String data) {
                LogUtils.d("配置文件返回值：" + data);
                if (!TextUtils.isEmpty(data)) {
                    CommonResponse commonResponse = null;
                    // A parse error is logged and leaves commonResponse null, so nothing is
                    // stored.
                    try {
                        commonResponse = JsonUtils.fromJson(data, CommonResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.d("commonResponse 解析错误");
                    }

                    if (commonResponse != null) {
                        // Code 0 stores the data, updates the IM switch and refreshes the
                        // activity's classify status if the activity is still alive; any other
                        // code shows the server message as a toast.
                        if (commonResponse.getCode() == 0) {
                            if (commonResponse.getData() != null) {
                                CommonModel.getInstance().setCommonEntity(commonResponse.getData());
                                BrinotiaIMManager.getInstance().setSwitchGuanFangToNewIM(commonResponse.getData().isNew_im());
                                LogUtils.d("common: " + commonResponse.getData().toString());

                                MainActivity mainActivity = weakReference.get();
                                if (mainActivity != null) {
                                    mainActivity.updateClassifyStatus();
                                }
                            }
                        } else {
                            ToastUtils.show(commonResponse.getMessage());
                        }
                    }
                }

                // Called even when data was empty or unparsable; the price request then returns
                // early unless an entity was stored earlier.
                loadPriceInstructionData(reportPage);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    //获取价格说明
    private void loadPriceInstructionData(ReportPage reportPage) {
        // The request URL comes from the stored common entity, so without it there is nothing to
        // fetch.
        if (CommonModel.getInstance().getCommonEntity() == null) {
            return;
        }
        CommonModel.getInstance().loadPriceInstructionData(reportPage, new CollectCallback() {
            @Override
            public void onSuccess(int requestCode, String data) {
                LogUtils.d("价格说明数据：" + data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                PriceInstructionResponse commonResponse = JsonUtils.parseJson(data, PriceInstructionResponse.class);
                // A null response or an empty price is ignored and the previous value stays.
                if (commonResponse == null || TextUtils.isEmpty(commonResponse.getPrice())) {
                    return;
                }
                CommonModel.getInstance().setPriceInstruction(commonResponse.getPrice());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, CommonModel.getInstance().getCommonEntity().getInstruction_url());
    }

    public void loadPrivacyConfig(ReportPage reportPage) {
        // Subscribed on the io scheduler; the result is handled there and errors are only logged.
        ConfigApi.getInstance().getService()
                .privacyConfig(ReportUtils.buildPrivacyHeaders(reportPage))
                .subscribeOn(Schedulers.io())
                .subscribe(privacyResponse -> {
                    if (privacyResponse == null || privacyResponse.getData() == null) {
                        return;
                    }
                    //上次隐私协议版本
                    int last_version = SpUtils.getInt(PRIVACY_LAST_VERSION, -1);
                    //本次请求到的隐私协议版本
                    int current_version = privacyResponse.getData().latest_version;

                    // Example: stored 3 and received 4 saves 4 and, after the first launch, sets
                    // the need-update flag; received 3 changes nothing. On the first launch the
                    // default -1 lets any version of 0 or above be saved without the flag.
                    if (current_version <= last_version) {
                        return;
                    }
                    // 更新本地保存的隐私协议版本
                    SpUtils.put(PRIVACY_LAST_VERSION, current_version);
                    // 非首次打开应用时若隐私协议有更新，标记需要更新
                    if (!isFirstOpen) {
                        SpUtils.put(PRIVACY_NEED_UPDATE, true);
                    }
                }, throwable -> LogUtils.d("privacyConfig error: " + throwable));
    }

}
