/*
 * Runs the application startup sequence as a singleton, and each public entry point first checks
 * StartupGate. runStartup sets up core SDKs synchronously, then hands the deferred services to an
 * io thread, where they start three more io tasks. Back on the calling thread it initializes
 * managers, registers ActivityLifecycleTracker, subscribes to login events, runs StartupTasks, and
 * queues CPC setup on the executor pool. None of the background work is awaited, so its order
 * relative to the synchronous steps is not fixed.
 */
package com.brimevex.mall.startup;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.garrilio.AppEventBusIndex;
import com.garrilio.ModuleEventBusIndex;
import com.github.galnobex.libs.basic.debug.DebugCommon;
import com.github.galnobex.libs.basic.debug.EDebugLevel;
import com.github.galnobex.libs.basic.executor.ExecutorManager;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.github.galnobex.libs.basic.router.service.RouterService;
import com.github.galnobex.libs.utils.config.GlobalConfigManager;
import com.elvenor.advlib.trdparty.feedback.LogFeedbackHelper;
import com.imnjh.imagepicker.SImagePicker;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.R;
import com.manager.ABTestManager;
import com.manager.ChannelProvider;
import com.manager.FeatureManager;
import com.manager.SwitchConfigManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.rx.RxBus;
import com.solrato.base.utils.SpUtils;
import com.solrato.lib.support.encode.EncodeUtils;
import com.solrato.middle.dynamic.resource.ResourceStore;
import com.solrato.middle.libs.cpc.CpcConfigOptions;
import com.solrato.middle.libs.cpc.CpcDataProvider;
import com.solrato.middle.libs.cpc.CpcManager;
import com.solrato.protocol.location.LocationVO;
import com.solrato.protocol.shake.ShakeManager;
import com.solrato.step.StepManager;
import com.brimevex.mall.app.AppConstants;
import com.brimevex.mall.app.AutoNavManager;
import com.brimevex.mall.bridge.AppProtocolImpl;
import com.brimevex.mall.download.DownloadConfig;
import com.brimevex.mall.download.DownloadManager;
import com.brimevex.mall.helper.ResourcePreloadHelper;
import com.brimevex.mall.helper.TagHelper;
import com.brimevex.mall.loader.glide.GlideImagePickerLoader;
import com.brimevex.mall.model.DeepLinkModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.MemberModel;
import com.brimevex.mall.pool.WebViewPoolManager;
import com.brimevex.mall.rnrouter.UriRouter;
import com.brimevex.mall.smart.SmartManager;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.AppBootstrap;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.DeviceInfo;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.PermissionStateReporter;
import com.brimevex.mall.utils.cpc.CpcCompatUtils;
import com.brimevex.mall.webview.H5PreRequestHelper;
import com.report.ReportSdk;
import com.report.ReportStore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.obvelia.location.LocationProvider;
import com.obvelia.base.view.react.ReactView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用启动流程编排。
 */
public class AppStartupManager {

    /**
     * Holder idiom: the JVM initializes the nested class once, on the first getInstance call,
     * which makes creation lazy and thread-safe without locking.
     */
    private static class InstanceHolder {
        static final AppStartupManager INSTANCE = new AppStartupManager();
    }

    public static AppStartupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // =========================================================================
    // 生命周期入口
    // =========================================================================

    /** 启动开关打开时执行主进程初始化。 */
    public void onAppCreate(Context app) {
        if (StartupGate.getInstance().isEnabled()) {
            runStartup(app);
        }
    }

    /** 启动开关打开时初始化推送 SDK。 */
    public void initPushSdk(Application app) {
        if (StartupGate.getInstance().isEnabled()) {
            InnoBootstrap.initPush(app);
        }
    }

    /** 启动开关打开时停止推送、IM 与计步。 */
    public void onAppTerminate() {
        // With the gate off, nothing is stopped. With it on, push, IM and step counting are
        // stopped in that order.
        if (StartupGate.getInstance().isEnabled()) {
            InnoBootstrap.terminatePush();
            BrinotiaIMManager.getInstance().onTerminate();
            StepManager.getInstance().stop();
        }
    }

