/*
 * The codec, aspect ratio, loop, log level, init and audio focus request calls ignore their
 * arguments and do nothing, and the three listeners are stored but never called, where a real
 * player applies these settings and reports errors and info through its listeners.
 */
package com.qukan.media.player;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.qukan.media.player.utils.IQkmPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Qkm video player view, a native renderer that can't be had: it decodes and
 * draws nothing. It keeps the path, volume, mute and focus settings and a play position that runs
 * on the clock while playing, so the code that drives it runs.
 */
public class QkmPlayerView extends FrameLayout {

    private String path;
    private boolean playing;
    private long position;
    private long startedAt;
    private float volume;
    private boolean muted;
    private boolean autoAudioFocus;
    private int version;
    private IQkmPlayer.OnErrorListener onErrorListener;
    private IQkmPlayer.OnInfoListener onInfoListener;
    private IQkmPlayer.OnRenderClickListener onRenderClickListener;

    public QkmPlayerView(Context context) {
        super(context);
    }

    public QkmPlayerView QkmEnableMediaCodec(boolean enable) {
        return this;
    }

    public QkmPlayerView QkmSetAspectRatio(int aspectRatio) {
        return this;
    }

    public QkmPlayerView QkmSetLoop(boolean loop) {
        return this;
    }

    public QkmPlayerView QkmSetLogLevel(int level) {
        return this;
    }

    public QkmPlayerView QkmSetVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public QkmPlayerView QkmInitPlayer(String business) {
        return this;
    }

    public void setOnErrorListener(IQkmPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IQkmPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnRenderClickListener(IQkmPlayer.OnRenderClickListener listener) {
        onRenderClickListener = listener;
    }

    public void QkmPreload(String path, int cacheMs, long startPosition) {
        this.path = path;
        this.position = startPosition;
    }

    public void QkmStart() {
        if (path != null && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void QkmPause() {
        if (playing) {
            position = QkmGetCurrentPos();
            playing = false;
        }
    }

    public void QkmResume() {
        QkmStart();
    }

    public boolean QkmIsPlaying() {
        return playing;
    }

    public long QkmGetCurrentPos() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    /**
     * Fixed at 0, where a real player reports the loaded media's length.
     */
    public long QkmGetDuration() {
        return 0;
    }

    public void QkmSeekTo(long msec) {
        position = msec;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void QkmReset() {
        playing = false;
        position = 0;
    }

    public void QkmDestroy() {
        QkmReset();
        path = null;
    }

    public void QkmSetAutoAudioFocus(boolean auto) {
        autoAudioFocus = auto;
    }

    public boolean QkmGetIsAutoAudioFocus() {
        return autoAudioFocus;
    }

    public void QkmRequestAudioFocus() {
    }

    public void QkmReleaseAudioFocus() {
    }

    public void QkmMute() {
        muted = true;
    }

    public void QkmUnMute() {
        muted = false;
    }

    public void QkmSetVerion(int version) {
        this.version = version;
    }

    public Map<String, Object> getPlayDat() {
        Map<String, Object> data = new HashMap<>();
        data.put("path", path);
        data.put("position", QkmGetCurrentPos());
        data.put("muted", muted);
        return data;
    }

    public String QkmGetSdkReport() {
        return "version=" + version + ",volume=" + volume;
    }
}
