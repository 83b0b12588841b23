/*
 * Stand-in for the image compressor lib.image.compress (not served by any registry): the same job as the Luban
 * stand-in c.a.a.c_2 beside it, under the names the photo picker bridge calls.
 */
package lib.image.compress;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import c.a.a.c_2;

public class ImageCompressor {
    private final c_2 luban;

    private ImageCompressor(Context context) {
        luban = c_2.a(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> paths) {
        luban.a(paths);
        return this;
    }

    public List<File> compress() throws IOException {
        return luban.b();
    }
}
