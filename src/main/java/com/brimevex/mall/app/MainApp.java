package com.brimevex.mall.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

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
    }

}
