/*
 * Sends and resends customer-service chat messages, picture and voice ones in particular. A
 * picture message is first saved through saveMsgToDB with its local file path as content. A voice
 * message is created by ITMessageClient.sendVoiceToDB. The file is then uploaded, and on success
 * the content is rewritten with the returned URLs and passed to MsgDispatcher.send. Every upload
 * failure path dispatches event 4 with the message wrapped in a SendRequest, and the first-send
 * methods also store status 4 through MsgClientBase.updateMsgStatus. Because a failed message
 * keeps a local path rather than an "http" URL, reSendMsg can tell that it needs re-uploading.
 */
package com.brinotia.innotechchat.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgContentImages;
import com.brinotia.innotechchat.data.MsgContentVoice;
import com.brinotia.innotechchat.data.MsgExt1;
import com.brinotia.innotechchat.data.SendRequest;
import com.brinotia.innotechchat.data.UploadResponse;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.IMDatabase;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.db.ThreadDB;
import com.brinotia.innotechchat.service.MsgDispatcher;
import com.brinotia.innotechchat.service.NetworkService;
import com.brinotia.innotechchat.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 智能客服聊天逻辑
 */
public class CsChatClient extends MsgClientBase {
    /**
     * Target bound in pixels for the longer side of a resized picture; images whose longer side is
     * below it are uploaded unchanged.
     */
    public static final int IMAGE_RESIZE_LIMIT = 1440;

