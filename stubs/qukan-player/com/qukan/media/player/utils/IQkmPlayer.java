package com.qukan.media.player.utils;

import android.view.MotionEvent;

import com.qukan.media.player.QkmPlayerView;

/**
 * Stand-in for the Qkm player SDK's listener and option types (see QkmPlayerView).
 */
public interface IQkmPlayer {

    interface AspectRatio {
        int AR_ASPECT_FIT_PARENT = 0;
        int AR_ASPECT_FILL_PARENT = 1;
    }

    interface OnErrorListener {
        boolean onError(QkmPlayerView player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(QkmPlayerView player, int what, int extra);
    }

    interface OnRenderClickListener {
        void onClick(QkmPlayerView player, MotionEvent event, int width, int height);
    }
}
