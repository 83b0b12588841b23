/*
 * Process-wide entry point for share UI. share and singleAutoShare attach the page to the entity,
 * replace any earlier ShareViewDialog and return that dialog's result Observable. initDialog also
 * registers a lifecycle callback that tears everything down when the host activity is destroyed,
 * so only one dialog and one callback are alive at a time. sharePoster opens the poster screen
 * instead and keeps no state.
 */
package com.brimevex.mall.business.share.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.share.entity.RxShareResult;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.view.SharePosterActivity;
import com.brimevex.mall.business.share.view.ShareViewDialog;
import com.brimevex.mall.entity.ShareEntity;
import com.report.ReportPage;

import io.reactivex.Observable;

/**
 * desc   : 分享管理
 */
public class ShareManager {

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and JVM class
     * initialization makes that happen only once.
     */
    private static class SingleInstanceHolder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private Application.ActivityLifecycleCallbacks sharePageLifecycle;
    private ShareViewDialog shareViewDialog;
    // share 分享的时候创建，dismiss 的时候清空。
    private Observable observable;

    /**
     * @param page     页面信息
     * @param activity 分享页面具备起dialog作用
     * @param data     分享页面数据
     */
    public Observable<RxShareResult> share(ReportPage page, Activity activity, ShareDialogParams data) {
        // The page must be set on the entity before initDialog, because the dialog is built from
        // this same data object.
        ShareEntity share = data.getShareEntity();
        if (null != share) {
            // 设置页面信息
            share.page = page;
        }
        initDialog(data, activity);
        // The dialog is built even when the activity is gone; it is only shown while the activity
        // is alive and not finishing.
        if (null != activity && !activity.isFinishing()) {
            shareViewDialog.show();
        }
        return observable;
    }

    /**
     * Starts SharePosterActivity with the params serialized under the key "share". A null activity
     * or null data does nothing.
     */
    public void sharePoster(Activity activity, ShareDialogParams data) {
        if (null == activity || data == null) {
            return;
        }
        Intent intent = new Intent(activity, SharePosterActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("share", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 单次分享
     */
    public Observable<RxShareResult> singleAutoShare(ReportPage page, Activity activity, ShareDialogParams data) {
        // Same setup as share, but the dialog is never shown: singleShare runs a share straight
        // away. The caller still subscribes to the returned observable.
        ShareEntity share = data.getShareEntity();
        if (null != share) {
            // 设置页面信息
            share.page = page;
        }
        initDialog(data, activity);
        shareViewDialog.singleShare();
        return observable;
    }

    private void initDialog(ShareDialogParams data, Activity mActivity) {
        // Dismisses the previous dialog and unregisters its callback first, so a second share
        // replaces the first instead of stacking on it.
        releaseAll();
        shareViewDialog = new ShareViewDialog(mActivity, data);
        sharePageLifecycle = new SimpleLifecycle() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Compares by identity against the activity captured for this dialog, so
                // destroying any other activity leaves the share alone.
                if (mActivity == activity) {
                    releaseAll();
                }
            }
        };
        // Registered on the application, so it hears about every activity until releaseAll removes
        // it.
        MainApp.getContext().registerActivityLifecycleCallbacks(sharePageLifecycle);
        observable = shareViewDialog.getShareObservable();
    }

    private void releaseAll() {
        dismiss();
        MainApp.getContext().unregisterActivityLifecycleCallbacks(sharePageLifecycle);
    }

    /**
     * Also clears observable, so the next share gets the new dialog's stream and never an old one.
     */
    public void dismiss() {
        if (null != shareViewDialog) {
            shareViewDialog.dismiss();
            shareViewDialog = null;
            observable = null;
        }
    }

    /**
     * No-op adapter for ActivityLifecycleCallbacks, so subclasses override only the events they
     * need, as initDialog does with onActivityDestroyed.
     */
    public static class SimpleLifecycle implements Application.ActivityLifecycleCallbacks {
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
}
