/*
 * Records a video for a web page and returns it as base64 text. process registers a handler under
 * code 10110. After the audio, storage write, storage read and camera permissions are granted, it
 * opens the routed "record_video" page with that same code. On RESULT_OK the handler reads the
 * "record_path" extra, encodes the file and sends a RecordVideoParameter through the page's
 * callback. On denial, cancel or an empty path, the page gets no reply.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.RecordVideoParameter;
import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.FileEncodeUtils;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频录制
 */
public class RecordVideoProcessor implements ActionProcess {
    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callback) {
        // Only a null view is rejected; params are never read.
        if (mtWebView == null) {
            return;
        }
        try {
            mtWebView.registerActivityResult(10110, new MTWebView.ActivityResultCallBack() {
                @Override
                public void onActivityResult(MTWebView self, Intent data, int resultCode) {
                    // A cancelled recording produces no callback at all.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    String path = data.getStringExtra("record_path");
                    // An empty or missing path sends nothing, so the page waits with no answer.
                    if (!TextUtils.isEmpty(path)) {
                        RecordVideoParameter recordVideo = new RecordVideoParameter();
                        recordVideo.setData(FileEncodeUtils.encodeToBase64(path));
                        mtWebView.evaluateCallBack(callback, null, recordVideo);
                    }
                }
            });
            // Only the storage write permission gets a description. The other three permissions
            // are passed to the helper with no entry in this map.
            Map<String, String> description = new HashMap<>();
            description.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍摄并上传视频");
            PermissionHelper.runWithPermissions(mtWebView.getRealContext(), new Action() {
                @Override
                public void run() throws Exception {
                    PermissionRequest.getInstance().from(mtWebView.getRealContext())
                            .setRationale(true)
                            .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .onGranted(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {
                                    UrlRouter router = UrlRouter.forPath("record_video").withPage(mtWebView.getPage());
                                    // The request code is passed as a string, and it is the same
                                    // 10110 the handler above was registered with.
                                    router.withParam("requestCode", String.valueOf(10110))
                                            .open(mtWebView.getRealContext());
                                }
                            })
                            .onDenied(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {

                                }
                            })
                            .reasonProvider(new PermissionRequest.PermissionReasonProvider() {
                                @Override
                                public String reasonForPermission() {
                                    return "";
                                }
                            })
                            .request();
                }
            }, description, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } catch (Exception e) {
            // An exception during registration or the permission setup is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "recordVideo";
    }
}
