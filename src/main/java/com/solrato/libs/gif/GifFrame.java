package com.solrato.libs.gif;

import android.graphics.Bitmap;

public class GifFrame {
    public Bitmap bitmap; // frame image
    public int delay; // frame delay in ms

    /**
     * Holds the bitmap as given; delay is in milliseconds, already scaled by the decoder.
     */
    public GifFrame(Bitmap im, int del) {

        bitmap = im;
        delay = del;
    }
}
