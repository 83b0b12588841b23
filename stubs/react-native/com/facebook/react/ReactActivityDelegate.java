/*
 * Stand-in for React Native (com.facebook.react; the served 0.20.1 lacks ReactActivityDelegate and needs its
 * native JS engine, which cannot run here). The host shows the module name and launch options in place of
 * the JS screen; the bridge modules of the ReactApplication's packages are created for each screen and take
 * calls as JS would make them. Only the members the app calls.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class ReactActivityDelegate {
    private final Activity activity;
    @Nullable
    private final String mainComponentName;
    private ReactApplicationContext reactContext;
    private final List<NativeModule> modules = new ArrayList<>();

    public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected Context getContext() {
        return activity;
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    public ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    /** The bridge modules of this screen, as JS would call them. */
    public List<NativeModule> getNativeModules() {
        return modules;
    }

    protected void onCreate(Bundle savedInstanceState) {
        reactContext = new ReactApplicationContext(activity.getApplicationContext());
        reactContext.setCurrentActivity(activity);
        if (activity.getApplication() instanceof ReactApplication) {
            for (ReactPackage reactPackage : ((ReactApplication) activity.getApplication()).getPackages()) {
                modules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
        Bundle options = getLaunchOptions();
        TextView root = new TextView(activity);
        root.setText((mainComponentName == null ? "React Native" : mainComponentName) + "\n" + (options == null ? "" : options.toString()));
        activity.setContentView(root);
    }
}
