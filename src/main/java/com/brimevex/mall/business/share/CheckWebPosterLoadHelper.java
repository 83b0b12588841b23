/*
 * Waits for a web poster page to report that it has finished loading, with a loading dialog shown
 * meanwhile. startPollWebStatus asks the page every 500 ms, at most six times. The first reply
 * equal to "1", or the end of the six polls, runs the supplied runnable once and then releases
 * everything. The helper is single-use, since releasing clears the activity, runnable and web view
 * it was built with.
 */
package com.brimevex.mall.business.share;

import android.app.Activity;

import com.brimevex.mall.business.home.view.MTWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.obvelia.base.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Web 海报检查
 */
public class CheckWebPosterLoadHelper {
    private Disposable subscribe;
    private LoadingDialog loadingDialog;
    private Activity activity;
    private Runnable runnable;
    private MTWebView mtWebView;
    private final int LIMIT_MAX = 6;//轮询的次数限制
    private final String WEB_LOAD_FINISHED = "1";


    public CheckWebPosterLoadHelper(MTWebView mtWebView, Activity activity, Runnable runnable) {
        this.mtWebView = mtWebView;
        this.activity = activity;
        this.runnable = runnable;
    }

    private void checkWebLoadFinished() {
        if (mtWebView == null) {
            return;
        }
        // The script's reply arrives asynchronously as a string; any value other than "1" is
        // ignored and the next poll asks again.
        mtWebView.evaluateJavascript("javascript:window.mt_loadfinish()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (s.equals(WEB_LOAD_FINISHED)) {
                    performFinishedResult();
                }
            }
        });
    }

    /**
     * 开始轮询
     */
    public void startPollWebStatus() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        // Ticks come at 0, 500, 1000, 1500, 2000 and 2500 ms, then take(6) completes the stream,
        // so the runnable also runs when the page never reports completion. Results are observed
        // on the main thread because they touch the web view and the dialog.
        subscribe = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .take(LIMIT_MAX)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   checkWebLoadFinished();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   performFinishedResult();
                               }
                           }
                );
    }

    private void performFinishedResult() {

        // Because releaseAllSubscribe clears runnable, a late script reply or the completion
        // action cannot run it a second time.
        if (runnable != null) {
            runnable.run();
        }
        releaseAllSubscribe();
    }

    private void releaseAllSubscribe() {
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        if (subscribe != null && !subscribe.isDisposed()) {
            // Disposing stops further polls, so after an early success the completion action no
            // longer fires.
            subscribe.dispose();
            subscribe = null;
        }
        activity = null;
        runnable = null;
        mtWebView = null;
    }
}
