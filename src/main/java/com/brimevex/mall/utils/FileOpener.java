package com.brimevex.mall.utils;

import android.content.Context;

import java.io.File;

/**
 * Plays a sound file, by {@link AudioPlayer}.
 */
public class FileOpener {

    public static void open(Context context, File file) {
        AudioPlayer.playFile(context, file);
    }
}
