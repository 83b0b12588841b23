/*
 * Keeps an experiment-ids string for reports. It fetches the string from ExpIdsApi by open id and
 * caches it as JSON in shared preferences with a wall-clock expiry. Reports passed to addReport
 * wait in a queue while a fetch is running, and flushReports drains them once it ends, stamping
 * each with the current ids under "exp_ids". getExpIds and setOpenId fetch again when no ids exist
 * yet or the last fetch is older than the TTL, and login or logout events clear everything and
 * fetch anew. The calling thread and the io thread that runs the fetch callbacks both touch the
 * requesting flag, the queue and the ids.
 */
package com.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.solrato.base.common.DeviceUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.api.ExpIdsApi;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.obvelia.base.net.Response;
import com.obvelia.base.utils.MapUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Single instance reached through getInstance; the constructor registers it with EventBusHelper so
 * it receives the login and logout events below.
 */
public class ExpIdsManager {
    /**
     * Lifetime of fetched ids in milliseconds; 30 s until a response supplies its own ttl.
     */
    private long expIdsTtl = 30 * 1000L;
    private String expIds;
    private long expIdsFetchTime;
    /**
     * True from the moment a fetch is subscribed until onError or onComplete; while set, new
     * fetches are skipped and addReport only queues.
     */
    private volatile boolean requesting = false;
    private Queue<Map<String, String>> pendingReports = new ArrayDeque<>();
    /**
     * Taken when the instance is built; used to hold off fetches that have no open id for the
     * first 8 seconds.
     */
    private long createTime = SystemClock.elapsedRealtime();
    private String openId;
    private ExpIdsManager() {
        EventBusHelper.register(this);
    }
    public void init() {
        LogUtils.debug("ExpIdsManager", "init");
        requestExpIds();
        String value = MainApp.getSharePrefer().getString(getCacheKey(), "");
        LogUtils.debug("ExpIdsManager", "init: value:"+value);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ExpIdsData data = JsonUtils.fromJson(value, ExpIdsData.class);
        // the cached value is only used while it has not expired
        if (data == null || data.expireTime < System.currentTimeMillis()) {
            return;
        }
        expIds = data.expIds;
        // A restored value gets fetch time 0, so the age check in getExpIds measures from boot;
        // once uptime passes the TTL the next call fetches again while still returning the cached
        // ids.
        expIdsFetchTime = 0;
        LogUtils.debug("ExpIdsManager", "init: expIds:"+expIds);
    }
    public boolean hasNoExpIds(){
        // Null only before any fetch has ended and when no cache was restored; onError and
        // onComplete turn null into "", which counts as having ids.
        return expIds==null;
    }
    @Subscribe
    public void userLoginOut(LoginActivity.UserEvent.LogoutEvent e) {
        LogUtils.debug("ExpIdsManager", "userLoginOut: ");
        reset();
    }

    @Subscribe
    public void userLogin(LoginActivity.UserEvent.LoginEvent e) {
        LogUtils.debug("ExpIdsManager", "userLogin: ");
        reset();
    }
    /**
     * Drops the in-memory ids, the cached entry and the fetch time, then fetches again; the open
     * id field is kept.
     */
    public void reset() {
        LogUtils.debug("ExpIdsManager", "reset: ");
        expIds = null;
        MainApp.getSharePrefer().edit().remove(getCacheKey()).apply();
        expIdsFetchTime = 0L;
        requestExpIds();
    }
    public void setOpenId(String openId){
        LogUtils.debug("ExpIdsManager", "setOpenId: "+openId);
        this.openId=openId;
        // getExpIds fetches here only if ids are missing or stale, and a fetch already in flight
        // is not restarted with the new id.
        getExpIds();
    }

