package com.brinotia.media.core;

import android.graphics.Bitmap;

import com.brinotia.media.core.base.MediaInfo;

/**
 * Frame access for one media file. Call setDataSource before getMediaInfo or the frame getters.
 * Frame getters return null when no source has been set.
 */
public interface IMediaCoreBaseProcess {
    /**
     * set media data source
     * @param filePath media file path
     * @return success or not
     */
    boolean setDataSource(String filePath);

    /**
     * get a media info
     * @return MediaInfo
     */
    MediaInfo getMediaInfo();

    /**
     * get a frame at special time
     * @param frameTime  special time
     * @param width output bitmap width
     * @param height out bitmap height
     * @param sstype seek type
     * @return Bitmap ,null:can't get a frame at special time
     */
    Bitmap getFrameAtTime(long frameTime,int width,int height,int sstype);

    /**
     * get a frame at special time
     * @param frameTime special time
     * @param width  output bitmap width
     * @param height out bitmap height
     * @return Bitmap ,null:can't get a frame at special time
     */
    Bitmap getFrameAtTime2(long frameTime,int width,int height);

    /**
     * release all resource
     */
    void release();
}
