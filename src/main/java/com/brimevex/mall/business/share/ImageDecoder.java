package com.brimevex.mall.business.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brimevex.mall.business.share.entity.ShareImageEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Turns a share image (bitmap, url or local path) into a local file, and compresses images into
 * the byte sizes the share SDKs accept.
 */
public class ImageDecoder {

    /** A local path of the image: a bitmap is written to the cache, a url fetched there. */
    public static String decode(Activity activity, ShareImageEntity entity) throws IOException {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        if (entity.bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                entity.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        }
        if (TextUtils.isEmpty(entity.pathOrUrl) || !entity.pathOrUrl.startsWith("http")) {
            return entity.pathOrUrl;
        }
        try (InputStream in = new URL(entity.pathOrUrl).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    /** The bitmap as JPEG bytes, shrunk until it fits maxBytes. */
    public static byte[] createBitmapThumbnail(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) return null;
        Bitmap current = bitmap;
        byte[] bytes = toJpeg(current, 90);
        while (bytes.length > maxBytes && current.getWidth() > 16) {
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, Math.max(1, current.getHeight() / 2), true);
            bytes = toJpeg(current, 85);
        }
        return bytes;
    }

    /** The image file scaled to at most maxSide pixels a side, as JPEG bytes under maxBytes. */
    public static byte[] compress2Byte(String path, int maxSide, int maxBytes) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return createBitmapThumbnail(BitmapFactory.decodeFile(path, options), maxBytes);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