    //-----------------------  消息发送部分(外部调用) ---------------------//
    /**
     * 单聊发送图片消息
     *
     * @param realPath    图片的本地路径
     * @param csid        客服标识
     * @param toUid       目标用户标识
     * @param toRole      目标用户角色
     * @param resizeImage 压缩不压缩
     * @return Msg 创建的消息实体
     */
    public static Msg sendPicture(final String realPath, String csid, String toUid, Integer toRole, boolean resizeImage) {
        // The content starts out holding the local path, so a failed upload leaves a non-http
        // value that reSendPicture later reads back as the file to upload.
        MsgContentImages contentImg = new MsgContentImages();
        contentImg.setUrls(new String[]{realPath});
        // Saved as type 11 with status 1 and state 0 before any upload; a null result (empty
        // current uid or csid) ends the send with nothing uploaded or dispatched.
        final Msg msg = saveMsgToDB(11, new Gson().toJson(contentImg),
                new Gson().toJson(MsgExt1.getImageExt()), ITMessageClient.getUid(), csid, toUid,
                1, 0, toRole);
        if (msg == null) {
            return null;
        }
        // The client message id to local path mapping is recorded whether or not the upload later
        // succeeds.
        DbUtils.saveImageMapping(msg.getClient_msg_id(), realPath);
        File file = new File(realPath);
        if (file.exists()) {
            // With resizing on, the upload uses whatever resizePicture returns, which is the
            // original file when no shrinking was needed or the cache copy could not be written.
            File sendImag = resizeImage ? resizePicture(file) : file;
            // The upload is asynchronous: the message is returned to the caller before either
            // callback runs, so the caller first sees it in its saved state.
            NetworkService.uploadFile(ITMessageClient.imContext, sendImag, 0, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Status 4 is written back to the stored row as well as set on the in-memory
                    // message.
                    updateMsgStatus(msg, 4);
                    MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                    LogUtils.e("上传图片失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        // body().string() reads and closes the body, which is why only the non-200
                        // branch closes the response explicitly.
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if (uploadResponse.getErr() != 0) {
                            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传图片失败，原因：" + uploadResponse.getMsg());
                        } else {
                            if (msg != null) {
                                MsgContentImages contentImg = new MsgContentImages();
                                // Replacing the local path with the server URLs is what makes
                                // reSendMsg treat this message as already uploaded on a later
                                // resend.
                                contentImg.setUrls(uploadResponse.getUrls());
                                msg.setContent(new Gson().toJson(contentImg));
                                MsgDispatcher.send(msg);
                            } else {
                                MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                                updateMsgStatus(msg, 4);
                                LogUtils.e("上传图片失败，msg为空");
                            }
                        }
                    } else {
                        MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                        updateMsgStatus(msg, 4);
                        LogUtils.e("上传图片失败，code：" + response.code());
                        response.close();
                    }
                }
            });
        } else {
            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
            updateMsgStatus(msg, 4);
            LogUtils.e("图片不存在，路径：" + realPath);
        }
        return msg;
    }

    /**
     * Re-uploads a picture whose content still holds the local path set by sendPicture; unlike
     * sendPicture, its failure paths only dispatch event 4 and leave the stored status as it was.
     */
    public static void reSendPicture(final Msg msg, boolean resizeImage) {
        if (msg == null) {
            LogUtils.e("消息不能为空");
            return;
        }

        MsgContentImages contentImg = new Gson().fromJson(msg.getContent(), MsgContentImages.class);
        // Only the first URL is used; for a message created by sendPicture it is the single local
        // path stored there.
        String realPath = contentImg.getUrls()[0];
        File file = new File(realPath);
        if (file.exists()) {
            File sendImag = resizeImage ? resizePicture(file) : file;
            NetworkService.uploadFile(ITMessageClient.imContext, sendImag, 0, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("上传图片失败，异常：" + e.getMessage());
                    MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if (uploadResponse.getErr() != 0) {
                            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                            LogUtils.e("上传图片失败，原因：" + uploadResponse.getMsg());
                        } else {
                            MsgContentImages contentImg = new MsgContentImages();
                            contentImg.setUrls(uploadResponse.getUrls());
                            msg.setContent(new Gson().toJson(contentImg));
                            MsgDispatcher.send(msg);
                        }
                    } else {
                        MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                        LogUtils.e("上传图片失败，code：" + response.code());
                        response.close();
                    }
                }
            });
        } else {
            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
            LogUtils.e("图片不存在，路径：" + realPath);
        }
    }

    /**
     * Voice counterpart of sendPicture, using upload type argument 1 instead of 0 and never
     * resizing. Because File.length() is 0 for a missing file, a missing recording is saved with
     * size 0 before the existence check fails it.
     */
    public static Msg sendVoice(Uri voiceUri, int seconds, String csid, String toUid, Integer toRole) {
        File fileAudio = new File(voiceUri.getPath());
        Msg msg = ITMessageClient.sendVoiceToDB(voiceUri.getPath(), String.valueOf(System.currentTimeMillis()), seconds, fileAudio.length(), csid, toUid, toRole);
        if (msg == null) {
            return null;
        }
        DbUtils.saveImageMapping(msg.getClient_msg_id(), voiceUri.getPath());
        if (fileAudio.exists()) {
            NetworkService.uploadFile(ITMessageClient.imContext, fileAudio, 1, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("上传语音失败，异常：" + e.getMessage());
                    updateMsgStatus(msg, 4);
                    MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if (uploadResponse.getErr() != 0) {
                            updateMsgStatus(msg, 4);
                            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                            LogUtils.e("上传语音失败，原因：" + uploadResponse.getMsg());
                        } else {
                            // Only the url field of the stored voice content is replaced with the
                            // first returned URL; the other fields set when the message was
                            // created are kept.
                            MsgContentVoice contentVoice = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
                            contentVoice.setUrl(uploadResponse.getUrls()[0]);
                            msg.setContent(new Gson().toJson(contentVoice));
                            MsgDispatcher.send(msg);
                        }
                    } else {
                        updateMsgStatus(msg, 4);
                        MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                        LogUtils.e("上传语音失败，code：" + response.code());
                        response.close();
                    }
                }
            });
        } else {
            updateMsgStatus(msg, 4);
            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
            LogUtils.e("语音不存在，路径：" + voiceUri.getPath());
        }
        return msg;
    }

    /**
     * Re-uploads a voice file whose content url still holds the local path; failures dispatch
     * event 4 without changing the stored status.
     */
    public static void reSendVoice(final Msg msg) {
        if (msg == null) {
            LogUtils.e("消息不能为空");
            return;
        }
        MsgContentVoice contentVoice = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
        String realPath = contentVoice.getUrl();
        File file = new File(realPath);
        if (file.exists()) {
            NetworkService.uploadFile(ITMessageClient.imContext, file, 1, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("上传语音失败，异常：" + e.getMessage());
                    MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if (uploadResponse.getErr() != 0) {
                            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                            LogUtils.e("上传语音失败，原因：" + uploadResponse.getMsg());
                        } else {
                            MsgContentVoice contentVoice = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
                            contentVoice.setUrl(uploadResponse.getUrls()[0]);
                            msg.setContent(new Gson().toJson(contentVoice));
                            MsgDispatcher.send(msg);
                        }
                    } else {
                        MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
                        LogUtils.e("上传语音失败，code：" + response.code());
                        response.close();
                    }
                }
            });
        } else {
            MsgDispatcher.dispatch(4, new MsgDispatcher(4, new Gson().toJson(new SendRequest(msg))));
            LogUtils.e("语音不存在，路径：" + contentVoice.getUrl());
        }
    }

    /**
     * 重发消息
     *
     * @param resizePic 是否压缩图片
     */
    public static void reSendMsg(Msg msg, boolean resizePic) {
        // Type 11 and type 3 messages whose content has no "http" still point at a local file and
        // go through re-upload. Every other case, including a null msg, goes straight to
        // MsgDispatcher.send.
        if (msg != null && 11 == msg.getType() && !msg.getContent().contains("http")) {
            reSendPicture(msg, resizePic);
        } else if (msg != null && 3 == msg.getType() && !msg.getContent().contains("http")) {
            reSendVoice(msg);
        } else {
            MsgDispatcher.send(msg);
        }
    }


    /**
     * Returns null without saving when from_uid or csid is empty. The session id is built from
     * the current uid and csid ("csu:uid:csid"), not from from_uid.
     */
    public static Msg saveMsgToDB(int type, String content, String ext, String from_uid, String csid, String to_uid,
                                   int status, int state, Integer toRole) {
        // Validation runs before any database work, so a rejected call leaves no message or thread
        // behind.
        if (TextUtils.isEmpty(from_uid)) {
            LogUtils.e("发送用户uid不能为空");
            return null;
        }
        if (TextUtils.isEmpty(csid)) {
            LogUtils.e("客服id不能为空");
            return null;
        }
        Msg msg = Msg.getBaseMsg();
        msg.setType(type);
        msg.setContent(content);
        String sessionId = SessionUtil.getSessionId(ITMessageClient.getUid(), csid);
        msg.setSession_id(sessionId);
        msg.setExt(ext);
        msg.setFrom_uid(from_uid);
        msg.setTo_csid(csid);
        // A null or empty to_uid is stored as an empty string.
        msg.setTo_uid(TextUtils.isEmpty(to_uid) ? "" : to_uid);

        msg.setStatus(status);
        msg.setState(state);
        msg.setTo_role(toRole);

        // Read before this message is saved, so it is the highest message id the session held
        // beforehand.
        msg.setLeft_msg_id(DbUtils.getMaxMsgId(sessionId));

        ThreadDB thread = DbUtils.getThreadBySessionId(msg.getSession_id());
        // For the first message of a session, a new thread built from the message and the current
        // uid is saved instead of updating an existing one.
        if (thread == null) {
            ThreadDB.save(new com.brinotia.innotechchat.data.Thread(msg, ITMessageClient.getUid()));
        } else {
            MsgDB.saveMsg(msg);
            // Hidden message types are saved but change neither the thread's last update time nor
            // its snapshot.
            if (!MsgDispatcher.isHiddenMsgType(type)) {
                // last_update only moves forward, so a message with an older created time cannot
                // pull it back.
                if (msg.getCreated() > thread.getLast_update()) {
                    thread.setLast_update(msg.getCreated());
                }
                // The snapshot is read back by client message id so the thread points at the row
                // just stored.
                thread.setSnap_msg(IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBByClientMsgId(msg.getClient_msg_id()));
                DbUtils.saveThreadDB(thread);
            }
        }
        return msg;
    }

    /**
     * 压缩图片
     */
    private static File resizePicture(File file) {
        int height;
        int width;
        int inSampleSize;
        int largest;
        Matrix matrix;
        Bitmap bitmap = null;
        File fileImage = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass only fills in outWidth and outHeight; no bitmap is allocated.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        height = options.outHeight;
        width = options.outWidth;
        options.inJustDecodeBounds = false;
        int resizeScale = IMAGE_RESIZE_LIMIT;
        largest = Math.max(height, width);
        // A longer side under the limit returns the original file without re-encoding; a side of
        // exactly 1440 continues and is rewritten as a PNG.
        if (largest < resizeScale) {
            return file;
        }
        // Integer division gives a coarse subsampling factor. For example, 4000x3000 gives
        // 4000/1440 = 2 and decodes to about 2000x1500. BitmapFactory applies power-of-two
        // factors, so the decoded size can still exceed the limit.
        inSampleSize = largest / resizeScale;
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        largest = Math.max(width, height);
        // Any remaining excess is scaled precisely: for 2000x1500 the scale is 1440/2000 = 0.72,
        // giving 1440x1080.
        if (largest > resizeScale) {
            final float scale = resizeScale / (float) largest;
            matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }

        File outputDir = ITMessageClient.imContext.getCacheDir();
        // The timestamp in the name gives each resize its own cache file.
        fileImage = new File(outputDir, "csim_mt_" + System.currentTimeMillis() + ".png");

        BufferedOutputStream baos = null;

        try {
            baos = new BufferedOutputStream(new FileOutputStream(fileImage));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            baos.flush();
            return fileImage;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
