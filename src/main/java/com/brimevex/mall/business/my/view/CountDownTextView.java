/*
 * Shows countdown text that is refreshed on ticks from TicktockMsgCenter. The view registers only
 * when the refresh interval and the deadline are positive and a CountContentHandler is set. Every
 * registration attempt first unregisters, and attaching to or detaching from the window registers
 * or unregisters the view. On each tick, isReadyToReceiveMsg holds updates to the refresh
 * interval. doInBackGround computes the time left and asks the handler for text, and refreshUI
 * shows that text, then unregisters once zero has been reached.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brimevex.mall.utils.DateUtil;

public class CountDownTextView extends android.support.v7.widget.AppCompatTextView implements TicktockMsgCenter.TicktockMsgObserver{

    final String key_refreshSequence = "RefreshSequenceInMilliSec";
    final String key_duration = "DurationInMilliSec";

    /**
     * -1 means no deadline, which keeps the view from registering.
     */
    private long deadLineInMilliSec = -1;
    private int refreshSequenceInMilliSec = 100;
    protected volatile boolean readyToRefresh = false;
    public static final int SECOND = 1000;
    public static final int MINUTE = 60_000;
    public static final int HOUR = 3_600_000;
    protected int timeToNextRefresh;
    private boolean shouldUnRegisterObserver = false;
    private String contentToShow;
    private CountContentHandler countContentHandler;

    public CountDownTextView(Context context) {
        super(context);
        init(null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet set){
        if (set != null){
            // A missing attribute reads as -1, and the clamp below raises it, like any value under
            // 100, to 100; setRefreshSequenceInMilliSec has no such clamp.
            refreshSequenceInMilliSec = set.getAttributeIntValue(null, key_refreshSequence, -1);
        }

        refreshSequenceInMilliSec = Math.max(refreshSequenceInMilliSec, 100);
        registerMsgObserver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerMsgObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterMsgObserver();
    }

    private void registerMsgObserver(){
        // Each call starts from unregistered, so a failed check below leaves the view stopped: a
        // deadline reset to -1 ends a running countdown.
        unRegisterMsgObserver();
        if (refreshSequenceInMilliSec <= 0 ||
                deadLineInMilliSec <= 0)
            return;
       if (countContentHandler == null) return;
        TicktockMsgCenter.register(this);

        // Clears the stop request left by an earlier countdown that reached zero.
        shouldUnRegisterObserver = false;
    }

    private void unRegisterMsgObserver(){
        TicktockMsgCenter.unRegister(this);
    }

    public void setDeadLineInMilliSec(long deadLineInMilliSec){
        this.deadLineInMilliSec = deadLineInMilliSec;
        registerMsgObserver();
    }

    public void setRefreshSequenceInMilliSec(int refreshSequenceInMilliSec){
        this.refreshSequenceInMilliSec = refreshSequenceInMilliSec;
        registerMsgObserver();
    }

    public void setCountContentHandler(CountContentHandler handler){
        countContentHandler = handler;
    }

    public void stopCount(){
        unRegisterMsgObserver();
    }

    public void beginToCount(){
        registerMsgObserver();
    }

    @Override
    public synchronized boolean isReadyToReceiveMsg() {
        // A hidden view skips the tick without using up any of its interval.
        if (notReady()) {
            readyToRefresh = false;
            return readyToRefresh;
        }
    
        // each tick is 100 ms
        timeToNextRefresh-= 100;
        // With a 1000 ms interval, the first tick takes 0 to -100, fires and resets to 900; it
        // fires again on tick 10 and then every tenth tick.
        readyToRefresh = timeToNextRefresh <= 0;
        if (readyToRefresh) timeToNextRefresh += refreshSequenceInMilliSec;
    
        return readyToRefresh;
    }

    @Override
    public boolean isReadyToRefreshUI() {
        return readyToRefresh;
    }

    public boolean notReady(){
        return !isShown();
    }

    @Override
    public void doInBackGround() {
        long leftTime = deadLineInMilliSec - DateUtil.serverTime();
        // Time left is clamped at 0, and reaching 0 marks the view to unregister in refreshUI once
        // that final text has been set.
        if (leftTime <= 0) leftTime = 0;

        if (countContentHandler != null)
            contentToShow = countContentHandler.prepareInBackGround(leftTime);

        if (leftTime <= 0){
            shouldUnRegisterObserver = true;
        }
    }

    @Override
    public void refreshUI() {
        setText(contentToShow);
        if (shouldUnRegisterObserver){
            unRegisterMsgObserver();
        }
    }

    public interface CountContentHandler {
        String prepareInBackGround(long timeLeft);
    }
}
