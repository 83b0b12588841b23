/*
 * Carries the viewer's settings through an Intent as a Serializable. The Builder fills one
 * instance and hands it out with build. ImagePagerActivity prefers mediaList over list and matches
 * skuSpecs to pages by index.
 */
package com.evvetro.pictureviewer.utils;

import com.evvetro.pictureviewer.other.MediaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the picture viewer shows: picture urls or media entries (pictures and videos), where it
 * starts, whether it shows "2/5", whether a long press saves, and a spec name per picture.
 */
public class PictureConfig implements Serializable {
    /**
     * Picture urls, used only when mediaList is null.
     */
    public ArrayList<String> list;
    public ArrayList<MediaEntity> mediaList;
    /**
     * Start page; the viewer clamps it into the list.
     */
    public int position;
    public boolean isShowNumber;
    public boolean needDownload;
    public int placeHolder;
    /**
     * Spec text per page by index; a missing or empty entry hides the line for that page.
     */
    public ArrayList<String> skuSpecs;

    public static class Builder {
        /**
         * build returns this same object, so calling a setter after build still changes the config
         * already handed out.
         */
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(List<String> list) {
            // Copies the caller's list into an ArrayList, so later changes to that list do not
            // reach the config; null stays null.
            config.list = list == null ? null : new ArrayList<>(list);
            return this;
        }

        public Builder setMediaListData(List<MediaEntity> mediaList) {
            // Also copied; when this list is set, the viewer ignores the url list.
            config.mediaList = mediaList == null ? null : new ArrayList<>(mediaList);
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public Builder setSkuSpecs(List<String> skuSpecs) {
            // Copied the same way; entries past the last page are never shown.
            config.skuSpecs = skuSpecs == null ? null : new ArrayList<>(skuSpecs);
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
