/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), a native video renderer that can not be
 * had here: it decodes and draws nothing. It keeps the player state and calls the listeners the
 * way the app expects, so the app's player code runs.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * States: idle 0, initialized 1 (source set), prepared 2, started 3, paused 4, stopped 5. Prepare
 * answers on the main thread with loading begin/end and prepared; the first start after it answers
 * with rendering start. The position follows the clock while started.
 */
public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerConfig config = new PlayerConfig();
    private final MediaInfo mediaInfo = new MediaInfo();
    private OnInfoListener infoListener;
    private OnStateChangedListener stateListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnRenderingStartListener renderingStartListener;
    private OnPreparedListener preparedListener;
    private OnLoadingStatusListener loadingListener;
    private OnVideoSizeChangedListener sizeListener;
    private UrlSource source;
    private int state = idle;
    private boolean startWhenPrepared, rendered;
    private long position, startedAt;

    public void setScaleMode(ScaleMode mode) { }

    public PlayerConfig getConfig() { return config; }

    /**
     * The given config is dropped in this stub, so getConfig keeps returning its own untouched
     * PlayerConfig. The Aliyun player applies the config it is given.
     */
    public void setConfig(PlayerConfig config) { }

    public void setFastStart(boolean fastStart) { }

    public void setSurface(Surface surface) { }

    public void redraw() { }

    public MediaInfo getMediaInfo() { return state >= prepared && state != error ? mediaInfo : null; }

    public void setDataSource(UrlSource source) {
        this.source = source;
        position = 0;
        rendered = false;
        setState(initalized);
    }

    public void prepare() {
        if (source == null) return;
        if (loadingListener != null) loadingListener.onLoadingBegin();
        handler.post(() -> {
            if (state == idle) return;
            if (loadingListener != null) loadingListener.onLoadingEnd();
            setState(prepared);
            if (preparedListener != null) preparedListener.onPrepared();
            if (startWhenPrepared) start();
        });
    }

    public void start() {
        if (state == initalized || state == idle) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (state == started) return;
        if (state == completion) position = 0;
        startedAt = SystemClock.uptimeMillis();
        setState(started);
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (sizeListener != null) sizeListener.onVideoSizeChanged(mediaInfo.width, mediaInfo.height);
                if (renderingStartListener != null && state == started) renderingStartListener.onRenderingStart();
            });
        }
    }

    public void pause() {
        if (state != started) return;
        position = getPosition();
        setState(paused);
        info(InfoCode.CurrentPosition, position);
    }

    public void seekTo(long position) {
        this.position = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis();
        info(InfoCode.CurrentPosition, this.position);
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        startWhenPrepared = false;
        position = 0;
        setState(idle);
    }

    public void release() {
        reset();
        infoListener = null;
        stateListener = null;
        completionListener = null;
        errorListener = null;
        renderingStartListener = null;
        preparedListener = null;
        loadingListener = null;
        sizeListener = null;
    }

    /**
     * Loop, mute and volume are ignored in this stub, and nothing here ever sets the completion
     * state or calls the completion listener. The Aliyun player honours these settings and reports
     * completion when playback ends.
     */
    public void setLoop(boolean loop) { }

    public void setMute(boolean mute) { }

    public void setVolume(float volume) { }

    private long getPosition() {
        return state == started ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) infoListener.onInfo(new InfoBean(code, value));
    }

    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

    public void setOnStateChangedListener(OnStateChangedListener l) { stateListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }

    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStartListener = l; }

    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { loadingListener = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { sizeListener = l; }
}
