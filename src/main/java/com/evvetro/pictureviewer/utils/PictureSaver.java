/*
 * Saves pictures into the system gallery once storage permissions are granted. Each public save
 * method passes an Action to PermissionRunner with both external-storage permissions. Inside it, a
 * PermissionRequest's granted branch starts an RxJava chain that does the disk work on the IO
 * scheduler and reports back on the main thread. Bitmaps go through writeBitmapToFile, which
 * writes a JPEG under StorageConfig's base directory and hands it to insertImageToGallery; files
 * go straight to insertImageToGallery. That method copies the image into MediaStore, looks up the
 * copy's path, broadcasts a media scan for it and deletes the source file.
 */
package com.evvetro.pictureviewer.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.brimevex.mall.permission.PermissionRunner;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PictureSaver {


    /**
     * 图片保存成功或失败的回调
     */
    public interface SaveCallback {
        /**
         * 保存成功
         */
        void saveSuccess();

        /**
         * 保存失败
         */
        void saveFail();
    }

    /**
     * @param file        需要保存的文件
     * @param context     上下文
     * @param callback    保存结果回调接口
     */
    public static void saveFileToGallery(final File file, final Context context, SaveCallback callback) {
        // A null file or context fails at once through the callback, before any permission prompt;
        // a null callback is tolerated on every path.
        if (file == null || context == null) {
            if (callback != null) {
                callback.saveFail();
            }
            return;
        }
        // Raw map from permission name to a user-facing description text, passed to
        // PermissionRunner together with the two storage permissions.
        HashMap map = new HashMap();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "选择本地图片");
        PermissionRunner.runWithPermissions(context, new Action() {
            @Override
            public void run() throws Exception {
                // Required request for write and read storage; only the granted branch does any
                // work.
                PermissionRequest.newRequest().with(context).setRequired(true)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissionList) {
                                // The emitted item is ignored and only starts the chain, so the
                                // gallery insert runs on the IO scheduler. Under RxJava 2 a null
                                // return from map becomes an error, so a null path from
                                // insertImageToGallery reaches saveFail, as does any exception it
                                // throws.
                                Observable.just("")
                                        .map(new Function<String, String>() {
                                            @Override
                                            public String apply(String s) throws Exception {
                                                return insertImageToGallery(file, context);
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                // Runs on the main thread because of observeOn, so
                                                // the callback can update UI directly.
                                                if (callback != null) {
                                                    callback.saveSuccess();
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                if (callback != null) {
                                                    callback.saveFail();
                                                }
                                            }
                                        });
                            }
                        }).onDenied(new PermissionRequest.PermissionResultCallback() {
                    // Denial is left empty: neither saveSuccess nor saveFail fires, so callers get
                    // no result when permission is refused.
                    @Override
                    public void onResult(List<String> permissionList) {
                    }
                }).rationale(new PermissionRequest.PermissionRationale() {
                    @Override
                    public String reasonForPermission() {
                        return "";
                    }
                }).request();
            }
        }, map, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Same permission and thread flow as saveFileToGallery, but the bitmap is first written to a
     * JPEG and the outcome is shown as a short toast; a null context or bitmap returns silently
     * with no toast.
     */
    public static void saveBitmapWithToast(final Context context, final Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }

        HashMap map = new HashMap();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储图片到手机");
        PermissionRunner.runWithPermissions(context, new Action() {
            @Override
            public void run() throws Exception {
                PermissionRequest.newRequest().with(context).setRequired(true)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissionList) {
                                // writeBitmapToFile returns null when the directory or the JPEG
                                // write fails; RxJava 2 turns that null into an error, so those
                                // cases show the failure toast.
                                Observable.just(bitmap)
                                        .map(new Function<Bitmap, String>() {
                                            @Override
                                            public String apply(Bitmap bitmap) throws Exception {
                                                return writeBitmapToFile(context, bitmap);
                                            }
                                        } )
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                Toast.makeText(context, "保存失败!", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }).onDenied(new PermissionRequest.PermissionResultCallback() {
                    // No toast is shown when permission is denied.
                    @Override
                    public void onResult(List<String> permissionList) {
                    }
                }).rationale(new PermissionRequest.PermissionRationale() {
                    @Override
                    public String reasonForPermission() {
                        return "";
                    }
                }).request();
            }
        }, map, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Callback variant of saveBitmapWithToast; unlike saveFileToGallery, a null context or bitmap
     * returns without calling saveFail.
     */
    public static void saveBitmapWithCallback(final Context context, final Bitmap bitmap, final SaveCallback callback) {
        if (context == null || bitmap == null) {
            return;
        }

        HashMap map = new HashMap();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存图片到手机");
        PermissionRunner.runWithPermissions(context, new Action() {
            @Override
            public void run() throws Exception {
                PermissionRequest.newRequest().with(context).setRequired(true)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissionList) {
                                // As in the toast variant, a null path from writeBitmapToFile
                                // arrives as an error and triggers saveFail; both results are
                                // delivered on the main thread.
                                Observable.just(bitmap)
                                        .map(new Function<Bitmap, String>() {
                                            @Override
                                            public String apply(Bitmap bitmap) throws Exception {
                                                return writeBitmapToFile(context, bitmap);
                                            }
                                        } )
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                if (callback != null) {
                                                    callback.saveSuccess();
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                if (callback != null) {
                                                    callback.saveFail();
                                                }
                                            }
                                        });
                            }
                        }).onDenied(new PermissionRequest.PermissionResultCallback() {
                    // A denied permission leaves the callback uncalled.
                    @Override
                    public void onResult(List<String> permissionList) {
                    }
                }).rationale(new PermissionRequest.PermissionRationale() {
                    @Override
                    public String reasonForPermission() {
                        return "";
                    }
                }).request();
            }
        }, map, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 触发文件扫描
     *
     * @param file       保存的文件
     */
    private static void scanMediaFile(File file, Context appContext) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri so the media scanner indexes
        // the given path; the context is used only to send the broadcast.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        sendIntent.setData(Uri.fromFile(file));
        appContext.sendBroadcast(sendIntent);
    }

    /**
     * Resolves a MediaStore content Uri to its filesystem path by querying only the DATA column
     * and reading it from the first row.
     */
    private static String getPathFromUri(Uri uri, Context context) {
        String fileName = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        fileName = cursor.getString(columnIndex);

        cursor.close();
        return fileName;
    }

    /**
     * Writes the bitmap as a JPEG into baseDir/image/ and then moves it into the gallery; returns
     * the gallery path, or null when the directory cannot be created or the write fails.
     */
    private static String writeBitmapToFile(Context context, Bitmap bitmap) {
        File dir = new File(StorageConfig.StoragePaths.baseDir + "/image/");
        // mkdirs also creates missing parent directories; only a failed create ends the save
        // early.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        // Named by the current time in milliseconds, e.g. a clock reading of 1234 ms gives
        // 1234.jpg, so two saves in the same millisecond would write to the same file name.
        String vedioFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir.getPath(), vedioFileName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; a false return from compress means no
            // usable image was written, and the method returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                return null;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream on every exit, including the early return when
            // compress fails and both exception paths.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // insertImageToGallery deletes this temporary JPEG after the gallery copy is made, so on
        // success nothing stays in baseDir/image.
        return insertImageToGallery(file, context);
    }

    /**
     * 保存图片到相册
     * <p>
     * 具体流程:
     * <p>
     * 将文件插入到系统图库
     * 获得图库中的文件路径
     * 扫描图片，然后删除原文件
     */
    public static String insertImageToGallery(File file, Context appContext) {
        // Returns the path of the gallery copy, or null for null arguments or when the source file
        // cannot be read.
        String fileName = null;
        if (file == null || appContext == null) {
            return null;
        }

        try {
            // insertImage decodes the file, stores a copy in MediaStore under the file's name with
            // no description, and returns the new content Uri as a string.
            String uriString = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), file.getAbsolutePath(), file.getName(),
                    null);
            Uri uri = Uri.parse(uriString);
            // The DATA path is needed because the scan broadcast takes a file Uri rather than the
            // content Uri.
            fileName = getPathFromUri(uri, appContext);
            scanMediaFile(new File(fileName), appContext);
            // The source file is removed only after the gallery copy exists and has been scanned;
            // any exception other than FileNotFoundException skips this step and propagates, which
            // the Rx chains turn into an error.
            if (file.exists()) {
                file.delete();
            }
        } catch (FileNotFoundException e) {
            // For an unreadable source the stack trace is printed and fileName stays null, which
            // the Rx callers treat as failure.
            e.printStackTrace();
        }

        return fileName;
    }
}
