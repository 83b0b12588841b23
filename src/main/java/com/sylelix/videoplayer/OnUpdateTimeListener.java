/*
 * Callback that AliPlayerView fires on each rendered frame with the current wall-clock time in
 * milliseconds.
 */
package com.sylelix.videoplayer;

public interface OnUpdateTimeListener {
    void onUpdateTime(long timestamp);

}
