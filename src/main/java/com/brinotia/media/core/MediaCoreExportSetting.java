package com.brinotia.media.core;

/**
 * Plain holder read by MediaCoreExport. Fps is copied at initExportInfo, and the other fields are
 * read when export starts.
 */
public class MediaCoreExportSetting {
    /**
     * gop interval
     */
    public float    mGop = 2.0f;
    /**
     * video frame rate
     */
    public float    mVideoFps = 25.0f;
    /**
     * width of video frame
     */
    public int      mVideoWidth = 720;
    /**
     * height of video frame
     */
    public int      mVideoHeight = 1280;
    /**
     * video bitrate
     */
    public int      mVideoBitRate = 2000;
    /**
     * encode mode, passed to the gif encoder
     */
    public int      mEncodeMode = 1;
    /**
     * audio bitrate
     */
    public int      mAudioBitRate = 64;
    /**
     * audio channel count
     */
    public int      mChannelCnt = 1;
    /**
     * audio sample rate
     */
    public int      mSampleRate = 44100;
    /**
     * audio sample bits
     */
    public int      mSampleBits = 16;
    /**
     * 0: hardware encoder when supported, otherwise x264
     */
    public int      mEncoderType = 0;
    /**
     * 0: mp4, 2: gif, otherwise rtmp
     */
    public int      mOutputType = 0;
    public MediaCoreExportSetting() {
        setDefaultParams();
    }
    /**
     * Values here replace the field initializers.
     */
    private void setDefaultParams() {
        mGop = 2.0f;
        // This 1200 replaces the 2000 from the field initializer, so new settings carry 1200.
        mVideoBitRate = 1200;
        mVideoFps = 25.0f;
        //default 720p
        mVideoWidth = 720;
        mVideoHeight = 1280;

        mEncodeMode = 1;
        //default is 64kbps
        mAudioBitRate = 64;
        //default is mono
        mChannelCnt = 1;
        //default 44.1khz
        mSampleRate = 44100;
        mSampleBits = 16;
        // 0 asks for the hardware encoder, with x264 used when the device check fails.
        mEncoderType = 0;

        // 0 is mp4, 2 is gif, and any other value pushes over rtmp.
        mOutputType = 0;
    }
}
