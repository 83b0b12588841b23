package com.sylelix.videoplayer;

import java.util.Locale;

/**
 * Durations of the video badges on goods cards.
 */
public class VideoTimeFormatter {

    /**
     * Seconds as m:ss, or h:mm:ss from an hour on: 65 gives "1:05", 3725 gives "1:02:05".
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
