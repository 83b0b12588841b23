/*
 * Replaces the default uncaught exception handler so that repeated crashes lead to a data wipe. A
 * crash count is kept in preferences and read back by init on each launch. Every uncaught
 * exception first clears the Rx cache, then increments the count. Below two, the count is saved
 * and the process exits. At two or more, the count is reset and the app asks the system to clear
 * its user data, falling back to clearing caches and preferences itself, before exiting.
 */
package com.brimevex.mall.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.galnobex.libs.utils.SpUtils;
import com.brinotia.rxcache.RxCacheManager;
import com.brimevex.mall.business.my.helper.UserCenterDataHelper;
import com.brimevex.mall.model.HtmlResourceModel;
import com.brimevex.mall.utils.ActivityStack;
import com.brimevex.mall.utils.SessionUtils;
import com.brimevex.mall.webview.WebSPUtil;
import com.brimevex.mall.webview.checker.InflateChecker;

import org.jetbrains.annotations.NotNull;

/**
 * 非正常异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getCanonicalName();

    /**
     * Crash count carried across launches through preferences; only resetExceptionCount sets it
     * back to zero.
     */
    private int exceptionCount = 0;
    private static CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler and reloads the count the last crash saved, so the threshold spans
     * process restarts.
     */
    public void init(Context ctx) {
        Thread.setDefaultUncaughtExceptionHandler(this);
        exceptionCount = SpUtils.getInstance().getInt("key_exception_count_int", 0);
        Log.e(TAG, "非正常异常捕获 init:["+exceptionCount+"]");
    }

    @Override
    public void uncaughtException(@NotNull Thread t, @NotNull Throwable e) {
        RxCacheManager.clear2();
        handleException(t, e);
    }

    public void resetExceptionCount(){
        exceptionCount=0;
        saveExceptionCount();
        Log.i(TAG, "非正常异常渲染清空Flag");
    }


    private void handleException(Thread t, Throwable e) {
        Log.e(TAG, "非正常异常捕获[" + exceptionCount+",,"+t +","+(e == null ? "" : e.getMessage())+ "]", e);
        checkInflateFailure(e);

        if (shouldRecover()) {
            resetExceptionCount();
            recoverFromAbnormalState();
        } else {
            // Saved before exitProcess because the process is killed right after, and the next
            // init reads this value back.
            saveExceptionCount();
            exitProcess();
        }

    }

    private void checkInflateFailure(Throwable e) {
        if (e == null) {
            return;
        }
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (stackTraceElements == null) {
            return;
        }
        String className, methodName;
        for (StackTraceElement element : stackTraceElements) {
            if (element != null) {
                className = element.getClassName();
                methodName = element.getMethodName();
                // Matching is by substring on both names, so any class containing InflateChecker
                // with any method containing generate counts; the first match turns the check off
                // and ends the scan.
                if (!TextUtils.isEmpty(className) && className.contains("InflateChecker")
                        && !TextUtils.isEmpty(methodName) && methodName.contains("generate")) {
                    InflateChecker.disableInflateCheck();
                    break;
                }
            }
        }
    }

    private boolean shouldRecover() {
        // Pre-increments the count. From 0, the first crash gives 1 and exits; after relaunch init
        // reads 1, so the next crash gives 2 and triggers recovery.
        return ++exceptionCount >= 2;
    }

    private void saveExceptionCount(){
        SpUtils.getInstance().putIntSync("key_exception_count_int", exceptionCount);
    }

    private void recoverFromAbnormalState() {
        Log.e(TAG, "异常行为补偿start");

        // The system-level clear is tried first; the manual clears run only if it reports false or
        // throws.
        boolean result1 = clearUserData();
        Log.e(TAG, "异常行为补偿，剔除app中所有相关数据，系统级别api-done结果[" + result1 + "]");
        if (!result1) {
            clearAppData();
        }
        exitProcess();
    }

    private void clearAppData() {
        Log.w(TAG, "异常数据清空补偿 start");
        //数据装载清空api
        clearExtraData();
        //cache通道清空api
        clearCaches();
        //sp通道清空api
        clearPreferences();
        //本地文件清空api
        clearTempFiles();
        Log.w(TAG, "异常数据清空补偿 end");
    }

    private void exitProcess(){
        ActivityStack.safeFinishAll();
        // Activities are finished before the process is killed, and System.exit follows in case
        // the process is still running.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void clearPreferences() {
        Log.w(TAG, "异常数据 sp 清空补偿 start");

        saveExceptionCount();

        // 先全部清空
        SpUtils.getInstance().clear();

        com.solrato.base.utils.SpUtils.clear();

        // commit writes synchronously and returns whether the clear succeeded, which is logged.
        boolean result1 = MainApp.getSharePrefer().edit().clear().commit();
        Log.w(TAG, "==> MainApp-Sp存储清空结果[" + result1 + "]");

        boolean result2 = WebSPUtil.clear();
        Log.w(TAG, "==> Web-Sp存储清空结果[" + result2 + "]");


    }

    private void clearCaches() {
        Log.w(TAG, "异常数据 cache 清空补偿 start");
        //clear user data cache
        UserCenterDataHelper.clearCache();
        SessionUtils.clearCache();
        HtmlResourceModel.getInstance().clearHtmlResource();
    }

    private void clearExtraData() {
    }

    /**
     * 最终兜底：清除系统级别的应用数据
     */
    private boolean clearUserData() {
        try {
            ActivityManager am = (ActivityManager) MainApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Any exception, including one from a null service, is caught and reported as false,
            // so recovery falls back to the manual clears.
            return am.clearApplicationUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void clearTempFiles() {

    }

}
