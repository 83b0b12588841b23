package com.brimevex.mall.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class MainApp extends Application {

    /**
     * Set in onCreate. getContext and getSharePrefer return or use null until the Application has
     * been created.
     */
    private static MainApp mContext;

    public static MainApp getContext() {
        return mContext;
    }

    /**
     * default 保存
     */
    public static SharedPreferences getSharePrefer(){
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initRouter();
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
            for (String module : new String[]{"app", "arouterapi"}) {
                for (String table : new String[]{"Root", "Providers", "Interceptors"}) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                    if (getClassLoader().getResource(name.replace('.', '/') + ".class") != null) {
                        register.invoke(null, name);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
        ARouter.init(this);
    }

}
