/*
 * Image helpers: rendering a string as a QR code bitmap sized to the shorter screen side,
 * uploading a local file as a multipart form, and mapping file extensions to MIME types for that
 * upload. The upload builds text fields from the list entry's form object, then adds the file
 * part. It sends the request asynchronously to the host given in that entry. Each outcome is
 * posted back to the main thread through the listener, with the body parsed by JsonUtils.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.QRCodeEncoder;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.listener.HttpResponseListener;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUtils {
    public static Bitmap createQrCodeBitmap(Context context, String url) {

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point outSize = new Point();
        // Display.getSize exists from API 13 onward. Below that, outSize stays 0x0 and the encoder
        // gets a width of 0.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            display.getSize(outSize);
        }
        // The QR code is as wide as the shorter screen side, for example 1080 on a 1080x1920
        // portrait screen. The 1 * ... / 1 step leaves the value unchanged.
        int phoneWidth = outSize.x < outSize.y ? outSize.x : outSize.y;
        int inWidth = 1 * phoneWidth / 1;
        // The Intent is never started. It only carries the ENCODE_* extras that QRCodeEncoder
        // reads to choose the content type, data and barcode format.
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        // String concatenation turns a null url into the text null rather than throwing.
        String value = "" + url;
        intent.putExtra("ENCODE_DATA", value);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        QRCodeEncoder qrCodeEncoder = null;
        Bitmap bmp = null;
        try {
            qrCodeEncoder = new QRCodeEncoder(context, intent, inWidth, false);
            bmp = qrCodeEncoder.encodeAsBitmap();
        } catch (Exception e) {
            LogUtils2.log("生成二维码错误");
        }
        return bmp;
    }

    public static void uploadImage(final HttpResponseListener<UpImageEntity> listener, TokenReviewEntity.DataBean.ListBean listBean, String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The content type is whatever getMimeType returns for the file's extension.
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(path)), new File(path));
        // Each property of the form object becomes a text field, added before the file part.
        // getAsString requires every value to be a JSON primitive, or it throws.
        JsonObject obj = new Gson().toJsonTree(listBean.getForm()).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getAsString());
        }
        // The file part's filename is the URL-encoded file name, so "my photo.jpg" becomes
        // "my+photo.jpg".
        builder.addFormDataPart("file", URLEncoder.encode(new File(path).getName()), fileBody);
        String host = listBean.getHost();
        Request request = new Request.Builder()
                .url("https://" + host)
                .post(builder.build())
                .build();
        com.socks.okhttp.plus.b_2.a().newCall(request).enqueue(new Callback() {
            // OkHttp calls back on a background thread, so every listener call is posted to the
            // main looper through this Handler.
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx status, the failure is posted and logged, and the body is closed
                // before returning.
                if (!response.isSuccessful()) {
                    final String message = response.message();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(new Exception(message));
                        }
                    });
                    LogUtils2.log("AssessActivity::onResponse !isSuccessful :" + message);
                    response.body().close();
                    return;
                }
                String string = response.body().string();
                LogUtils2.log("AssessActivity::onResponse string" + string);
                // Only a non-empty body that does not contain the text UTF-8 is parsed. Anything
                // else is reported through onFailure.
                if (!TextUtils.isEmpty(string) && !string.contains("UTF-8")) {
                    final UpImageEntity upImageEntity = JsonUtils.fromJson(string, UpImageEntity.class);
                    if (upImageEntity != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes on the server's own code, and the listener decides from
                                // it whether the upload worked.
                                listener.onSuccess(upImageEntity.getCode(), upImageEntity);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A body that JsonUtils cannot map to UpImageEntity still goes
                                // through onSuccess, with code 500000 and a null entity.
                                listener.onSuccess(500000, null);
                            }
                        });
                    }
                } else {
                    LogUtils2.log("AssessActivity::响应为空，或者含有UTF-8？");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(new Exception("响应为空，或者含有UTF-8？"));
                        }
                    });

                }
            }
        });
    }

    /**
     * 根据文件后缀获得图片的MIME类型。
     */
    public static String getMimeType(String filePath) {
        //后缀
        String suffix = filePath.substring(filePath.lastIndexOf("."));

        // suffix includes the dot, so "a/b.JPG" gives ".JPG", and the comparisons ignore case. A
        // path with no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        if (".bmp".equalsIgnoreCase(suffix)) {
            return "image/bmp";
        } else if (".gif".equalsIgnoreCase(suffix)) {
            return "image/gif";
        } else if (".jpeg".equalsIgnoreCase(suffix) || ".jpg".equalsIgnoreCase(suffix)) {
            return "image/jpeg";
        } else if (".png".equalsIgnoreCase(suffix)) {
            return "image/jpeg";
        }
        else if (".webp".equalsIgnoreCase(suffix) || ".jpeg".equalsIgnoreCase(suffix) || ".jpg".equalsIgnoreCase(suffix) || ".png".equalsIgnoreCase(suffix)) {
            return "image/jpeg";
        }
        //不支持的类型直接返回路径
        return filePath;
    }
}
