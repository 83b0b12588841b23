/*
 * Ad value that adds a local image path, an optional bitmap, the image's original size and the
 * screen size to the fields copied from an AdvertisingVO. AdvertisingManager creates it, calls
 * buildScreen and buildOrigin, then sets the bitmap; views size themselves from getImageViewWidth
 * and getImageViewHeight.
 */
package com.brimevex.mall.launch;

import android.graphics.Bitmap;

import com.brimevex.mall.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

public class AdvertisingImageVo extends AdvertisingVO {
    private String localPath;
    private Bitmap localBmp;

    private int originW;
    private int originH;

    private int screenW;
    private int screenH;

    /**
     * Copies every field except tdata, so getTdata on this object returns null.
     */
    AdvertisingImageVo(String localPath, AdvertisingVO vo) {
        this.localPath = localPath;
        this.setExtra(vo.getExtra());
        this.setId(vo.getId());
        this.setLaunchId(vo.getLaunchId());
        this.setReportMaps(vo.getReportMaps());
        this.setResLink(vo.getResLink());
        this.setTargetUrl(vo.getTargetUrl());
        this.setType(vo.getType());
    }

    void buildScreen(int widthPx, int heightPx) {
        this.screenW = widthPx;
        this.screenH = heightPx;
    }

    void buildOrigin(int width, int height) {
        originW = width;
        originH = height;
    }

    public int getImageViewWidth() {
        return screenW;
    }

    /**
     * Keeps the image's aspect ratio at screen width: 750x1334 on a 1080-wide screen gives 1080 *
     * 1334 / 750 = 1920 after integer division. Zero original sizes, as left when the file could
     * not be opened, fall back to the screen height.
     */
    public int getImageViewHeight() {
        if (originW == 0 || originH == 0) {
            return screenH;
        }

        return screenW * originH / originW;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Bitmap getLocalBmp() {
        return localBmp;
    }

    /**
     * Stores the bitmap only when isGif() returns true; otherwise the call has no effect.
     */
    void setLocalBmp(Bitmap localBmp) {
        if (!this.isGif()) {
            return;
        }

        this.localBmp = localBmp;
    }


    /**
     * Returns the negation of ImageLoader2's isGif result for localPath; AdvertisingManager uses
     * it to choose between direct decoding and Glide.
     */
    boolean isGif() {
        return !ImageLoader2.getInstance().isGif(localPath);
    }

    @NotNull
    @Override
    public String toString() {
        return "AdvertisingImageVo{" +
                "localPath='" + localPath + '\'' +
                ", originW=" + originW +
                ", originH=" + originH +
                ", screenW=" + screenW +
                ", screenH=" + screenH +
                ", localBmp=" + localBmp +
                '}';
    }
}
