package com.sylelix.videoplayer;

/**
 * 播放的操作接口
 */
public interface PlaybackControl {

    /**
     * 设置全屏/取消全屏
     *
     * @param isFullscreen true 为全屏，false 为非全屏
     * @return 设置是否生效
     */
    boolean setFullscreen(boolean isFullscreen);

    void play();

    void stop();
}
