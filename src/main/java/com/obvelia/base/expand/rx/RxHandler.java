/*
 * Handler that turns the four observer events into empty messages and, when its looper handles
 * them, calls the matching abstract callback. The messages carry no payload, so a subclass learns
 * only which event happened, not its value or error. RxObserver sends these messages when an event
 * arrives off the main thread.
 */
package com.obvelia.base.expand.rx;

import android.os.Handler;
import android.os.Message;

public abstract class RxHandler extends Handler {
    /**
     * 订阅开始
     */
    private static final int MSG_TYPE_SUBSCRIBE = 1000001;
    /**
     * 订阅错误
     */
    private static final int MSG_TYPE_ERROR = 1000002;
    /**
     * 订阅消息onNext
     */
    private static final int MSG_TYPE_NEXT = 1000003;
    /**
     * 订阅完成
     */
    private static final int MSG_TYPE_COMPLETE = 1000004;

    private RxObserver observer;


    /**
     * 设置所属的观察者
     */
    public void setObserver(RxObserver observer) {
        this.observer = observer;
    }

    /**
     * 发送 onSubscribe
     */
    public void sendSubscribe() {
        this.sendEmptyMessage(MSG_TYPE_SUBSCRIBE);
    }

    /**
     * 发送 onComplete
     */
    public void sendComplete() {
        this.sendEmptyMessage(MSG_TYPE_COMPLETE);
    }

    /**
     * 发送 onError
     */
    public void sendError() {
        this.sendEmptyMessage(MSG_TYPE_ERROR);
    }

    /**
     * 发送 onNext
     */
    public void sendNext() {
        this.sendEmptyMessage(MSG_TYPE_NEXT);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the thread of the looper this handler was bound to, so the callbacks run there
        // rather than on the thread that sent the message.
        switch (msg.what) {
            case MSG_TYPE_SUBSCRIBE:
                onStart();
                break;
            case MSG_TYPE_ERROR:
                onError();
                break;
            case MSG_TYPE_NEXT:
                onNext();
                break;
            case MSG_TYPE_COMPLETE:
                onComplete();
                break;

            default:
                super.handleMessage(msg);
        }
    }

    /**
     * 批处理开始
     */
    public abstract void onStart();

    /**
     * 批处理数据通知
     */
    public abstract void onNext();

    /**
     * 批处理完成通知
     */
    public abstract void onComplete();

    /**
     * 批处理错误通知
     */
    public abstract void onError();

    /**
     * 批处理取消通知
     */
    public abstract void onCancel();

}
