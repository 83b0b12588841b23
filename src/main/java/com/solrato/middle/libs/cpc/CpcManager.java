/*
 * Process-wide singleton that sets up the ad client factory and, when the data provider reports
 * ready, the GDT and TTVfSdk bidding SDKs. Ad requests for native ads and reward videos then go
 * through that factory. init must run first, because it stores the options and provider and
 * creates the factory that both request methods need. Without it, loadAd reports failure to its
 * callback and showRewardVideo reports an error to its listener. Each request builds an
 * AdRequestParam, adds the GDT app id when one is set, routes load results to the caller and logs
 * the bidding details of each loaded ad.
 */
package com.solrato.middle.libs.cpc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.lotks.shell.proxy.LotAdFactoryProxyImpl;

import com.bykv.vk.openvk.TTCustomController;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.elvenor.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike;
import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.elvenor.advlib.ui.front.ADBrowser;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CpcManager {

    /**
     * Created lazily by getInstance and never reset, so all callers share one factory, options
     * object and provider.
     */
    private static CpcManager instance;

    private ICliFactory factory;
    private CpcConfigOptions options;
    private CpcDataProvider adConfig;

    private CpcManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CpcManager getInstance() {
        if (instance == null) {
            instance = new CpcManager();
        }
        return instance;
    }

    /**
     * May run more than once: options and provider are replaced on each call, but the factory is
     * created only on the first. A null dataProvider throws NullPointerException at the isReady
     * check.
     */
    public void init(Context context, CpcConfigOptions options, CpcDataProvider dataProvider) {
        if (options == null) {
            throw new NullPointerException("Cpc Config can not be empty");
        }
        this.options = options;
        LotAdFactoryProxyImpl.getFactoryProxy(context, this.options.getVersionName());

        this.adConfig = dataProvider;
        // Keeps the first factory across repeated init calls, so a later context or version name
        // does not reach it.
        if (factory == null) {
            this.factory = ICliFactory.obtainInstance(context, this.options.getVersionName());
        }
        // A failure here is only printed, so init still goes on to the SDK setup.
        try {
            factory.appListFromClientNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the ready path the GDT id is replaced with a fixed non-empty string. initSdks
        // therefore always initializes GDT here, and later requests carry that id.
        if (this.adConfig.isReady()) {
            this.options.setGdtAppId("YOUR_GDT_APP_ID");
            Log.i("CpcManager", "==> cpc-sdk初始化命中竞价SDK[" + this.options + "]");
            initSdks(context, this.options);
        } else {
            Log.i("CpcManager", "==> cpc-sdk初始化未命中竞价SDK[" + options + "]");
        }
    }

    /**
     * Each SDK starts independently; a null or empty id skips that SDK, so with neither id set
     * nothing is initialized.
     */
    private void initSdks(Context context, CpcConfigOptions cpcConfigOptions) {
        //初始化GDT SDK
        if (!TextUtils.isEmpty(cpcConfigOptions.getGdtAppId())) {
            GDTADManager.getInstance().initWith(context.getApplicationContext(), cpcConfigOptions.getGdtAppId());
        }
        //初始化穿山甲SDK
        if (!TextUtils.isEmpty(cpcConfigOptions.getShellAppId())) {
            TTVfSdk.init(context, new TTVfConfig.Builder()
                    .appId(cpcConfigOptions.getShellAppId())
                    //是否使用TexureView模式的播放器，如果为false则使用SurfaceView
                    .useTextureView(false)
                    .appName(cpcConfigOptions.getAppName())
                    //自定义控制器
                    .customController(new TTCustomController() {
                        @Override
                        public boolean isCanUseLocation() {
                            // Refuses location use to the SDK through the custom controller.
                            return false;
                        }
                    })
                    //设置通知栏主题
                    .titleBarTheme(1)
                    //通知栏是否显示当前下载文件的icon，true:show,false:hide
                    .allowShowNotify(false)
                    .allowShowPageWhenScreenLock(false)
                    .debug(false)
                    .directDownloadNetworkType(4, 3)
                    //是否开启多进程支持
                    .supportMultiProcess(false)
                    .build());
        }
    }

    // 获得给Web使用的JS接口对象
    public Object createJsInterface(Context context, Map<String, String> map, ICh4omeLike ch4omeLike) {
        // Delegates to ADBrowser, passing context, map and ch4omeLike straight through.
        return ADBrowser.getADJavaScriptInterface(context, map, ch4omeLike);
    }

    // 创意的装载/预加载
    public void loadAd(String dspSlotId, int adType, BiddingCallback callback) {
        // Both guards report through the callback and return before any request is built; with a
        // null callback they fail silently.
        if (factory == null) {
            if (callback != null) {
                callback.onAdFailed("控件未准备好");
            }
            return;
        }
        if (TextUtils.isEmpty(dspSlotId)) {
            if (callback != null) {
                callback.onAdFailed("slot id 为空");
            }
            return;
        }
        // 附加数据提供方给出的额外参数
        Bundle reqBundle = new Bundle();
        // Provider extras are copied into a new bundle with putAll, so later additions to
        // reqBundle stay out of the provider's Bundle.
        if (adConfig != null) {
            Bundle extras = adConfig.getExtras();
            if (extras != null) {
                reqBundle.putAll(extras);
            }
        }

        // 向DSP请求创意广告
        AdRequestParam.Builder builder = new AdRequestParam.Builder();
        // Before init, options is null, so the GDT id is left out instead of throwing.
        String gdtAppID = this.options == null ? "" : this.options.getGdtAppId();
        if (!TextUtils.isEmpty(gdtAppID)) {
            builder = builder.gdtAppID(gdtAppID);
        }
        AdRequestParam adRequestParam = builder
                .adslotID(dspSlotId)
                .adType(adType)
                .bannerSize(200, 200)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        Log.d("CpcManager", "on Ad Loaded:[" + adObject + "]");
                        // The callback runs before logBiddingResult, so the caller gets the object
                        // even if the logging step throws.
                        if (callback != null) {
                            callback.onAdLoaded(adObject);
                        }
                        logBiddingResult(adObject);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        Log.d("CpcManager", "on Ad failed:[" + msg + "]");
                        if (callback != null) {
                            callback.onAdFailed(msg);
                        }
                    }
                }).extraBundle(reqBundle).build();
        // If the factory returns no request, the call is dropped and the callback is never told.
        IMultiAdRequest mCliAdRequest = factory.createNativeMultiAdRequest();
        if (mCliAdRequest != null) {
            mCliAdRequest.invokeADV(adRequestParam);
        }
    }

    /**
     * Unlike loadAd, this builds the request before checking the factory, and it shows the video
     * itself once the ad loads instead of handing the object back.
     */
    public void showRewardVideo(Activity activity, final String dspSlotId,
                                Map<String, String> desc, CpcVideoListener cpcVideoListener) {
        Bundle reqBundle = new Bundle();
        //加入自定义奖励描述
        if (desc != null && !desc.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : desc.entrySet()) {
                String ky = entry.getKey();
                String va = entry.getValue();
                if (!TextUtils.isEmpty(ky) && !TextUtils.isEmpty(va)) {
                    try {
                        jsonObject.put(ky, va);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Leaves out the key when every entry was filtered away.
            if (jsonObject.length() > 0) {
                reqBundle.putString("descriptions", jsonObject.toString());
            }
        }

        AdRequestParam.Builder builder = new AdRequestParam.Builder().adslotID(dspSlotId);
        String gdtAppID = this.options == null ? "" : this.options.getGdtAppId();
        if (!TextUtils.isEmpty(gdtAppID)) {
            builder = builder.gdtAppID(gdtAppID);
        }
        // The ad type is fixed for this call, whereas loadAd takes it from the caller.
        builder.adType(4)
                .bannerSize(200, 200)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        Log.d("CpcManager", "ad video on Ad Loaded");
                        // A null load result becomes an onError. Load failures are also reported
                        // as a NullPointerException carrying the SDK message.
                        if (adObject != null) {
                            //播放激励视频
                            adObject.showRewardVideo(activity);
                            logBiddingResult(adObject);
                        } else {
                            if (cpcVideoListener != null) {
                                cpcVideoListener.onError(new NullPointerException("ad Loaded response multi object is NULL"));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        Log.d("CpcManager", "ad video on Ad failed by:[" + msg + "]");
                        if (cpcVideoListener != null) {
                            cpcVideoListener.onError(new NullPointerException(msg));
                        }
                    }
                }).adRewardVideoListener(new RewardVideoLogListener() {
                    @Override
                    public void onVideoComplete(Bundle bundle) {
                        // Each override calls super first, so RewardVideoLogListener logs the
                        // event before the caller is told.
                        super.onVideoComplete(bundle);
                        if (cpcVideoListener != null) {
                            cpcVideoListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onAdClose(Bundle bundle) {
                        super.onAdClose(bundle);
                        if (cpcVideoListener != null) {
                            cpcVideoListener.onVideoClose();
                        }
                    }

                    @Override
                    public void onVideoError(Bundle bundle) {
                        // Video errors are only logged; cpcVideoListener is not notified.
                        super.onVideoError(bundle);
                    }
                })
                .extraBundle(reqBundle).build();

        // A missing factory, as before init, becomes an onError call rather than an exception.
        IMultiAdRequest mCliAdRequest = factory == null ? null : factory.createNativeMultiAdRequest();
        if (mCliAdRequest != null) {
            mCliAdRequest.invokeADV(builder.build());
        } else {
            if (cpcVideoListener != null) {
                cpcVideoListener.onError(new NullPointerException("Cpc Init is NULL"));
            }
        }
    }

    private void logBiddingResult(IMultiAdObject adObject) {
        // Nothing is logged when the object cannot be converted. Missing keys print null for the
        // strings and 0 for the ints, following Bundle defaults.
        ICliBundle cliBundle = adObject.convert2ICliBundle();
        if (cliBundle != null) {
            Log.d("CpcManager", "==> bidding result:[" + cliBundle.tbundle.getString("convertorName")
                    + "," + cliBundle.tbundle.getInt("non_standard_auto_coin")
                    + "," + cliBundle.tbundle.getString("dspSlotid")
                    + "," + cliBundle.tbundle.getInt("dspCpm") + "]");
        }
    }

}
