/*
 * Adapts a QkmPlayerView to the AbsTrdPlayerProxyView contract, so callers drive playback through
 * generic start, stop, seek, volume and command calls. init builds and configures the player and
 * adds it at full size. setVideoPath only stores the path, which startPlayback then preloads
 * together with the position saved by the last stopPlayback. recycle destroys the player and
 * clears the field; after that the player-backed calls do nothing, the getters return 0 or false,
 * and commands return null. Start and stop events go to a single listener set by the caller.
 */
package com.solrato.middle.libs.cpc;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.lotks.bridge.view.AbsTrdPlayerProxyView;

import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;

/**
 * 基于 QkmPlayerView 的第三方播放器视图
 */
public class LotAdVideoView extends AbsTrdPlayerProxyView {

    /**
     * Command names accepted by evaluateCommand; each one maps to a single QkmPlayerView call.
     */
    final public static String QKM_SET_AUTO_AUDIO_FOCUS = "QKM_SET_AUTO_AUDIO_FOCUS";
    final public static String QKM_GET_IS_AUTO_AUDIO_FOCUS = "QKM_GET_IS_AUTO_AUDIO_FOCUS";
    final public static String QKM_REQUEST_AUDIO_FOCUS = "QKM_REQUEST_AUDIO_FOCUS";
    final public static String QKM_RELEASE_AUDIO_FOCUS = "QKM_RELEASE_AUDIO_FOCUS";
    final public static String QKM_GET_SDK_REPORT = "QKM_GET_SDK_REPORT";

    final public static String QKM_MUTE = "QKM_MUTE";
    final public static String QKM_UNMUTE = "QKM_UNMUTE";
    final public static String QkmSetVerion = "QkmSetVerion";

    final public static String QKM_GET_PLAY_DATA = "QKM_GET_PLAY_DATA";


    //当前位置
    private long mCurrentLocation = 0;
    public static String TAG = "LotAdVideoView";


    QkmPlayerView qkmPlayerView;
    LinearLayout mLlBottomContainer;
    SeekBar mSeekBar;
    /**
     * Set by setVideoPath; while it is null or empty, startPlayback leaves the player alone.
     */
    private String mPath;
    private int mVideoDuration;
    private boolean mIsTracking;
    AbsTrdPlayerProxyView.TrdPlayerViewEventListener trdPlayerViewEventListener;

    public LotAdVideoView(@NonNull Context context) {
        super(context);
    }

