package com.brimevex.mall.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brimevex.mall.contract.UpgradeChecker;
import com.brimevex.mall.model.bean.UpgradeBean;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.support.UpdateEvents;
import com.report.AppIdResolver;
import com.report.ReportPage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app upgrade check ("UPDATE_MANAGER"): asks upgrade/android whether this version is the latest and posts
 * the result as an {@link UpdateEvents.UpdateResultEvent} (showDialog false when the check failed, forceUpdate
 * true when a newer version is offered).
 */
public class UpgradeManager implements UpgradeChecker {
    private final Context context;
    private volatile boolean hasNewVersion;

    public UpgradeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void checkUpdate(boolean showDialog, Activity activity, ReportPage page) {
        Map<String, Object> body = new HashMap<>();
        body.put("version_code", versionCode());
        ConfigApi.service().upgrade(AppIdResolver.resolve(null, page), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UpgradeBean bean = response == null ? null : response.getData();
                    if (bean == null || !response.isSuccess()) {
                        EventBus.getDefault().post(new UpdateEvents.UpdateResultEvent(false, false));
                        return;
                    }
                    hasNewVersion = !bean.isIs_latest();
                    // An offered upgrade is pressed on the user (forceUpdate): the settings screen's
                    // "already the latest version" tip is only for the latest version.
                    EventBus.getDefault().post(new UpdateEvents.UpdateResultEvent(true, hasNewVersion));
                }, error -> EventBus.getDefault().post(new UpdateEvents.UpdateResultEvent(false, false)));
    }

    @Override
    public void checkUpgrade(boolean showDialog, Activity activity, ReportPage page) {
        checkUpdate(showDialog, activity, page);
    }

    @Override
    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    private int versionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
