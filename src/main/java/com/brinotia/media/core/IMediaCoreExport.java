package com.brinotia.media.core;

import android.opengl.EGLContext;

/**
 * Export lifecycle: call initEGLContext and initExportInfo before startExport. Frames sent before
 * startExport are ignored. stopExport ends encoding and reports completion to the listener.
 */
public interface IMediaCoreExport{
    /**
     * init shared opengl es context to export
     * @param eglContext shared context
     */
    void initEGLContext(EGLContext eglContext);

    /**
     * init setting / asycn, must be called before startExport()
     * @param setting export setting
     * @param asycn asynchronous encoding or not
     */
    void initExportInfo(MediaCoreExportSetting setting,boolean asycn);

    /**
     * set audio post process on or off
     * @param on
     */
    void setAudioPostProcess(boolean on);

    /**
     * set listener
     * @param l
     */
    void setListener(IMediaCoreExportListener l);

    /**
     * start export to the given output
     * @param output
     */
    void startExport(String output);

    /**
     * stop export
     */
    void stopExport();

    /**
     * receive a video frame
     * @param frameIndex
     * @param timeStamp
     * @param width
     * @param height
     */
    void sendVideoFrame(int frameIndex,long timeStamp,int width,int height);

    /**
     * receive an audio frame
     * @param data
     * @param start
     * @param length
     * @param audioPTS
     */
    void sendAudioFrame(byte[] data,int start,int length,long audioPTS);
}
