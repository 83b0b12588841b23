/*
 * Tracks when the app as a whole moves between foreground and background by counting started
 * activities, and runs the work tied to each transition. When the first activity starts, it
 * records the foreground time, reports it, and refreshes the HTML resource config at most once per
 * ten minutes. It then polls until ResourcePreloadHelper is ready, asks InnoMain for its JS
 * string, and starts the reward-coin schedule. When the last activity stops, it hides toasts,
 * reports and resets dispatcher stats, finishes the schedule and posts an event. It also keeps
 * ActivityStack in step with created and destroyed activities and reconnects IM on every resume.
 */
package com.brimevex.mall.startup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.im.BrinotiaIMManager;
import com.solrato.entity.EntityGroups;
import com.brimevex.mall.app.LifecycleLoggingCallbacks;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.helper.ResourcePreloadHelper;
import com.brimevex.mall.model.HtmlResourceModel;
import com.brimevex.mall.model.MemberModel;
import com.brimevex.mall.utils.ActivityStack;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RewardToast;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.solrato.base.config.BuildConfigs;
import com.report.AppIdResolver;
import com.report.ReportActivity;
import com.report.ReportPage;
import com.brimevex.mall.tracker.TimeTracker;
import com.obvelia.base.expand.glide.DispatcherPeakDTO;
import com.obvelia.base.expand.glide.DispatcherStats;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 前后台生命周期追踪。
 * 负责前后台计数、IM reconnect、html 资源更新、奖励金调度、dispatcher 监控。
 */
class ActivityLifecycleTracker extends LifecycleLoggingCallbacks {

    /**
     * Count of activities between onActivityStarted and onActivityStopped. The post-increment
     * tests the value before adding, and the pre-decrement tests it after subtracting. Example: A
     * starts (0→1, foreground), B starts (1→2), A stops (2→1), B stops (1→0, background). During a
     * switch the next activity starts before the old one stops, so the count does not reach zero.
     */
    private int activityCount = 0;
    /**
     * SystemClock.elapsedRealtime() of the last config request. It starts at 0, so the first check
     * passes once the device has been up for more than ten minutes.
     */
    private long lastHtmlLoadTime;
    /**
     * Non-null while a readiness poll is running, so a second foreground does not start a second
     * poll.
     */
    private Disposable pollDisposable;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ActivityStack.pushActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        if (activityCount++ == 0) {
            BuildConfigs.setLastForegroundTime(System.currentTimeMillis());
            ReportDataUtils.onAppForeground(activity);
            onForeground(activity);
        }
        // Set on every start, not only the first; it is switched off only when the last activity
        // stops.
        RewardToast.enabled = true;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        super.onActivityStopped(activity);
        // Runs on every stop, while the block below runs only when the count drops to zero.
        ToastUtils.cancel();
        if (--activityCount == 0) {
            LogUtils2.log("Lifecycle", ">>>>>>>>>>>>>>>>>>>切到后台");
            RewardToast.cancelToast();
            RewardToast.enabled = false;
            reportDispatcherPeak();
            ReportDataUtils.onAppBackground();
            MemberModel.getInstance().rewardCoinScheduleFinish();
            EventBus.getDefault().post(new EntityGroups.Config());
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        // Reconnects on every resume. Activities that implement ReportActivity pass an app id
        // resolved from the page; all others pass null.
        if (activity instanceof ReportActivity) {
            BrinotiaIMManager.getInstance().reConnect(AppIdResolver.resolve(null, (ReportPage) activity));
        } else {
            BrinotiaIMManager.getInstance().reConnect(null);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        super.onActivityDestroyed(activity);
        // Removal is skipped when ActivityStack has no stack.
        if (ActivityStack.getStack() != null) {
            ActivityStack.getStack().remove(activity);
        }
        // Only destroying a HomeActivity posts the Options event.
        if (activity instanceof HomeActivity) {
            EventBus.getDefault().post(new EntityGroups.Options());
        }
    }

    private void onForeground(Activity activity) {
        LogUtils2.log(">>>>>>>>>>>>>>>>>>>切到前台");
        refreshHtmlResource();
        startPolling();
        MemberModel.getInstance().rewardCoinScheduleStart();
        EventBus.getDefault().post(new EntityGroups.Settings2());
    }

    // =========================================================================
    // inno js 拉取轮询
    // =========================================================================

    private void startPolling() {
        // If resources are already ready, the request goes out at once with index -1. Otherwise
        // the poll ticks every 500 ms, up to 60 times (about 30 s). Example: ready at the fourth
        // tick gives aLong = 3, so the request goes out after about 2 s with index 3. If resources
        // never become ready, the poll completes without a request and the field is cleared.
        if (ResourcePreloadHelper.getInstance().isReady()) {
            requestJsString(-1);
        } else if (pollDisposable == null) {
            pollDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .take(60)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aLong -> {
                                if (ResourcePreloadHelper.getInstance().isReady()) {
                                    // The field is checked because the error or completion handler
                                    // may already have cleared it.
                                    if (pollDisposable != null) {
                                        pollDisposable.dispose();
                                        pollDisposable = null;
                                    }
                                    requestJsString(aLong);
                                }
                            },
                            throwable -> {
                                if (pollDisposable != null) {
                                    pollDisposable.dispose();
                                    pollDisposable = null;
                                }
                            },
                            () -> pollDisposable = null
                    );
        }
    }

    private void requestJsString(long index) {
        // Below API 29 the request is made directly on the calling thread. From API 29 on it waits
        // 200 ms on an io thread, then runs on the main thread. The index is used only in the
        // tracked event text.
        if (Build.VERSION.SDK_INT < 29) {
            InnoMain.requestJsString();
            TimeTracker.getInstance().trackSilentEvent("==> inno sdk requestJsString index:[" + index + "]");
        } else {
            Observable.just(true)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ARequestObserver<Boolean>() {
                        @Override protected void handleData(Boolean aBoolean) {
                            onDelayed(aBoolean);
                        }
                        protected void onDelayed(Boolean aBoolean) {
                            InnoMain.requestJsString();
                            TimeTracker.getInstance().trackSilentEvent("==> inno sdk requestJsString index:[" + index + "]");
                        }
                    });
        }
    }

    private void refreshHtmlResource() {
        LogUtils2.log("tryLoadHtmlResource :");
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes. elapsedRealtime is monotonic and
        // counts deep sleep, so wall-clock changes do not affect the check.
        boolean condition = SystemClock.elapsedRealtime() - lastHtmlLoadTime > 10 * 60 * 1000;
        LogUtils2.log("tryLoadHtmlResource :" + condition);
        if (condition) {
            HtmlResourceModel.getInstance().getHtmlResourceConfig();
            // The timestamp is updated once the request has been issued, whatever its outcome, so
            // the next attempt waits another ten minutes.
            lastHtmlLoadTime = SystemClock.elapsedRealtime();
        }
    }

    private void reportDispatcherPeak() {
        DispatcherPeakDTO dto = DispatcherStats.getPeakStats();
        // With no stats, nothing is reported and nothing is reset.
        if (dto == null) {
            return;
        }
        ReportDataUtils.newEvent()
                .setEvent("dispatcher_check")
                .setExt1(dto.getPeakCount() + "")
                .setExt2(dto.getBreakCount() + "")
                .setExt3(dto.getSortCount() + "")
                .setExt4(dto.getMaxCount() + "")
                .report();
        // Resetting after the report means each background report covers only the stats gathered
        // since the previous one.
        DispatcherStats.reset();
    }
}
