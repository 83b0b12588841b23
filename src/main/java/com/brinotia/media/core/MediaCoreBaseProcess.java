/*
 * Front end for one media file over a frame grabber and a reader. setDataSource replaces the
 * grabber and clears the cached info, and frame requests go to the current grabber. getMediaInfo
 * probes the file with the reader on first use and caches the result until the path changes.
 */
package com.brinotia.media.core;

import android.graphics.Bitmap;

import com.brinotia.media.core.base.MediaInfo;
import com.brinotia.media.core.demuxer.FFmpegRead;
import com.brinotia.media.core.graber.MediaGraber;

public class MediaCoreBaseProcess implements IMediaCoreBaseProcess{
    private String mFilePath;
    private MediaInfo mMediaInfo = null;
    private FFmpegRead mMediaReader = null;
    private MediaGraber mMediaGraber = null;
    public MediaCoreBaseProcess() {
        // One reader serves every path; it is started and stopped for each info probe.
        mMediaReader = new FFmpegRead();
    }
    @Override
    public boolean setDataSource(String filePath) {
        // A null path, or the current path, returns false and keeps the
        // existing grabber and cached info.
        if(null != filePath && !filePath.equals(mFilePath)) {
            // The path is recorded before the grabber opens it, so if opening fails, a repeated
            // call with the same path returns false without retrying.
            mFilePath = filePath;
            mMediaInfo = null;
            if(null != mMediaGraber) {
                mMediaGraber.release();
            }
            mMediaGraber = new MediaGraber();
            return mMediaGraber.setDataSource(filePath);

        }
        return false;
    }

    @Override
    public MediaInfo getMediaInfo() {
        if(null == mMediaInfo) {
            if(null != mFilePath) {
                // A null result is not cached, so the next call probes again.
                mMediaInfo = mMediaReader.startRead(mFilePath,1,44100);
                mMediaReader.stopRead();
                return mMediaInfo;
            }
        }
        else {
            return mMediaInfo;
        }
        return null;
    }

    @Override
    public Bitmap getFrameAtTime(long frameTime,int width,int height,int sstype) {
        // Before the first setDataSource call there is no grabber, so frames come back null.
        if(null != mMediaGraber) {
            return mMediaGraber.getFrameAtTime(frameTime,width,height,sstype);
        }
        return null;
    }

    @Override
    public Bitmap getFrameAtTime2(long frameTime, int width, int height) {
        if(null != mMediaGraber) {
            return mMediaGraber.getFrameAtTime2(frameTime,width,height);
        }
        return null;
    }

    @Override
    public void release() {
        if(null != mMediaGraber) {
            mMediaGraber.release();
        }
    }
}