    public LotAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LotAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@NonNull Context context) {
        initVideoView(context);
    }


    private void initVideoView(@NonNull Context context) {
        qkmPlayerView = new QkmPlayerView(context);
        // Settings are chained before QkmInitPlayer: MediaCodec off, fill-parent aspect ratio, no
        // looping and volume 50.0f.
        qkmPlayerView.QkmEnableMediaCodec(false)
                .QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT)
                .QkmSetLoop(false)
                .QkmSetLogLevel(88)
                .QkmSetVolume(50.0f)
                .QkmInitPlayer("cpc");
        // The error, render-click and info listeners take no action; the error and info listeners
        // return false.
        qkmPlayerView.setOnErrorListener(new IQkmPlayer.OnErrorListener() {
            @Override
            public boolean onError(QkmPlayerView player, int what, int extra) {
                return false;
            }
        });
        qkmPlayerView.setOnRenderClickListener(new IQkmPlayer.OnRenderClickListener() {
            @Override
            public void onClick(QkmPlayerView player, MotionEvent event, int nWidth, int nHeight) {

            }
        });
        qkmPlayerView.setOnInfoListener(new IQkmPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(QkmPlayerView player, int what, int extra) {
                return false;
            }
        });
        // Added at MATCH_PARENT in both directions; setFocusable(false) keeps the player view out
        // of focus traversal.
        addView(qkmPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        qkmPlayerView.setFocusable(false);
    }


    @Override
    public void startPlayback() {
        // Playback needs both a live player and a path. The preload passes mCurrentLocation, which
        // is 0 before any stop and otherwise the position read by the last stopPlayback.
        if (qkmPlayerView != null && !TextUtils.isEmpty(mPath)) {
            qkmPlayerView.QkmPreload(mPath, 200, mCurrentLocation);
            qkmPlayerView.QkmStart();
        }
        // The listener is told of a start, with an empty Bundle, even when no playback began
        // because the path was missing or the player was recycled.
        if (trdPlayerViewEventListener != null) {
            trdPlayerViewEventListener.onStartsPlayback(this, new Bundle());
        }
    }

    @Override
    public void stopPlayback() {
        // The position is saved before QkmReset so the next startPlayback can pass it on. If the
        // player throws, the Throwable is printed, the listener is skipped and stop itself never
        // throws.
        try {
            if (qkmPlayerView != null) {
                mCurrentLocation = qkmPlayerView.QkmGetCurrentPos();
                qkmPlayerView.QkmReset();
            }
            if (trdPlayerViewEventListener != null) {
                trdPlayerViewEventListener.onStopPlayback(this, new Bundle());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setVolume(int place) {
        if (qkmPlayerView != null) {
            // place goes straight to QkmSetVolume; the call is ignored once the player is
            // recycled.
            qkmPlayerView.QkmSetVolume(place);
        }
    }

    @Override
    public void seekTo(long msec) {
        if (qkmPlayerView != null) {
            // mCurrentLocation is not updated here; only stopPlayback writes it.
            qkmPlayerView.QkmSeekTo(msec);
        }
    }

    @Override
    public void recycle() {
        // Clearing the field makes every later call skip the player, and nothing here recreates
        // it.
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmDestroy();
            qkmPlayerView = null;
        }
    }

    @Override
    public void setVideoPath(String path) {
        // Only stored; it takes effect on the next startPlayback.
        mPath = path;
    }

    @Override
    public void setTrdPlayerViewEventListener(AbsTrdPlayerProxyView.TrdPlayerViewEventListener trdPlayerViewEventListener) {
        // A null argument is ignored and the previous listener is kept, so once set the listener
        // cannot be cleared.
        if (trdPlayerViewEventListener == null) return;
        this.trdPlayerViewEventListener = trdPlayerViewEventListener;
    }


    @Override
    public void pause() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmPause();
        }
    }

    public void resume() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmResume();
        }
    }

    @Override
    public boolean isPlaying() {
        return qkmPlayerView != null && qkmPlayerView.QkmIsPlaying();
    }

    public long getDuration() {
        // Returns 0 once the player is recycled.
        if (qkmPlayerView != null) {
            return qkmPlayerView.QkmGetDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (qkmPlayerView != null) {
            return qkmPlayerView.QkmGetCurrentPos();
        }
        return 0;
    }

    @Override
    public boolean toggleProgressController(boolean visible) {
        // Shows or hides the bottom container when it is present, and returns true in every case.
        if (mLlBottomContainer != null) {
            if (visible) {
                mLlBottomContainer.setVisibility(VISIBLE);
            } else {
                mLlBottomContainer.setVisibility(GONE);
            }

        }
        return true;
    }

    @Override
    public Object evaluateCommand(String command, Object... params) {
        // Each command acts only while the player exists. Getter commands return the player's
        // value, and every other path, including unknown or empty commands, returns null.
        if (TextUtils.isEmpty(command)) return null;
        if (QKM_SET_AUTO_AUDIO_FOCUS.equals(command)) {
            if (qkmPlayerView != null) {
                // params[0] must be a Boolean; otherwise an error is logged and nothing changes.
                // For example, passing the string "true" logs the not-boolean error.
                if (params != null && params.length > 0) {
                    if (params[0] != null && params[0] instanceof Boolean) {
                        qkmPlayerView.QkmSetAutoAudioFocus((boolean) params[0]);
                    } else {
                        Log.e(TAG, "QKM_SET_AUTO_AUDIO_FOCUS  error,the first bit of the array is not boolean");
                    }
                } else {
                    Log.e(TAG, "QKM_SET_AUTO_AUDIO_FOCUS  error,the array is null");
                }
            }
        } else if (QKM_GET_IS_AUTO_AUDIO_FOCUS.equals(command)) {
            if (qkmPlayerView != null) {
                return qkmPlayerView.QkmGetIsAutoAudioFocus();
            }
        } else if (QKM_REQUEST_AUDIO_FOCUS.equals(command)) {
            if (qkmPlayerView != null) {
                qkmPlayerView.QkmRequestAudioFocus();
            }
        } else if (QKM_RELEASE_AUDIO_FOCUS.equals(command)) {
            if (qkmPlayerView != null) {
                qkmPlayerView.QkmReleaseAudioFocus();
            }
        } else if (QKM_MUTE.equals(command)) {
            if (qkmPlayerView != null) {
                qkmPlayerView.QkmMute();
            }
        } else if (QKM_UNMUTE.equals(command)) {
            if (qkmPlayerView != null) {
                qkmPlayerView.QkmUnMute();
            }
        } else if (QkmSetVerion.equals(command)) {
            if (qkmPlayerView != null) {
                // Same check as the audio-focus setter, except that params[0] must be an Integer.
                if (params != null && params.length > 0) {
                    if (params[0] != null && params[0] instanceof Integer) {
                        qkmPlayerView.QkmSetVerion((int) params[0]);
                    } else {
                        Log.e(TAG, "QkmSetVerion  error,the first bit of the array is not Integer");
                    }
                } else {
                    Log.e(TAG, "QkmSetVerion  error,the array is null");
                }
            }
        } else if (QKM_GET_PLAY_DATA.equals(command)) {
            if (qkmPlayerView != null) {
                return qkmPlayerView.getPlayDat();
            }
        } else if (QKM_GET_SDK_REPORT.equals(command)) {
            if (qkmPlayerView != null) {
                return qkmPlayerView.QkmGetSdkReport();
            }
        }
        return null;
    }


    private void setBackgroundProgress() {
        if (mSeekBar == null) return;
        cancelProgressDis();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        cancelProgressDis();
    }

    private void cancelProgressDis() {
    }
}
