package com.brimevex.mall.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.brimevex.mall.contract.UpgradeChecker;
import com.brimevex.mall.entity.UpgradeEntity;
import com.brimevex.mall.helper.EvaluateHelper;
import com.brimevex.mall.model.bean.UpgradeBean;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.utils.DialogUtils;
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
 * true when a newer version is offered). A check that is shown to the user offers the newer version in a
 * dialog, which leads to the app market.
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
                    if (hasNewVersion && showDialog && activity != null && !activity.isFinishing()) {
                        offer(activity, bean.getLatest());
                    }
                    // An offered upgrade is pressed on the user (forceUpdate): the settings screen's
                    // "already the latest version" tip is only for the latest version.
                    EventBus.getDefault().post(new UpdateEvents.UpdateResultEvent(true, hasNewVersion));
                }, error -> EventBus.getDefault().post(new UpdateEvents.UpdateResultEvent(false, false)));
    }

    private static void offer(final Activity activity, UpgradeEntity latest) {
        boolean force = latest != null && latest.isForce_update();
        String name = latest == null || latest.getVersion_name() == null ? "" : " v" + latest.getVersion_name();
        final Dialog dialog = DialogUtils.createDialog(activity, "发现新版本" + name,
                "新版本已发布，是否前往应用市场更新？", "立即更新", "以后再说");
        DialogUtils.setButtonListener(dialog, R.id.Positive, v -> {
            if (!force) {
                dialog.dismiss();
            }
            EvaluateHelper.getInstance().openAppMarket(activity);
        });
        if (force) {
            dialog.setCancelable(false);
            dialog.findViewById(R.id.Negative).setVisibility(View.GONE);
        }
        dialog.show();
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
