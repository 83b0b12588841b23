/*
 * Issues the chat client's HTTP calls through the shared OkHttpClient. It fetches the socket
 * address synchronously, and it uploads files, queries online status, marks messages opened and
 * recalls messages asynchronously. Every URL is the environment's base URL plus a fixed path.
 * Before sending, each asynchronous call checks the stored API token by reading the expiry from
 * its payload. If the token does not read as valid, the call asks MsgDispatcher to refresh it and,
 * on success, calls itself again with the same arguments. Each asynchronous outcome is reported to
 * TrackUtils under that endpoint's code before the caller's callback runs.
 */
package com.brinotia.innotechchat.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IAppEnvironment;
import com.brinotia.innotechchat.callback.TCallback;
import com.brinotia.innotechchat.core.IMReport;
import com.brinotia.innotechchat.data.MsgSetOpenInput;
import com.brinotia.innotechchat.data.MsgSetRecallInput;
import com.brinotia.innotechchat.data.Peer;
import com.brinotia.innotechchat.utils.LogUtils;
import com.brinotia.innotechchat.utils.SPUtils;
import com.brinotia.innotechchat.utils.TrackUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService {

    /**
     * Media type of the JSON bodies sent by online, openMsg and recallMsg.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Picks the test or production URL from the configured environment and throws
     * IllegalArgumentException when no environment is set. Callers append paths such as
     * "c2s/upload" directly, so any separating slash must come from the base URL itself.
     */
    private static String getBaseUrl() {
        IAppEnvironment appEnvironment = ITMessageClient.getAppEnvironment();
        if (appEnvironment==null){
            throw new IllegalArgumentException("ITIM IAppEnvironment not set!!!");
        }
        if(appEnvironment.getEnvironment()== IAppEnvironment.Environment.TEST){
            return appEnvironment.provideTestUrl();
        }
        return appEnvironment.provideProdUrl();
    }
    public static String getUrlSocketAddr() {
        return getBaseUrl() + "socket_addr";
    }

    private static String getUploadUrl() {
        return getBaseUrl() + "c2s/upload";
    }

    private static String getOnlineUrl() {
        return getBaseUrl() + "c2s/cs/online";
    }

    private static String getOpenMsgUrl() {
        return getBaseUrl() + "c2s/msg/open";
    }

    private static String getRecallMsgUrl() {
        return getBaseUrl() + "c2s/msg/recall";
    }

    /**
     * Posts the file as a multipart form once the token reads as valid; otherwise it refreshes the
     * token first and then retries. The callback is not invoked on this path if the refresh fails.
     */
    public static void uploadFile(final Context context, final File file, final int type, final String resizes, final Callback callback) {
        if (apiTokenValid() == 1) {
            // The file's absolute path tags the call, so starting a second upload of the same path
            // cancels the earlier one still queued or running. By OkHttp's contract, the cancelled
            // call then reaches its own onFailure with an IOException.
            String tag = file.getAbsolutePath();
            cancelRequestByTag(ITMessageClient.okHttpClient, tag);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file travels in the "stuff" part under a file name made from the current time in
            // milliseconds, next to the plain "type" and "resizes" fields.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("stuff", String.valueOf(System.currentTimeMillis()), fileBody)
                    .addFormDataPart("type", String.valueOf(type))
                    .addFormDataPart("resizes", resizes)
                    .build();
            // The stored token is sent as the Authorization value exactly as saved, with no scheme
            // prefix.
            Request request = new Request.Builder().url(getUploadUrl()).addHeader("Authorization", SPUtils.getString(context, "api_token", "")).post(requestBody).
                    tag(tag).
                    build();
            ITMessageClient.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures carry -1 instead of an HTTP status, so the tracked code
                    // tells transport errors apart from server replies.
                    TrackUtils.uploadTrack("api", "im_service", -1, 10305, e.getMessage());
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any completed reply is tracked with its status code and passed on unchanged,
                    // so the callback must check the status and close the body itself.
                    TrackUtils.uploadTrack("api", "im_service", response.code(), 10305, null);
                    callback.onResponse(call, response);
                }
            });
        }else {
            // Covers both an empty token (0) and an expired or unreadable one (2). Only the value
            // 1 counts as valid.
            MsgDispatcher.refreshApiToken(new TCallback() {
                @Override
                public void onFailure(String error) {
                    LogUtils.e("上传消息文件失败，原因：" + error);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.e("上传消息文件成功，自动再次请求接口");
                    // The retry runs the token check again, so the request is built with the
                    // refreshed token read back from shared preferences.
                    uploadFile(context,file,type,resizes,callback);
                }
            });
        }
    }

    /**
     * Cancels the queued and running calls of the client that carry the given tag.
     */
    public static void cancelRequestByTag(OkHttpClient client, @NonNull Object tag) {
        if (client == null || tag == null) {
            return;
        }
        // Queued calls are cancelled first, then running ones. Both lists are snapshots taken from
        // the dispatcher, so cancelling while iterating is fine.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Sends {"csid": csid} as JSON to the online endpoint, following the same check-refresh-retry
     * pattern as uploadFile.
     */
    public static void online(final Context context, final String csid, final Callback callback) {
        if (apiTokenValid() == 1) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("csid", csid);
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
            Request request = new Request.Builder().url(getOnlineUrl()).addHeader("Authorization", SPUtils.getString(context, "api_token", "")).post(requestBody).build();
            ITMessageClient.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TrackUtils.uploadTrack("api", "im_service", -1, 10302, e.getMessage());
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    TrackUtils.uploadTrack("api", "im_service", response.code(), 10302, null);
                    callback.onResponse(call, response);
                }
            });
        } else {
            MsgDispatcher.refreshApiToken(new TCallback() {
                @Override
                public void onFailure(String error) {
                    LogUtils.e("拉取客服在线状态失败，原因：" + error);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.e("拉取客服在线状态成功，自动再次请求接口");
                    online(context, csid, callback);
                }
            });
        }
    }

    /**
     * Blocks the calling thread on call.execute(), so under Android's network-on-main-thread rule
     * it must run off the main thread. The URL carries the app and uid as query parameters, and no
     * Authorization header or token check is used. It returns the body text only on status 200 and
     * null otherwise.
     */
    public static String getSocketAddr() {
        Request request = new Request.Builder().url(getUrlSocketAddr() + "?app=" + ITMessageClient.getApp() + "&uid=" + ITMessageClient.getUid()).get().build();
        final Call call = ITMessageClient.okHttpClient.newCall(request);
        try {
            final Response response = call.execute();
            if (response.code() == 200) {
                return response.body().string();
            } else {
                TrackUtils.uploadTrack("api", "im_service", response.code(), 10301, null);
                IMReport.getInstance().report("获取长连接出现异常，code:"+response.code());
                // On non-200 replies the body is not read, so it is closed here to release the
                // connection. On 200, reading the body with string() closes it.
                response.body().close();
                return null;
            }
        } catch (IOException e) {
            // Transport failures are tracked with -1 and reported through IMReport, and the method
            // returns null, like a non-200 reply.
            TrackUtils.uploadTrack("api", "im_service", -1, 10301, e.getMessage());
            IMReport.getInstance().report("获取长连接出现异常，E:"+e.getMessage());
            return null;
        }
    }

    /**
     * Posts the Gson form of MsgSetOpenInput as JSON once the token reads as valid, refreshing and
     * retrying otherwise.
     */
    public static void openMsg(final Context context, final Peer fromPeer, final Peer toPeer, final long msgId, final Callback callback) {
        if (apiTokenValid() == 1) {
            MsgSetOpenInput msgSetOpenInput = new MsgSetOpenInput(fromPeer, toPeer, msgId);
            RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(msgSetOpenInput));
            Request request = new Request.Builder().url(getOpenMsgUrl()).addHeader("Authorization", SPUtils.getString(context, "api_token", "")).post(requestBody).build();
            ITMessageClient.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TrackUtils.uploadTrack("api", "im_service", -1, 10303, e.getMessage());
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    TrackUtils.uploadTrack("api", "im_service", response.code(), 10303, null);
                    callback.onResponse(call, response);
                }
            });
        } else {
            MsgDispatcher.refreshApiToken(new TCallback() {

                @Override
                public void onFailure(String error) {
                    LogUtils.e("刷新api token失败，原因：" + error);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.e("刷新api token成功，自动再次请求接口");
                    openMsg(context, fromPeer, toPeer, msgId, callback);
                }
            });
        }
    }

    public static void recallMsg(final Context context, final Peer fromPeer, final Peer toPeer, final long msgId, final Callback callback) {
        if (apiTokenValid() == 1) {
            String device = ITMessageClient.getDevice();
            // With an empty device no request is sent and the callback is never invoked.
            if (!TextUtils.isEmpty(device)) {
                MsgSetRecallInput msgSetRecallInput = new MsgSetRecallInput(fromPeer, toPeer, msgId, device);
                RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(msgSetRecallInput));
                Request request = new Request.Builder().url(getRecallMsgUrl()).addHeader("Authorization", SPUtils.getString(context, "api_token", "")).post(requestBody).build();
                ITMessageClient.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TrackUtils.uploadTrack("api", "im_service", -1, 10304, e.getMessage());
                        callback.onFailure(call, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        TrackUtils.uploadTrack("api", "im_service", response.code(), 10304, null);
                        callback.onResponse(call, response);
                    }
                });
            }
        } else {
            MsgDispatcher.refreshApiToken(new TCallback() {

                @Override
                public void onFailure(String error) {
                    LogUtils.e("刷新api token失败，原因：" + error);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.e("刷新api token成功，自动再次请求接口");
                    recallMsg(context, fromPeer, toPeer, msgId, callback);
                }
            });
        }
    }

    /**
     * 0->empty,1->valid,2->expire
     */
    private static int apiTokenValid() {
        // Yields 0 when there is no context or no stored token, 2 when the token cannot be read or
        // has expired, and 1 otherwise.
        if (ITMessageClient.imContext == null) {
            return 0;
        }
        String token = SPUtils.getString(ITMessageClient.imContext, "api_token", "");
        if (TextUtils.isEmpty(token)) {
            return 0;
        }
        // The token must split on dots into exactly three parts, and the middle one is taken as
        // the Base64-encoded JSON payload.
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return 2;
        }

        byte[] decoded = Base64.decode(parts[1], Base64.DEFAULT);
        String payloadJSONString = new String(decoded);

        try {
            JSONObject obj = new JSONObject(payloadJSONString);
            // A payload without "expire_at" counts as expired, not as never expiring.
            if (obj.opt("expire_at") == null) {
                return 2;
            }
            long expire_at = ((Integer) obj.opt("expire_at")).intValue();
            // expire_at is in seconds and is scaled to milliseconds for the comparison. With
            // expire_at = 100, the token reads as valid only while currentTimeMillis() is below
            // 100000.
            if (System.currentTimeMillis() < expire_at * 1000) {
                return 1;
            } else {
                return 2;
            }
        } catch (JSONException e) {
            // A payload that does not decode to a JSON object is treated as expired, which sends
            // the caller down the refresh path.
            return 2;
        }
    }

}