    /**
     * Resolves the open id from the field, then InnoMain.checkInfo, then the "open_id_key"
     * preference. Synchronized on the instance together with addReport and flushReports.
     */
    private synchronized void requestExpIds() {
        LogUtils.debug("ExpIdsManager", "request: ");
        if (requesting) {
            return;
        }
        if(TextUtils.isEmpty(openId)){
            openId=InnoMain.checkInfo(MainApp.getContext());
        }
        if (TextUtils.isEmpty(openId)) {
            openId = SpUtils.getString("open_id_key", "");
        }
        // without an open id, wait a short while after creation before requesting
        if (TextUtils.isEmpty(openId)) {
            // Example: created at 1000 ms elapsed and called at 5000 gives 4000 < 8000, so no
            // fetch; called at 9500 gives 8500, so the fetch goes ahead with the empty id.
            if (SystemClock.elapsedRealtime() - createTime < 8 * 1000L) {
                return;
            }
        }
        LogUtils.debug("ExpIdsManager", "request: 正式请求");
        // Set before subscribing, so a second call during the fetch returns early.
        requesting = true;
        // take keeps only what arrives within 5 seconds and then completes; with no observeOn, the
        // callbacks below run on the io thread.
        HttpServiceFactory.create(ExpIdsApi.class)
                .fetchExpIds(openId)
                .take(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ExpIdsData>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<ExpIdsData> response) {
                        LogUtils.debug("ExpIdsManager", "onNext: ");
                        if (response == null) {
                            return;
                        }
                        if (!response.success()) {
                            return;
                        }
                        ExpIdsData data = response.getData();
                        if (data == null) {
                            return;
                        }
                        expIds = data.expIds;
                        // ttl arrives in seconds, so ttl 60 gives 60000 ms; zero or negative falls
                        // back to 250 s.
                        expIdsTtl = data.ttl * 1000;
                        if(expIdsTtl<=0){
                            expIdsTtl = 250*1000L;
                        }
                        // Fetch age uses the elapsed-realtime clock, which changes to the wall
                        // clock do not move.
                        expIdsFetchTime = SystemClock.elapsedRealtime();
                        // The expiry is stored in wall clock millis, the same clock init
                        // compares it against.
                        data.expireTime = System.currentTimeMillis() + expIdsTtl;
                        String cacheValue = JsonUtils.toJson(data);
                        if (!TextUtils.isEmpty(cacheValue)) {
                            LogUtils.debug("ExpIdsManager", "onNext: cacheValue："+cacheValue);
                            MainApp.getSharePrefer()
                                    .edit()
                                    .putString(getCacheKey(), cacheValue).apply();
                        }
                        LogUtils.debug("ExpIdsManager", "onNext: end");

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.debug("ExpIdsManager", "onError: ");
                        // Turning null into "" marks the fetch as done, so getExpIds stops
                        // re-requesting until the TTL passes and the queued reports are flushed
                        // with the empty string.
                        if (expIds == null) {
                            expIds = "";
                        }
                        expIdsFetchTime = SystemClock.elapsedRealtime();
                        // Cleared before flushing, so later addReport calls send at once instead
                        // of queueing.
                        requesting = false;
                        flushReports();

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.debug("ExpIdsManager", "onComplete: ");
                        // A usable onNext has already set the ids, so this default applies only
                        // when nothing usable arrived.
                        if (expIds == null) {
                            expIds = "";
                        }
                        expIdsFetchTime = SystemClock.elapsedRealtime();
                        requesting = false;
                        flushReports();
                    }
                });
    }

    private String getCacheKey() {
        // Product builds use a separate key with a "PRODUCT_" suffix, so ids cached in one
        // environment are not read in the other.
        return "KEY_SOLRATO_EXP_IDS_" + (DeviceUtils.isProductEnv() ? "PRODUCT_" : "");
    }

    /**
     * Holds a report until the request ends; one that comes after the request ended (the ids came
     * in while it was on its way) is sent at once. The main and io threads both reach the queue.
     */
    public synchronized void addReport(Map<String, String> params) {
        // The map is queued even when it can go out at once, so flushReports sends it together
        // with anything still waiting.
        pendingReports.offer(params);
        if (expIds != null && !requesting) {
            flushReports();
        }
    }

    /**
     * Drains the whole queue, adding "exp_ids" to each map in place before handing it to
     * ReportUploader; an empty queue does nothing.
     */
    private synchronized void flushReports() {
        LogUtils.debug("ExpIdsManager", "report: ");
        while (true) {
            Map<String, String> map = pendingReports.poll();
            if (map == null) {
                break;
            }
            MapUtils.safePut(map, "exp_ids", expIds);
            ReportUploader.upload(map);
        }

    }

    public String getExpIds() {
        // Fetches when no ids exist and none is running, or when the last fetch is too old.
        // Example: fetched at 100000 ms with the default 30 s TTL, a call at 131000 gives 31000 >
        // 30000 and fetches. The current value, possibly null or stale, is returned without
        // waiting.
        boolean flag = expIds == null && !requesting;
        flag = flag || (SystemClock.elapsedRealtime() - expIdsFetchTime > expIdsTtl);
        if (flag) {
            LogUtils.debug("ExpIdsManager", "getExpIds:触发 request");
            requestExpIds();
        }

        return expIds;
    }

    /**
     * The JVM builds the instance lazily and once, on the first getInstance call.
     */
    private static class Holder {
        private static final ExpIdsManager INSTANCE = new ExpIdsManager();
    }

    public static ExpIdsManager getInstance() {
        return ExpIdsManager.Holder.INSTANCE;
    }

    /**
     * Cached as JSON. ttl is in seconds, and expireTime is in wall clock millis.
     */
    public static class ExpIdsData {
        public long ttl;
        public String expIds;
        /**
         * Filled in only in onNext, just before the object is written to the cache; init discards
         * entries whose value is already past.
         */
        public long expireTime;
    }
}
