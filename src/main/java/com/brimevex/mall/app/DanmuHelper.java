/*
 * Polls a recommendation endpoint on a five-minute timer for one page and goods id. Each result is
 * stored in the model returned by RecommendModel.getInstance() and then passed to an optional
 * DanmuCallback. start() replaces any running timer and delays its first tick until five minutes
 * have passed since the last sent request; stop() cancels the timer. Each tick runs requestDanmu,
 * which records the send time and enqueues the call. handleResponse then stores the lists in
 * different places depending on whether goodsId is empty.
 */
package com.brimevex.mall.app;

import android.text.TextUtils;

import com.brimevex.mall.api.DanmuApi;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.model.RecommendModel;
import com.brimevex.mall.utils.LogUtils2;
import com.report.AppIdResolver;
import com.report.ReportPage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 推荐商品弹幕数据的拉取及操作
 */

public class DanmuHelper {
    private int page = 1;
    /**
     * Millis of the last sent request. Starting at 0 makes the first start() fire at once, because
     * now minus 0 is far above 300000.
     */
    private long lastRequestTime = 0;
    private Disposable disposable;
    private DanmuApi danmuApi;
    private DanmuCallback callback;
    private String goodsId;
    private ReportPage reporter;
    /**
     * Sent as-is with each request; replaced by an empty map on the first request when null.
     */
    private Map<String, Object> extraParams;

    public DanmuHelper(int page, String goodsId, DanmuCallback callback, HashMap<String, Object> extra) {
        danmuApi = ApiServiceFactory.createService(DanmuApi.class);
        this.goodsId = goodsId;
        this.page = page;
        this.callback = callback;
        this.extraParams = extra;
    }

    /**
     * 设置页面 埋点回调
     */
    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    public void setCallback(DanmuCallback callback) {
        this.callback = callback;
    }

    public DanmuHelper(int page, String goodsId, DanmuCallback callback) {
        this(page, goodsId, callback, null);
    }

    public DanmuHelper() {
        this(1, null, null);
    }

    public void start() {
        // Disposes the old timer first, so two starts in a row leave one interval running, not
        // two.
        stop();
        long delay = 0;
        long now = System.currentTimeMillis();
        // 假设 上一次请求时间是 15:00:00。
        // 如果距离上一次请求大于5分钟，即当前时间大于15:05:00。
        // 则立即请求
        // 反之，如果距离上一次请求不足五分钟，即当前时间小于15:05:00。
        // 时间差为87 seconds,则等待213 seconds
        long timePassedSinceLastRequest = now - lastRequestTime;
        long refreshDuration = 300 * 1000;
        if (timePassedSinceLastRequest < refreshDuration) {
            delay = refreshDuration - timePassedSinceLastRequest;
        }
        // Ticks first after delay, then every 300000 ms; the tick count is ignored. An elapsed
        // time of 400000 keeps delay at 0, so the first request goes out at once.
        disposable = Observable.interval(delay, refreshDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestDanmu();
                    }
                });
    }

    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void requestDanmu() {
        LogUtils2.log("DanmuHelper", "DanmuHelper::request():goodsId::" + this.goodsId);
        // Stamped when the request is sent, not when it answers, so a restart counts five minutes
        // from the send.
        lastRequestTime = System.currentTimeMillis();
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        danmuApi.getRecommendDanmu(AppIdResolver.resolve(null, reporter), page, goodsId, extraParams)
                .enqueue(new BaseCallback<RecommendDanmuResp>() {
            @Override
            public void onSuccess(RecommendDanmuResp resp) {
                handleResponse(resp);
            }

            @Override
            public void onFailure(String msg) {
                // A failure is only reported; the next tick sends a fresh request.
                if (callback != null) {
                    callback.requestFailed(msg);
                }
            }
        });
    }

    private void handleResponse(RecommendDanmuResp resp) {
        // A null body or data is dropped without telling the callback.
        if (resp == null || resp.data == null) {
            return;
        }

        // An empty or null goodsId fills the danmu list; otherwise list goes to the goods list and
        // pin_list to the top list.
        if (TextUtils.isEmpty(goodsId)) {
            RecommendModel.getInstance().setRecommendDanmuList(resp.data.list);
        } else {
            RecommendModel.getInstance().setRecommendGoodsList(resp.data.list);
            RecommendModel.getInstance().setRecommendTopList(resp.data.pin_list);
        }

        // Called after the model is updated, so the callback sees the new lists.
        if (callback != null) {
            callback.requestSuccessed(resp);
        }
    }

    public interface DanmuCallback {
        void requestSuccessed(RecommendDanmuResp resp);

        void requestFailed(String msg);
    }
}
