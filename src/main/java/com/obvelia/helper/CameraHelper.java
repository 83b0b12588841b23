/*
 * Launches the system camera to write a photo into a given file once the needed permissions are
 * granted. Each takePhoto call pushes the file into a PublishSubject. One lazily created
 * subscription keeps only the first push in each 500 ms, switches to the main thread, requests
 * camera and storage permissions, and on grant starts the capture activity from either the
 * activity or the fragment. The subscription is reused across calls and is only recreated after it
 * has been disposed.
 */
package com.obvelia.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.utils.PermissionRequest;
import com.brimevex.mall.utils.PermissionRequest.PermissionResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraHelper {
    /**
     * Created on the first takePhoto and kept, so later photos flow through the same throttled
     * pipeline.
     */
    private PublishSubject<File> photoSubject;
    /**
     * Subscription to photoSubject; a new one is made only when it is absent or disposed, so
     * repeated calls don't stack subscribers.
     */
    private Disposable disposable;
    private Activity activity;
    private Fragment fragment;
    /**
     * Chooses whether the capture is started from fragment or activity, and which of them supplies
     * the permission context.
     */
    private boolean fromFragment = false;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto(final File file, final int requestCode) {
        // A null file is ignored without starting anything.
        if (file == null) {
            return;
        }
        if (photoSubject == null) {
            photoSubject = PublishSubject.create();
        }
        if (disposable == null || disposable.isDisposed()) {
            // throttleFirst keeps only the first file in any 500 ms window, so a double tap opens
            // the camera once: files at 0 ms and 300 ms give one launch, and a file at 600 ms
            // gives another.
            disposable = photoSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(final File savedFile) throws Exception {
                            // Drops the event if the host chosen by fromFragment is missing.
                            if (fromFragment && fragment == null) {
                                return;
                            }
                            if (!fromFragment && activity == null) {
                                return;
                            }
                            final Context permissionContext = fromFragment ? fragment.getContext() : activity;
                            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                            HashMap<String, String> permissionMap = new HashMap<>();
                            // Only the write-storage permission gets a reason text; the map goes
                            // to requestWithReasons together with all three permissions.
                            permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍摄并上传图片");

                            PermissionHelper.requestWithReasons(permissionContext, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // After requestWithReasons runs this action, the runtime
                                    // request is made for the same three permissions, and the
                                    // camera is opened only in onGranted.
                                    PermissionRequest.getInstance().with(permissionContext).skipRationale()
                                            .setShowDialog(true)
                                            .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .onGranted(new PermissionResultCallback() {
                                                @Override
                                                public void onResult(List<String> permissions) {
                                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    Uri uri;
                                                    // From Android N a FileProvider content URI is
                                                    // needed instead of a file URI, and the camera app
                                                    // is granted read and write access to it.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        uri = FileProvider.getUriForFile(permissionContext, "com.brimevex.mall.fileprovider", savedFile);
                                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    } else {
                                                        uri = Uri.fromFile(savedFile);
                                                    }
                                                    // EXTRA_OUTPUT makes the camera write the image into
                                                    // savedFile, so the caller reads the photo from that
                                                    // file once the result for requestCode arrives.
                                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                    if (fromFragment) {
                                                        fragment.startActivityForResult(intent, requestCode);
                                                    } else {
                                                        activity.startActivityForResult(intent, requestCode);
                                                    }
                                                }
                                            }).onDenied(new PermissionResultCallback() {
                                        // Denial, including permanent denial, ends the flow
                                        // silently with no camera launch.
                                        @Override
                                        public void onResult(List<String> permissions) {

                                        }
                                    }).onForever(new PermissionResultCallback() {
                                        @Override
                                        public void onResult(List<String> permissions) {

                                        }
                                    }).reason(new PermissionRequest.PermissionReasonProvider() {
                                        @Override
                                        public String reasonForPermission() {
                                            return "";
                                        }
                                    }).request();
                                }
                            }, permissionMap, permissions);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Pipeline errors are only logged. An error ends the Rx subscription,
                            // so the disposed check above lets the next takePhoto subscribe again.
                            Log.e("CameraHelper", "takePhoto -> " + throwable.getMessage());
                        }
                    });
        }

        // Emitted after the subscription exists, so the first file is not lost; a PublishSubject
        // does not replay to later subscribers.
        photoSubject.onNext(file);
    }
}
