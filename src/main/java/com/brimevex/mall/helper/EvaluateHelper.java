/*
 * Runs one rating prompt at a time. A dialog lets the user either rate the app in a market or open
 * ReportActivity, and the result reaches an EvaluateCallback as onSuccess(1), onSuccess(0) or
 * onCancel. The singleton's fields hold the single active flow. reset clears them and unregisters
 * the one lifecycle callback, and each showEvaluateDialog begins with reset. The market path is
 * decided when the host activity resumes, by how long the user was away. The report path succeeds
 * through finishEvaluate and is cancelled if a ReportActivity is destroyed first. A failed market
 * launch in openAppMarket also cancels the flow.
 */
package com.brimevex.mall.helper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.activity.ReportActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.ReportPage;

import java.util.List;

/**
 * 评价功能辅助类
 */
public class EvaluateHelper {

    /**
     * Callback of the active flow, cleared by reset; the handlers created inside
     * showEvaluateDialog read that method's parameter of the same name, not this field.
     */
    private EvaluateCallback listener;
    /**
     * True from showEvaluateDialog until reset; finishEvaluate and the market-failure path act
     * only while it is set.
     */
    private boolean evaluating = false;
    /**
     * The one lifecycle callback watching the current choice, or null; reset unregisters it so a
     * finished flow receives no more events.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Time in ms when a choice was acted on, -1 when idle; the market path compares it with the
     * time the host resumes.
     */
    private long startTime = -1;
    /**
     * -1 before a choice, 1 after the market button, 0 after the report button.
     */
    private int choice = -1;

