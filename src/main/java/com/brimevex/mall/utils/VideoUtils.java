/*
 * Records, covers and uploads videos and opens playback, each behind runtime permission requests.
 * recordVideo starts the recording screen and returns a PublishSubject held in a static field,
 * which emitVideo feeds when a recording arrives. The record-and-upload methods take the first
 * entity and read a cover frame and duration with MediaMetadataRetriever off the main thread. They
 * then fetch an upload token and post the file as a multipart form to the token's host. The
 * caller's UploadCallback gets onStart once the cover is ready, then onSuccess with the server URL
 * and snapshot, or onFailure at any failing step.
 */
package com.brimevex.mall.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.entity.ReviewVideoUploadTokenEntity;
import com.brimevex.mall.entity.UploadTokenEntity;
import com.brimevex.mall.entity.VideoEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.router.UrlRouter;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 视频处理工具类
 */
public class VideoUtils {

    /**
     * Sent as the "request" parameter when routing to the record screen.
     */
    public static String requestTag = "videoUtils_request";
    private static String logTag = "VideoUtils";

    /**
     * Shared by all callers: each recordVideo call replaces it, so an earlier subscriber stops
     * getting emitVideo values. As a PublishSubject it does not replay, so entities sent with no
     * subscriber are lost.
     */
    private static PublishSubject<VideoEntity> videoSubject;



