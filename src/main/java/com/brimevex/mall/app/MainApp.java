/*
 * Application class that publishes itself through a static getter and hands out managers by string
 * key. In onCreate it initializes the base libraries, networking, routing and startup tasks in a
 * fixed order. It also supplies the React Native bridge package list, and it registers ARouter's
 * route table classes reflectively before ARouter.init. The static instance is null until onCreate
 * runs, so getContext and getSharePrefer work only after that.
 */
package com.brimevex.mall.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.brimevex.mall.contract.ObjectLocator;
import com.brimevex.mall.net.ErrorConverter;
import com.brimevex.mall.net.MallNetConfig;
import com.brimevex.mall.service.ActivityFloatManager2;
import com.brimevex.mall.startup.AppStartupManager;
import com.brimevex.mall.service.AppServiceProvider;
import com.brimevex.mall.skin.SkinManager;
import com.github.galnobex.libs.basic.net.ApiConnectionSingleImpl;
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController;
import com.github.galnobex.libs.utils.SpUtils;
import com.github.galnobex.libs.utils.config.GlobalConfigManager;
import com.github.galnobex.libs.utils.env.PropertyConfig;
import com.github.galnobex.libs.utils.stack.StackManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.middle.ModuleRouterServiceBuilder;
import com.solrato.rn.bridge.RNBridgePackage;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class MainApp extends Application implements AppServiceProvider, ObjectLocator, ReactApplication {

    private static MainApp mContext;

    public static MainApp getContext() {
        return mContext;
    }

    /**
     * default 保存
     */
    public static SharedPreferences getSharePrefer(){
        // The app-wide default preferences store; CrashHandler clears it during recovery.
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the calls below can already use getContext.
        mContext = this;
        // The base libraries read these before anything else runs.
        SpUtils.init(this);
        // The environment label, debug or release, comes from the same BuildConfigs flag that is
        // passed as the debug switch.
        PropertyConfig.getInstance().init(this, BuildConfigs.isDebug(), BuildConfigs.isDebug() ? "debug" : "release", null);
        GlobalConfigManager.getInstance().init(this);
        StackManager.getInstance().init(this);
        initRouter();
        ModuleRouterServiceBuilder.register();
        ApiConnectionSingleImpl.getInstance().applyConfig(new MallNetConfig());
        ErrorDelegateController.getInstance().setDelegate(new ErrorConverter());
        AppStartupManager.getInstance().onAppCreate(this);
        AppStartupManager.getInstance().initPushSdk(this);
    }

    @Override
    public void onTerminate() {
        AppStartupManager.getInstance().onAppTerminate();
        super.onTerminate();
    }

    /** The React Native screens' bridge modules. */
    @Override
    public List<ReactPackage> getPackages() {
        // singletonList returns an immutable one-element list, so callers cannot add packages to
        // it.
        return Collections.<ReactPackage>singletonList(new RNBridgePackage());
    }

    @Override
    public Object getService(Context context, String name) {
        // Only SKIN_MANAGER returns a shared singleton; every other name falls through to
        // getInstance.
        if ("SKIN_MANAGER".equals(name)) {
            return SkinManager.getInstance();
        }
        return getInstance(context, name);
    }

    @Override
    public Object getInstance(Context context, String key) {
        // Each matching key builds a new manager bound to the caller's context on every call, and
        // nothing is cached; any other key gives null.
        if ("UPDATE_MANAGER".equals(key)) {
            return new UpgradeManager(context);
        } else if ("ACTIVITY_FLOAT_MANAGER".equals(key)) {
            return new ActivityFloatManager2(context);
        }
        return null;
    }

    /**
     * ARouter finds its generated route tables (arouter-compiler, module "app", and the library's
     * own "arouterapi") by scanning the installed dex files, unless its build plugin has registered
     * them: that registration is done here, before init, as the plugin would.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Two modules times three table kinds gives six candidate class names, for example
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            for (String module : new String[]{"app", "arouterapi"}) {
                for (String table : new String[]{"Root", "Providers", "Interceptors"}) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                    // Each table is registered only if its class file exists as a resource, so a
                    // module without, for example, an Interceptors table is skipped instead of
                    // failing. Dots become slashes, giving
                    // com/alibaba/android/arouter/routes/ARouter$$Root$$app.class.
                    if (getClassLoader().getResource(name.replace('.', '/') + ".class") != null) {
                        register.invoke(null, name);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, so onCreate fails instead of
            // continuing without the route tables.
            throw new IllegalStateException("ARouter route tables", e);
        }
        ARouter.init(this);
    }

}