    /**
     * Holder idiom: the JVM creates the instance once, during class initialisation on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final EvaluateHelper instance = new EvaluateHelper();
    }

    private EvaluateHelper() {
    }

    public static EvaluateHelper getInstance() {
        return EvaluateHelper.SingletonHolder.instance;
    }

    /**
     * Returns the helper to idle; safe to repeat, since a callback is unregistered only when one
     * is present.
     */
    private void reset() {
        choice = -1;
        startTime = -1;
        evaluating = false;
        listener = null;
        if (lifecycleCallbacks != null) {
            MainApp.getContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = null;
    }

    /**
     * Ends the report path as a success only if it is the active choice; in any other state it
     * just resets, which also unregisters the destroy watcher so a later ReportActivity destroy no
     * longer reports onCancel.
     */
    public void finishEvaluate() {
        if (evaluating && choice == 0) {
            if (listener != null) {
                listener.onSuccess(0);
            }
        }
        reset();
    }

    public interface EvaluateCallback {
        /**
         *
         * @param way 0-举报方式 1-市场评价
         */
        void onSuccess(int way);
        /**
         * Called when the dialog is cancelled, when the user returns from the market in under 10
         * s, when the market cannot be launched, or when a ReportActivity is destroyed before
         * finishEvaluate.
         */
        void onCancel();
    }

    /**
     * Starts a new flow, first dropping any earlier one without notifying its listener;
     * hostActivity owns the dialog and its resume ends the market path, and page is passed to the
     * login route.
     */
    public void showEvaluateDialog(final Activity hostActivity, EvaluateCallback listener, ReportPage page) {
        reset();
        this.listener = listener;
        LogUtils2.debug("EvaluateHelper", "evaluate");
        evaluating = true;
        final Dialog dialog = new Dialog(hostActivity, R.style.qsCustomDialog);
        dialog.setContentView(R.layout.dialog_star);
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener below, so choosing a button does not
                // report onCancel.
                dialog.dismiss();
                // The resume watcher is registered only for a non-null listener, and before the
                // market opens so the return to the host is seen.
                if (listener != null) {
                    lifecycleCallbacks = new ActivityLifecycleAdapter() {
                        @Override
                        public void onActivityResumed(Activity activity) {
                            // Other activities resuming are ignored; only the host coming back
                            // ends the flow.
                            if (activity == hostActivity) {
                                LogUtils2.debug("EvaluateHelper", "onActivityResumed " + activity);
                                long cost = System.currentTimeMillis() - startTime;
                                // Leaving at t and resuming at t+12000 gives cost 12000, at least
                                // 10000, so onSuccess(1); resuming at t+4000 gives onCancel.
                                if (cost >= 10 * 1000) {
                                    if (listener != null) {
                                        listener.onSuccess(1);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onCancel();
                                    }
                                }
                                // Unregisters this callback, so later resumes of the host are not
                                // counted.
                                reset();
                            }
                        }
                    };
                    hostActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
                // Set before the market is launched, so a failed launch can end this flow. The
                // resume check reads it only when the host comes back, so it is never -1 there.
                startTime = System.currentTimeMillis();
                choice = 1;
                openAppMarket(hostActivity);
            }
        });
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Watches every ReportActivity; unless finishEvaluate resets first, its
                // destruction means the report was abandoned.
                if (listener != null) {
                    lifecycleCallbacks = new ActivityLifecycleAdapter() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            if (activity instanceof ReportActivity) {
                                LogUtils2.debug("EvaluateHelper", " ReportActivity onActivityCreated ");
                            }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            if (activity instanceof ReportActivity) {
                                LogUtils2.debug("EvaluateHelper", " ReportActivity onActivityDestroyed ");
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                reset();
                            }
                        }
                    };
                    hostActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
                // Without a user profile or login, the ReportActivity intent and page go through
                // RouteNavigator.openLoginWithBack; otherwise the report screen opens directly.
                if (UserInfoModel.getInstance().getUserProfile() == null || !LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    RouteNavigator.openLoginWithBack(hostActivity, new Intent(hostActivity, ReportActivity.class), page);
                } else {
                    Intent intent = new Intent(hostActivity, ReportActivity.class);
                    hostActivity.startActivity(intent);
                }
                // choice 0 is what lets finishEvaluate report success.
                startTime = System.currentTimeMillis();
                choice = 0;
            }
        });
        // Fires when the dialog is cancelled, for example with the back key, and ends the flow
        // with onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils2.debug("EvaluateHelper", " dialog onCancel ");
                if (listener != null) {
                    listener.onCancel();
                }
                reset();
            }
        });
        dialog.show();
    }

    /**
     * Empty implementation of every callback so the anonymous watchers override only the events
     * they need.
     */
    public static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * 打开应用的市场
     *
     * @param context Context
     */
    public void openAppMarket(Context context) {
        // Installed package names become the keys of an ArrayMap with null values, used as a set
        // to check candidate stores.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); ++i) {
                map.put(packages.get(i).packageName, null);
            }
        }
        // The brand picks the vendor store to try first; a null brand becomes empty, falls to
        // default and leaves no vendor candidate.
        String manu = Build.BRAND;
        manu = manu == null ? "" : manu;
        String supposed = "";
        switch (manu.toLowerCase()) {
            case "xiaomi":
                supposed = "com.xiaomi.market";
                break;
            case "huawei":
            case "honor":
                supposed = "com.huawei.appmarket";
                break;
            case "oppo":
                supposed = "com.oppo.market";
                break;
            case "vivo":
                supposed = "com.bbk.appstore";
                break;
            case "samsung":
                // Samsung uses its own intent with the application context and returns here, so
                // its launch failures stay inside openSamsungStore and do not touch the flow
                // state.
                openSamsungStore(MainApp.getContext());
                return;

            default:
                break;
        }

        String target = null;
        // The first installed candidate wins: vendor store, then the two fallbacks. Example: brand
        // Honor maps to the Huawei store, and if that is missing but the first fallback is
        // installed, target becomes that fallback.
        for (String str : new String[]{supposed, "com.tencent.android.qqdownloader", "com.qihoo.appstore"}) {
            if (!TextUtils.isEmpty(str) && map.containsKey(str)) {
                target = str;
                break;
            }
        }

        try {
            Uri uri = Uri.parse("market://details?id=" + MainApp.getContext().getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets the intent start from a non-Activity context.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no installed candidate the intent has no package, so the system resolves any
            // handler of the market URI.
            if (!TextUtils.isEmpty(target)) {
                goMarket.setPackage(target);
            }
            context.startActivity(goMarket);
        } catch (Exception e) {
            e.printStackTrace();
            if (evaluating && choice == 1) {
                if (listener != null) {
                    listener.onCancel();
                }
                reset();
            }
        }
    }

    /**
     * Opens the Samsung store details page through an explicit component and an http URL built
     * from the app's package name; if that activity is missing the exception is logged and nothing
     * else happens.
     */
    public static void openSamsungStore(Context context) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
