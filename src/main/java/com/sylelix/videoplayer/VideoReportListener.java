package com.sylelix.videoplayer;

/**
 * @description :视频原始播放数据处理监听器
 */
public interface VideoReportListener {
    /**
     * 进入全屏
     */
    void onEnterFullScreen();

    /**
     * 进入小窗口
     */
    void onEnterTinyWindow();

    /**
     * 开始播放
     */
    void onStartPlay();

    /**
     * 播放/暂停
     */
    void onPlayPauseClick();

    /**
     * 音频开关
     */
    void onMuteClick();
}
