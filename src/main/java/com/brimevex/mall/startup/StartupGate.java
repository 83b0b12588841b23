package com.brimevex.mall.startup;

import android.app.Application;
import android.os.Build;

import com.brimevex.mall.app.MainApp;

/**
 * Decides whether the app's start-up sequence (AppStartupManager) runs: only in the app's main
 * process, whose name is the package name. Other processes (push, web) skip it.
 */
public class StartupGate {

    private static final StartupGate INSTANCE = new StartupGate();

    private StartupGate() {
    }

    public static StartupGate getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        MainApp app = MainApp.getContext();
        if (app == null) {
            return false;
        }
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return process == null || process.equals(app.getPackageName());
    }
}
