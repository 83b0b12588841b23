/*
 * Opens a video whose URL a web page sends, through the routed "playvideo" page, once storage read
 * permission is granted. The page gets no reply, and the callback argument is unused.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 播放视频
 */
public class PlayVideoProcessor implements ActionProcess {
    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, String callback) {
        if (mtWebView == null || params == null) {
            return;
        }
        try {
            // The URL is read before permission is asked, but it is checked only in onGranted. So
            // the permission prompt can appear even when no "videoUrl" was sent, and then nothing
            // opens.
            final String url = params.get("videoUrl");
            PermissionHelper.runWithPermissions(mtWebView.getRealContext(), new Action() {
                @Override
                public void run() throws Exception {
                    PermissionRequest.getInstance().from(mtWebView.getRealContext())
                            .setRationale(true)
                            .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                            .onGranted(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {
                                    if (!TextUtils.isEmpty(url)) {
                                        // The page is passed to the router along with the video
                                        // path taken from "videoUrl".
                                        UrlRouter urlRouter = UrlRouter.forPath("playvideo").withPage(mtWebView.getPage());
                                        urlRouter.withParam("video_path", url).open(mtWebView.getRealContext());
                                    }
                                }
                            })
                            .request();
                }
            }, Collections.<String, String>emptyMap(), Manifest.permission.READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            // Exceptions while setting up the permission request are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "playVideo";
    }
}
