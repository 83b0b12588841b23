package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.StorageConfig;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员-model层: while the app is in the foreground (and after a login), the user's coin missions
 * (missions/users) are refreshed once a minute, so coin rewards earned by using the app show up; the schedule
 * stops when the app goes to the background.
 */
public class MemberModel {

    private static final long INTERVAL_SECONDS = 60;
    private static final MemberModel INSTANCE = new MemberModel();

    private Disposable schedule;

    public static MemberModel getInstance() {
        return INSTANCE;
    }

    public synchronized void rewardCoinScheduleStart() {
        if (schedule != null && !schedule.isDisposed()) {
            return;
        }
        schedule = Observable.interval(INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(tick -> refreshMissions(), error -> { });
    }

    public synchronized void rewardCoinScheduleFinish() {
        if (schedule != null) {
            schedule.dispose();
            schedule = null;
        }
    }

    private void refreshMissions() {
        b_2.b()
                .a(StorageConfig.ApiEndpoints.missionUsersUrl)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
