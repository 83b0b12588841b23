package com.brimevex.mall.utils;

/**
 * Video playback settings.
 */
public class VideoSettings {

    /** Auto play of goods videos; on unless disabled. */
    public static class AutoPlay {
        public static boolean disabled = false;
    }
}
