/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), a native video renderer that can not be
 * had here: it decodes and draws nothing. It keeps the player state and calls the listeners the
 * way the app expects, so the app's player code runs.
 */
package com.aliyun.player.nativeclass;

/** Nothing is decoded, so the duration is 0 and the size a 16:9 frame. */
public class MediaInfo {
    public int width = 1280;
    public int height = 720;

    public int getDuration() { return 0; }
}
