/*
 * Reports whether start-up work should run by comparing the current process name with the package
 * name. The name comes from Application.getProcessName on API 28 and up, otherwise from the
 * running-process list.
 */
package com.brimevex.mall.startup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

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
        // Before the app context exists, start-up does not run.
        if (app == null) {
            return false;
        }
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : currentProcessName(app);
        // A process name that cannot be found counts as the main process, so start-up still runs.
        return process == null || process.equals(app.getPackageName());
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return null;
        }
        // Matches this process's pid against the entries; if nothing matches, the result is null.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
