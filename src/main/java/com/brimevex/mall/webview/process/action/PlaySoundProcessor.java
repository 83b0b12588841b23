/*
 * Plays sound data that a web page sends as base64. The "sound" parameter is decoded and written
 * to one fixed file in the app cache directory. Once storage read permission is granted, that file
 * is handed to FileOpener. Every call overwrites the same file. A decode or write failure drops
 * the request, and the callback argument is never used.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solrato.storage.StoragePathUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.utils.FileOpener;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.functions.Action;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PlaySoundProcessor implements ActionProcess {
    public static final String PLAYSOUND = "playSound";

    @Override
    public void process(final MTWebView mtWebView, final Map<String, String> params, final String callback) {
        // A null view or null params are ignored; a missing or empty "sound" value also does
        // nothing.
        if (mtWebView == null || params == null) {
            return;
        }
        String soundData = params.get("sound");
        if (!TextUtils.isEmpty(soundData)) {
            String filePath = getPath(mtWebView.getRealContext());
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            File f = null;
            try {
                // On input that is not base64, decode throws before the file is created. f then
                // stays null, and nothing is opened.
                byte[] bdata = Base64.decode(soundData, Base64.DEFAULT);

                f = new File(filePath);
                fos = new FileOutputStream(f);

                bos = new BufferedOutputStream(fos);
                bos.write(bdata);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while writing clears f, so the check after the finally block returns
                // before asking for permission.
                f = null;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Closing the buffered stream flushes its bytes, so a failure here means
                        // the file may be incomplete, and it is not opened.
                        f = null;
                    }
                }
                // fos is closed here as well for the case where bos was never created. When bos
                // was already closed, it closed fos too, and this second close has no further
                // effect.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (f == null) {
                return;
            }
            // An effectively final copy, so the anonymous callbacks below can capture the file.
            final File soundFile = f;

            // The helper gets an empty description map. The file is opened only from onGranted, so
            // a denial ends silently.
            PermissionHelper.runWithPermissions(mtWebView.getRealContext(), new Action() {
                @Override
                public void run() throws Exception {
                    PermissionRequest.getInstance().from(mtWebView.getRealContext()).permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                            .onGranted(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {
                                    FileOpener.open(mtWebView.getRealContext(), soundFile);
                                }
                            }).request();
                }
            }, Collections.<String, String>emptyMap(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * The name is fixed, so each call writes over the sound from the previous one.
     */
    String getPath(Context context) {
        return StoragePathUtils.getCachePath(context) + "/_sound.wav";
    }

    @Override
    public String action() {
        return PLAYSOUND;
    }
}