    /**
     * 拍摄视频
     *
     * @param context  上下文
     * @param fromPage 来源页面
     * @return PublishSubject
     */
    public static Observable<VideoEntity> recordVideo(final Context context, final ReportPage fromPage) {
        // Each permission is paired with a text for PermissionHelper, CAMERA's being empty; only
        // RECORD_AUDIO and CAMERA are passed as the permissions to request.
        HashMap<String, String> allPermissions = new HashMap<>();
        allPermissions.put(Manifest.permission.RECORD_AUDIO, "拍摄视频");
        allPermissions.put(Manifest.permission.CAMERA, "");
        allPermissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍摄后上传视频");
        // PermissionHelper runs the Action, which then makes a second PermissionRequest for the
        // same two permissions, with the rationale shown and an empty reason.
        PermissionHelper.requestPermissions(context,
                new Action() {
                    @Override
                    public void run() throws Exception {
                        PermissionRequest.create().activity(context).showRationale(true).permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                                .onGranted(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {
                                        // Only the granted branch routes to "record_video", with
                                        // the source page and requestTag. Denial and never-ask do
                                        // nothing, so the returned subject never emits.
                                        UrlRouter.build("record_video").withPage(fromPage).withParam("request", requestTag).navigate(context);
                                    }
                                })
                                .reasonProvider(new PermissionRequest.PermissionReasonProvider() {
                                    @Override
                                    public String reasonForPermission() {
                                        return "";
                                    }
                                }).onDenied(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {

                                    }
                                }).onNeverAsk(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {

                                    }
                                }).request();
                    }
                },
                allPermissions,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // A new subject is made on every call, after the request has started, and is returned for
        // the caller to subscribe to.
        videoSubject = PublishSubject.create();
        return videoSubject;
    }

    /**
     * Feeds a recorded video to whoever subscribed to the latest recordVideo result. If
     * recordVideo has not run, a fresh subject is made and the entity, having no subscriber, is
     * lost.
     */
    public static void emitVideo(VideoEntity entity) {
        if (videoSubject == null) {
            videoSubject = PublishSubject.create();
        }
        videoSubject.onNext(entity);
    }

    /**
     * 视频拍摄-封面加载-上传视频
     *
     * @param context  上下文
     * @param fromPage 来源页面
     */
    public static void recordAndUploadVideo(Context context, ReportPage fromPage, @NonNull final UploadUtils.UploadCallback<VideoEntity> callback) {
        // take(1) uses only the first entity and then unsubscribes from the shared subject, so a
        // later emitVideo does not start a second upload.
        recordVideo(context, fromPage)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<VideoEntity, ObservableSource<VideoEntity>>() {
                    @Override
                    public ObservableSource<VideoEntity> apply(VideoEntity videoEntity) throws Exception {
                        // Swaps the recorded entity for a new one from loadVideoThumbnail with
                        // filePath, bitmap and video_duration set; no other field of the recorded
                        // entity is carried over.
                        return loadVideoThumbnail(videoEntity.filePath, 500);
                    }
                })
                .subscribe(new Observer<VideoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoEntity entity) {
                        onVideoReady(entity);
                    }

                    // onStart gets the entity with its cover before the upload starts; the upload
                    // then reports onSuccess or onFailure.
                    private void onVideoReady(final VideoEntity entity) {
                        callback.onStart(entity);
                        uploadVideo(entity, fromPage, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the thumbnail step, such as an empty path or an unreadable
                        // duration, end here as onFailure.
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 页面评论，视频拍摄-封面加载-上传视频
     *
     * @param context  上下文
     * @param fromPage 来源页面
     * @param reviewId 评论ID
     */
    public static void recordAndUploadReviewVideo(Context context, ReportPage fromPage, String reviewId, @NonNull final UploadUtils.UploadCallback<VideoEntity> callback) {
        // Same chain as recordAndUploadVideo; only the upload step differs, asking for a review
        // token tied to reviewId.
        recordVideo(context, fromPage)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<VideoEntity, ObservableSource<VideoEntity>>() {
                    @Override
                    public ObservableSource<VideoEntity> apply(VideoEntity videoEntity) throws Exception {
                        return loadVideoThumbnail(videoEntity.filePath, 500);
                    }
                })
                .subscribe(new Observer<VideoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoEntity entity) {
                        onVideoReady(entity);
                    }

                    private void onVideoReady(final VideoEntity entity) {
                        callback.onStart(entity);
                        // reviewId travels unchanged from the caller to the token request.
                        uploadReviewVideo(entity, fromPage, callback, reviewId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传视频
     *
     * @param video    VideoEntity
     * @param fromPage 来源页面
     */
    public static void uploadVideo(final VideoEntity video, final ReportPage fromPage, @NonNull final UploadUtils.UploadCallback<VideoEntity> callback) {
        // Failure is reported through the callback instead of being thrown; a non-null empty path
        // is not caught here.
        if (video == null || video.filePath == null) {
            Log.d(logTag, "uploadVideo: video filepath is empty!");
            callback.onFailure(new Exception("uploadVideo: video filepath is empty!"));
            return;
        }
        UploadUtils.UploadService uploadService = HttpServiceFactory.create(UploadUtils.UploadService.class);
        // The token is requested for "video/mp4", the same type later used for the file part.
        uploadService.getUploadToken(ReportUtils.toPageParam(fromPage), "video/mp4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UploadTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UploadTokenEntity> tokenDTOResponse) {
                        handleUploadToken(tokenDTOResponse);
                    }

                    private void handleUploadToken(Response<UploadTokenEntity> tokenDTOResponse) {
                        // A token with data goes on to uploadVideoFile; a null response or null
                        // data becomes onFailure.
                        if (tokenDTOResponse != null && tokenDTOResponse.getData() != null) {
                            uploadVideoFile(video, tokenDTOResponse.getData(), "video/mp4", fromPage, callback);
                            return;
                        }
                        callback.onFailure(new Exception("Token data is null"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(logTag, "onError: " + "获取视频token出错" + e.toString());
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传视频
     *
     * @param video    VideoEntity
     * @param fromPage 来源页面
     * @param reviewId 评论ID
     */
    public static void uploadReviewVideo(final VideoEntity video, final ReportPage fromPage, @NonNull final UploadUtils.UploadCallback<VideoEntity> callback, String reviewId) {
        if (video == null || video.filePath == null) {
            Log.d(logTag, "uploadVideo: video filepath is empty!");
            callback.onFailure(new Exception("uploadVideo: video filepath is empty!"));
            return;
        }
        UploadUtils.UploadService uploadService = HttpServiceFactory.create(UploadUtils.UploadService.class);
        // The review token request adds a fixed 1 and reviewId, and its reply holds a list of
        // tokens.
        uploadService.getReviewUploadToken(ReportUtils.toPageParam(fromPage), "video/mp4", 1, reviewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ReviewVideoUploadTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ReviewVideoUploadTokenEntity> tokenDTOResponse) {
                        handleReviewToken(tokenDTOResponse);
                    }

                    private void handleReviewToken(Response<ReviewVideoUploadTokenEntity> tokenDTOResponse) {
                        // Only the first token of a non-empty list is used; a null response, null
                        // data or an empty list becomes onFailure.
                        if (tokenDTOResponse != null && tokenDTOResponse.getData() != null &&
                                !CollectionUtils.isEmpty(tokenDTOResponse.getData().list)) {
                            uploadVideoFile(video, tokenDTOResponse.getData().list.get(0), "video/mp4", fromPage, callback);
                            return;
                        }
                        callback.onFailure(new Exception("video token is empty"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike uploadVideo, the error is not logged before it is passed on.
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传视频文件
     *
     * @param video    VideoEntity
     * @param token    UploadTokenEntity
     * @param mimeType 默认 "video/mp4"
     * @param fromPage 来源页面
     */
    private static void uploadVideoFile(final VideoEntity video, UploadTokenEntity token, String mimeType, final ReportPage fromPage, @NonNull final UploadUtils.UploadCallback<VideoEntity> callback) {
        // The file is wrapped in a RequestBody and then in UploadRequestBody with the callback.
        // Both are built before the form check, but nothing is sent until uploadFile.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody rawBody = RequestBody.create(MediaType.parse(mimeType), new File(video.filePath));
        RequestBody requestBody = new UploadUtils.UploadRequestBody<>(rawBody, callback);
        // Without form fields the upload stops with onFailure and the file is never sent.
        if (token.form == null) {
            Log.d(logTag, "upload: form is null");
            callback.onFailure(new Exception("upload: form is null"));
            return;
        }
        // Gson turns token.form into a JSON tree, and each top-level property becomes a text part,
        // so a property "key" with value "v1" adds the part key=v1. A nested object value makes
        // getAsString throw, and Gson leaves out null fields by default.
        JsonObject jsonObject = new Gson().toJsonTree(token.form).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getAsString());
        }
        // The file part follows the form fields, named "file" with a URL-encoded filename, so "my
        // clip.mp4" becomes "my+clip.mp4".
        builder.addFormDataPart("file", URLEncoder.encode(new File(video.filePath).getName()), requestBody);
        String http = "https://";
        String url = http + token.host;
        UploadUtils.UploadService uploadService = HttpServiceFactory.create(UploadUtils.UploadService.class);
        // Only the parts of the built multipart body are passed, along with the full URL and the
        // page param.
        uploadService.uploadFile(ReportUtils.toPageParam(fromPage), url, builder.build().parts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UpImageEntity.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UpImageEntity.DataBean> response) {
                        handleUploadResult(response);
                    }

                    private void handleUploadResult(Response<UpImageEntity.DataBean> response) {
                        // A reply without data is a failure. Otherwise the entity given to this
                        // method is updated in place with url and snapshot_url and handed to
                        // onSuccess.
                        if (response.getData() == null) {
                            callback.onFailure(new Exception("upload data is null"));
                            return;
                        }
                        String videoUrl = response.getData().getUrl();
                        Log.d(logTag, "onNext: " + videoUrl);
                        video.url = videoUrl;
                        video.snapshot_url = response.getData().snapshot;
                        callback.onSuccess(video);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(logTag, "onError: upload", e);
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载封面 注意后台执行
     *
     * @param filePath 视频路径
     * @param timeMs   获取视频缩略图需要时间在视频中的位置，单位毫秒
     * @return Observable<VideoEntity>
     */
    private static Observable<VideoEntity> loadVideoThumbnail(final String filePath, final long timeMs) {
        // A PublishSubject keeps no values, so the entity is seen only if the caller subscribes
        // before the main-thread onNext. An onError issued before return is still delivered to a
        // later subscriber as its terminal event.
        final PublishSubject<VideoEntity> subject = PublishSubject.create();
        if (TextUtils.isEmpty(filePath)) {
            subject.onError(new NullPointerException("file path is empty"));
            return subject;
        }
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource runs on the calling thread, so a bad path fails right away and is
            // handled by the catch below.
            retriever.setDataSource(filePath);
            Observable.just(filePath)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, VideoEntity>() {
                        @Override
                        public VideoEntity apply(String s) throws Exception {
                            try {
                                // timeMs is in milliseconds and getFrameAtTime takes microseconds,
                                // so 500 becomes 500000. OPTION_CLOSEST_SYNC returns the sync
                                // frame nearest that time, not always the exact one.
                                Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                // Duration metadata is a string in milliseconds. A null or
                                // non-numeric value makes Integer.parseInt throw, and the error
                                // reaches the subject through onError.
                                long videoDuration = Integer.parseInt(duration);
                                VideoEntity entity = new VideoEntity();
                                entity.filePath = s;
                                // getFrameAtTime can return null, so the entity may carry a null
                                // bitmap while still succeeding.
                                entity.bitmap = bitmap;
                                entity.video_duration = videoDuration;
                                return entity;
                            } finally {
                                // Released after both reads, or on failure; this retriever is not used again.
                                retriever.release();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<VideoEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VideoEntity videoEntity) {
                            onThumbnailReady(videoEntity);
                        }

                        private void onThumbnailReady(VideoEntity videoEntity) {
                            // Forwards the finished entity, on the main thread, to the subject the
                            // caller holds.
                            subject.onNext(videoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            subject.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return subject;
        } catch (Exception e) {
            // Reached only from setDataSource or from building the chain; errors inside map go to
            // the observer's onError instead.
            e.printStackTrace();
            retriever.release();
            subject.onError(e);
        }
        return subject;
    }

    /**
     * 播放视频
     */
    public static void playVideo(final String path, final Context context, final ReportPage fromPage) {
        // The rationale map names WRITE_EXTERNAL_STORAGE, while READ_EXTERNAL_STORAGE is the
        // permission requested both here and in the inner PermissionRequest.
        HashMap<String, String> allPermissions = new HashMap<>();
        allPermissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取本地视频文件");
        PermissionHelper.requestPermissions(context,
                new Action() {
                    @Override
                    public void run() throws Exception {
                        PermissionRequest.create().activity(context).showRationale(true).permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                                .onGranted(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {
                                        // The path is checked only after permission is granted, so
                                        // the prompt still appears for an empty path, and then
                                        // nothing opens.
                                        if (!TextUtils.isEmpty(path)) {
                                            UrlRouter.build("playvideo").withPage(fromPage).withParam("video_path", path).navigate(context);
                                        }
                                    }
                                })
                                .reasonProvider(new PermissionRequest.PermissionReasonProvider() {
                                    @Override
                                    public String reasonForPermission() {
                                        return "";
                                    }
                                }).onDenied(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {

                                    }
                                }).onNeverAsk(new PermissionRequest.PermissionResultCallback() {
                                    @Override
                                    public void onResult(List<String> permissionList) {

                                    }
                                }).request();
                    }
                },
                allPermissions,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

}
