/*
 * Turns a page's picture into a Bitmap and saves it through PictureSaver, answering the page with
 * code 0 or 1. Inline data wins over url: base64 is decoded at once, while a url goes through
 * ImageLoader2 and answers from its load callbacks. Both paths meet in save, which rejects a null
 * bitmap before saving and maps the saver's success and failure to the two codes.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.ImageLoader2;
import com.evvetro.pictureviewer.utils.PictureSaver;

import java.util.Map;

/**
 * Action "savePicToAlbum": saves the picture given as "data" (base64, an optional data: prefix is skipped) or
 * "url" to the gallery; answers {code: 0} when saved, {code: 1} otherwise.
 */
public class SavePicToAlbumProcessor implements ActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        // A null params map gets no answer at all, unlike a map with neither key, which answers
        // code 1.
        if (mtWebView == null || params == null) return;
        final Context context = mtWebView.getRealContext();
        String data = params.get("data");
        String url = params.get("url");
        if (!TextUtils.isEmpty(data)) {
            Bitmap bitmap = null;
            try {
                // Everything up to the first comma is dropped; with no comma indexOf gives -1, so
                // substring(0) keeps the whole string. For "data:image/png;base64,AAAA" only
                // "AAAA" is decoded.
                byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
                // Bytes that decode as base64 but are not an image make decodeByteArray return
                // null.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException ignored) {
            }
            // Malformed base64 throws IllegalArgumentException and leaves bitmap null, so both
            // failures reach save and answer code 1.
            save(mtWebView, context, bitmap, callBack);
        } else if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().loadBitmap(url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    save(mtWebView, context, resource, callBack);
                }

                @Override
                public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                    answer(mtWebView, callBack, 1);
                }
            });
        } else {
            answer(mtWebView, callBack, 1);
        }
    }

    private void save(final MTWebView mtWebView, Context context, Bitmap bitmap, final String callBack) {
        if (bitmap == null) {
            answer(mtWebView, callBack, 1);
            return;
        }
        PictureSaver.saveBitmapWithCallback(context, bitmap, new PictureSaver.SaveCallback() {
            @Override
            public void saveSuccess() {
                answer(mtWebView, callBack, 0);
            }

            @Override
            public void saveFail() {
                answer(mtWebView, callBack, 1);
            }
        });
    }

    /**
     * Shared by every outcome of process and save, so the answer's shape is the same on each path.
     */
    private void answer(MTWebView mtWebView, String callBack, int code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("code", code);
        mtWebView.doCallback(callBack, map);
    }

    @Override
    public String action() {
        return "savePicToAlbum";
    }
}
