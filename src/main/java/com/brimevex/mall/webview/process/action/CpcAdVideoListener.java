package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.entity.webview.AdActionEntity;
import com.solrato.middle.libs.cpc.CpcVideoListener;

import io.reactivex.functions.BiConsumer;

/**
 * Answers the page's openRewardedVideoAD callback with the reward video's outcome: status 0 "complete" when
 * watched to the end, 1 "close" when closed, -1 with the error's message when it failed.
 */
public class CpcAdVideoListener implements CpcVideoListener {
    private final String callback;
    private final BiConsumer<String, Object> answer;

    public CpcAdVideoListener(String callback, BiConsumer<String, Object> answer) {
        this.callback = callback;
        this.answer = answer;
    }

    private void send(int status, String msg) {
        try {
            answer.accept(callback, new AdActionEntity(status, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClose() {
        send(1, "close");
    }

    @Override
    public void onError(Throwable throwable) {
        send(-1, throwable == null ? "error" : String.valueOf(throwable.getMessage()));
    }

    @Override
    public void onVideoComplete() {
        send(0, "complete");
    }
}
