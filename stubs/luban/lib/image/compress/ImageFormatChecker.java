/*
 * Stand-in for lib.image.compress's format check (not served by any registry): a file is supported when
 * Android can decode it as a JPEG, PNG, WebP or GIF picture.
 */
package lib.image.compress;

import android.graphics.BitmapFactory;

public class ImageFormatChecker {

    public static boolean isSupported(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        return mime != null && (mime.equals("image/jpeg") || mime.equals("image/png")
                || mime.equals("image/webp") || mime.equals("image/gif"));
    }
}
