/*
 * Video data: local path, url, snapshot url, duration and an in-memory Bitmap.
 */
package com.brimevex.mall.entity;

import android.graphics.Bitmap;

public class VideoEntity {
    public String filePath;
    public String url;
    public String snapshot_url;
    public long video_duration;
    public Bitmap bitmap;
}