    // =========================================================================
    // 主进程启动序列
    // =========================================================================

    private void runStartup(Context app) {
        // Runs first so the indexed default EventBus and the other core SDKs are set up before the
        // rest of startup uses them.
        initSdksSync(app);

        // 后台线程初始化延迟服务
        Observable.just(app)
                .map(this::runDeferredServicesTask)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver<Object>() {
                    @Override protected void handleData(Object data) { }
                });

        // 同步入口任务 + 生命周期
        initManagers(app);
        registerLifecycle(app);
        subscribeLoginEvent();

        StartupTasks.run(app);
        // Returns at once; the CPC work runs on the ExecutorManager pool.
        startCpcInit(app);
    }

    /**
     * Wraps a void method as a map function that returns true, because RxJava 2 does not allow a
     * map to emit null. The other *Task methods follow the same pattern.
     */
    private Boolean runDeferredServicesTask(Context app) throws Exception {
        initDeferredServices(app);
        return true;
    }

    // =========================================================================
    // 同步初始化阶段
    // =========================================================================

    private void initSdksSync(Context app) {
        try {
            // installDefaultEventBus throws if a default instance already exists. The catch
            // swallows that, and the existing bus stays in use without these indexes.
            EventBus.builder()
                    .addIndex(new AppEventBusIndex())
                    .addIndex(new ModuleEventBusIndex())
                    .installDefaultEventBus();
        } catch (Exception e) {
            // EventBus already installed
        }

        FeatureManager.getInstance().onReset();

        AppBootstrap.init(app);

        initX5Settings();
        initUnused(app);

        EncodeUtils.setup(app, "YOUR_INNO_APP_ID", 4);

        DebugCommon.getInstance().setMaxSize(1024L * 1024);

        // The service is looked up by string key. If nothing is registered under it, shake setup
        // is skipped. The debug level passed depends on BuildConfigs.isDebug().
        ShakeManager shakeManager = (ShakeManager) RouterManager.getInstance().getRouterService("SHAKE-SUPPORT");
        if (shakeManager != null) {
            shakeManager.init(app, new AppProtocolImpl(),
                    BuildConfigs.isDebug() ? 2 : 0);
            shakeManager.setShakeThreshold(5);
        }

        RouterService resourceStore = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES");
        // The instanceof test handles both a missing service and a different implementation.
        // Dynamic resources are disabled in debug builds, and the API host is passed as the app
        // id.
        if (resourceStore instanceof ResourceStore) {
            ((ResourceStore) resourceStore).setEnabled(!BuildConfigs.isDebug());
            ((ResourceStore) resourceStore).setAppId(HostConfig.getApiHost());
        }

        // The app counts as a first open only when no nonzero version is stored under
        // "open_app_version" (the default is 0). This method reads the key but never writes it.
        int savedVersion = SpUtils.getInt("open_app_version", 0);
        DeepLinkModel.firstOpenApp = savedVersion == 0;

    }

    // =========================================================================
    // 主线程初始化阶段
    // =========================================================================

    private void initManagers(Context app) {
        // ResourcePreloadHelper is initialized here; ActivityLifecycleTracker later polls its
        // isReady before requesting the JS string.
        ResourcePreloadHelper.getInstance().init(app);
        PermissionStateReporter.reportPermissionState();
        WebViewPoolManager.getInstance().prepare();
        TagHelper.getInstance().init();
        SmartManager.getInstance().start();
    }

    // =========================================================================
    // 延迟服务初始化阶段（后台线程）
    // =========================================================================

    private void initDeferredServices(Context app) {
        // Runs on an io thread. DeviceInfo is initialized before InnoBootstrap.start schedules the
        // SDK start, and InnoDeviceController reads device identifiers from DeviceInfo.
        TimeTracker.getInstance().trackSilentEvent("====>异步启动流程start<====");

        DeviceInfo.getInstance().init(app);
        CrashReport.initCrashReport(app, AppConstants.currentValue, false);

        InnoBootstrap.start(app);

        ReportSdk.init(app);

        H5PreRequestHelper.initConfig();
        UriRouter.getInstance().refresh();

        // Three independent io tasks start here: session state, step counter with downloads, and
        // IM. They run in parallel with the rest of this method, and their results are ignored.
        Observable.just(true)
                .map(this::refreshSessionAsync)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver<Boolean>() {
                    @Override protected void handleData(Boolean aBoolean) {
                        onResult(aBoolean);
                    }
                    protected void onResult(Boolean aBoolean) { }
                });

        Observable.just(app)
                .map(this::initStepAndDownloadsTask)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver<Boolean>() {
                    @Override protected void handleData(Boolean aBoolean) {
                        onResult(aBoolean);
                    }
                    protected void onResult(Boolean aBoolean) { }
                });

        // IM SDK 放到后台线程初始化
        Observable.just(app)
                .map(this::initImSdkTask)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver<Boolean>() {
                    @Override protected void handleData(Boolean aBoolean) {
                        onResult(aBoolean);
                    }
                    protected void onResult(Boolean aBoolean) { }
                });

        // The token update runs on this thread after the three tasks have been scheduled, so it
        // may overlap them.
        if (LoginAndRefreshTokenModel.getInstance().tokenNeedUpdate()) {
            LoginAndRefreshTokenModel.getInstance().updateToken(true);
        }

        // A failure in ReactView setup is swallowed, so template dispatch and the session key step
        // still run.
        try {
            ReactView.init(app);
            ReactView.addSysParam("channel", ChannelUtils.getChannelName());
        } catch (Exception ignore) { }

        TemplateDispatcher.getInstance().init();

        BuildConfigs.setSessionKey(BuildConfigs.getSessionKey());
    }

    private Boolean refreshSessionAsync(Boolean aBoolean) throws Exception {
        refreshSessionState();
        return true;
    }

    private Boolean initStepAndDownloadsTask(Context app) throws Exception {
        initStepAndDownloads(app);
        return true;
    }

    private Boolean initImSdkTask(Context app) throws Exception {
        initImSdk(app);
        return true;
    }

    // =========================================================================
    // 第三方初始化
    // =========================================================================

    private void initX5Settings() {
        // Passes two TBS settings flags, both true, to the X5 SDK before any other X5 use in this
        // sequence.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    /**
     * ABTestManager.refresh and SwitchConfigManager.init also run from the login callbacks in
     * InnoBootstrap, so they can run more than once during one startup.
     */
    private void refreshSessionState() {
        ReportStore.getInstance().refresh();
        ABTestManager.getInstance().refresh();
        SwitchConfigManager.getInstance().init();
    }

    private void initStepAndDownloads(Context app) {
        StepManager.getInstance().init(app, null);
        initDownloader(app);
        initImagePicker(app);
    }

    private void initImSdk(Context app) {
        // Catches Throwable, not just Exception, so any failure here is printed and the io task
        // still completes.
        try {
            BrinotiaIMManager.getInstance().init((Application) app.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initDownloader(Context app) {
        // Both thread settings are set to 1 before the DownloadManager is initialized.
        DownloadConfig cfg = new DownloadConfig();
        cfg.setMaxThreadNum(1);
        cfg.setThreadNum(1);
        DownloadManager.getInstance().init(app, cfg);
    }

    private void initImagePicker(Context app) {
        // Skipped entirely when the context has no Resources, because the colour passed below is
        // read from them.
        if (app.getResources() != null) {
            SImagePicker.a(new com.imnjh.imagepicker.d.a_2()
                    .a(app)
                    .a(new GlideImagePickerLoader())
                    .a(app.getResources().getColor(R.color.white))
                    .a());
        }
    }

    // =========================================================================
    // Lifecycle 注册
    // =========================================================================

    private void registerLifecycle(Context app) {
        // The tracker is registered only when the given context is an Application; otherwise no
        // foreground or background handling happens. AutoNavManager is cleared in both cases.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        AutoNavManager.getInstance().clearState();
    }

    // =========================================================================
    // 登录事件订阅
    // =========================================================================

    private void subscribeLoginEvent() {
        // Listens on RxBus for "event_login_success", subscribing on an io thread. A null code is
        // ignored, and only code 10001 starts the reward-coin schedule; any other code does
        // nothing. The schedule is also started on each foreground by ActivityLifecycleTracker.
        RxBus.getInstance()
                .observe("event_login_success", Integer.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver<Integer>() {
                    @Override protected void handleData(Integer code) {
                        handleLoginEvent(code);
                    }

                    protected void handleLoginEvent(Integer code) {
                        if (code == null) {
                            return;
                        }
                        if (code == 10001) {
                            MemberModel.getInstance().rewardCoinScheduleStart();
                        }
                    }
                });
    }

    // =========================================================================
    // CPC 初始化
    // =========================================================================

    private void runCpcInit(Context app) {
        initCpc(app);
    }

    /** 在线程池中初始化 CPC 广告 SDK。 */
    public void startCpcInit(Context app) {
        // Public so it can be called on its own; it always runs initCpc off the calling thread.
        ExecutorManager.getInstance().execute(() -> runCpcInit(app));
    }

    private void initCpc(Context app) {
        // The duration runs from here to after the log listener is set, and is reported in
        // milliseconds as a string under "cpc_duration".
        long start = System.currentTimeMillis();
        CpcConfigOptions optionApi = new CpcConfigOptions(
                GlobalConfigManager.getInstance().getAppId(), app.getPackageName());
        // The shell app id is set only when the Chrome version check passes.
        if (CpcCompatUtils.checkChromeVersion()) {
            optionApi.setShellAppId("YOUR_CPC_SHELL_APP_ID");
        }
        CpcManager.getInstance().init(app, optionApi, new CpcDataProvider() {
            @Override
            public Bundle getExtras() {
                // A new Bundle is built on each call, so the member id, channel and location
                // reflect the moment of the call. Location keys are added only when a location
                // exists, and the city only when the POI map is non-empty and holds a non-empty
                // "city".
                Bundle bundle = new Bundle();
                bundle.putString("memberid", LoginAndRefreshTokenModel.getInstance().getUid_h());
                bundle.putString("qk_dtu_id", ChannelProvider.getInstance().getChannelId());
                bundle.putBoolean("is_only_awaken_ads", true);
                LocationVO location = LocationProvider.getInstance().getLocation();
                if (location != null) {
                    bundle.putDouble("key_latitude", location.getLatitude());
                    bundle.putDouble("key_longitude", location.getLongitude());
                    bundle.putLong("key_location_time", location.getTime());
                    Map<String, String> poi = location.getPoi();
                    if (!poi.isEmpty()) {
                        String city = poi.get("city");
                        if (!TextUtils.isEmpty(city)) {
                            bundle.putString("key_location_city", city);
                        }
                    }
                }
                return bundle;
            }

            @Override
            public boolean isReady() {
                // Readiness depends only on the ROM support check.
                return CpcCompatUtils.isRomSupported();
            }
        });
        CpcCompatUtils.enable();
        // CPC feedback messages are written to DebugCommon at debug level D.
        LogFeedbackHelper.setLogFeedbackListener(AppStartupManager::logCpcMessage);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("duration", "" + (System.currentTimeMillis() - start));
        TimeTracker.getInstance().trackEvent("cpc_duration", params);
    }

    private static void logCpcMessage(String msg) {
        DebugCommon.getInstance().logLevel(EDebugLevel.D, msg);
    }

    private void initUnused(Context app) {
    }
}
