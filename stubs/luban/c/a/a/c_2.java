/*
 * Stand-in for the Luban image compressor (a shrunk build names it c.a.a.c_2; not served by Maven Central):
 * each picture is decoded at most 1280 px on its longer side and written as a JPEG into the app's cache.
 * Callers use it synchronously (a(ctx).a(paths).b() gives the files) or per file (a(ctx).a(path).a(min kB)
 * .a(listener).a()). This replacement has the members as the callers call them.
 */
package c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private d listener;

    private c_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** with(context) */
    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /** load(paths) */
    public c_2 a(List<String> list) {
        paths.addAll(list);
        return this;
    }

    /** load(path) */
    public c_2 a(String path) {
        paths.add(path);
        return this;
    }

    /** ignoreBy(kB): smaller files are kept as they are. */
    public c_2 a(int kb) {
        ignoreKb = kb;
        return this;
    }

    /** setCompressListener */
    public c_2 a(d listener) {
        this.listener = listener;
        return this;
    }

    /** launch(): compresses on a worker thread, telling the listener of each file. */
    public void a() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    try {
                        File file = compress(path);
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }
            }
        }).start();
    }

    /** get(): compresses now. */
    public List<File> b() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (source.length() <= ignoreKb * 1024L && source.exists()) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
