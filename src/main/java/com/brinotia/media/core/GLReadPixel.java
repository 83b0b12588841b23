/*
 * Captures the lower-left width-by-height region of the current GL framebuffer and saves it as a
 * JPEG at quality 100. The pixels are read as RGBA bytes, converted one by one into the ARGB ints
 * that Bitmap expects, and written in reverse row order.
 */
package com.brinotia.media.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

public class GLReadPixel {
    public static void readPixel(String file,int width,int height) {
        IntBuffer ib = IntBuffer.allocate(width * height);
        // The calling thread needs a current GL context, and the bottom framebuffer row lands
        // first in the buffer.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
        GLES20.glFinish();
        int[] ia = new int[width * height];
        int[] oia = ib.array();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pix = oia[row * width + col];
                // swap red and blue, force opaque alpha, and flip vertically
                pix = (pix & 0xff00ff00) | ((pix & 0xff) << 16) | ((pix >> 16) & 0xff) | 0xff000000;
                // Source row 0, the bottom row, goes to row height-1; with height 4, source row 1
                // fills destination row 2.
                ia[(height - row - 1) * width + col] = pix;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(ia, width,height, Bitmap.Config.ARGB_8888);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG,100,fos);
        } catch (FileNotFoundException e) {
            // If the file can't be opened, the error is only logged, nothing is written and the
            // caller gets no exception.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
