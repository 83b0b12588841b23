/*
 * Static entry points for one-to-one chat: conversation (thread) upkeep, paged message loading,
 * and saving, uploading and sending messages. Messages and threads are looked up by a session id
 * that SessionUtil builds from two uids, and DbUtils, MsgDB and ThreadDB hold the local copies
 * that every method reads or writes. Loading either answers from the database and notifies each
 * registered IMEventReceiver, or hands a ranged request to MsgDispatcher or ChatManager, whose
 * reply is handled elsewhere. Outgoing messages are first written locally through saveMsgToDB;
 * media is then uploaded through okhttp callbacks and the outcome is recorded in the message
 * status or reported to a callback.
 */
package com.brinotia.innotechchat.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.callback.UploadResCallback;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.DeleteThreadRequest;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgContentImage;
import com.brinotia.innotechchat.data.MsgContentImages;
import com.brinotia.innotechchat.data.MsgContentVoice;
import com.brinotia.innotechchat.data.MsgExt1;
import com.brinotia.innotechchat.data.Peer;
import com.brinotia.innotechchat.data.Session;
import com.brinotia.innotechchat.data.ThreadMsgs;
import com.brinotia.innotechchat.data.ThreadMsgsRequest;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;
import com.brinotia.innotechchat.data.UpdateThreadOffsetRequest;
import com.brinotia.innotechchat.data.UploadResponse;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.IMDatabase;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.db.ThreadDB;
import com.brinotia.innotechchat.service.MsgDispatcher;
import com.brinotia.innotechchat.service.NetworkService;
import com.brinotia.innotechchat.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds no state of its own. Shared state lives in ITMessageClient statics and the local database.
 */
public class SingleChatClient {

    /**
     * 初始化我的会话
     */
    public static void refreshConversation(){
        // The shared ITMessageClient.since is reset before refreshThreads runs, so the refresh
        // sees 0; swapping the two lines would refresh with the old value.
        ITMessageClient.since = 0;
        MsgDispatcher.refreshThreads();
    }

    public static void loadConversation(){
        ITMessageClient.loadThreads();
    }

    /**
     * 删除跟对方的聊天消息
     * @param toUid
     */
    public static void deleteConversation(String toUid){
        // The local thread is removed first if it exists. The server request below is sent even
        // when no local thread was found.
        ThreadDB threadDB = DbUtils.getThreadBySessionId(SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), toUid));
        if(threadDB != null){
            DbUtils.deleteThreadDB(threadDB);
        }
        Session session = new Session(ITMessageClient.getUid(), toUid);
        DeleteThreadRequest deleteThreadRequest = new DeleteThreadRequest(session);
        // Request code 37 carries the JSON form of a DeleteThreadRequest built from the current
        // uid and toUid.
        ChatManager.getInstance().sendRequest(37, new Gson().toJson(deleteThreadRequest));
    }

    /**
     * 标记进入某个会话会话位置
     * @param toUid 聊天会话对方的uid
     * @param lastMsg 上一个关闭会话前的最后一条消息
     */
    public static void updateConversationOffset(String toUid, Msg lastMsg){
        String fromUid = ITMessageClient.getUid();
        // "-1" is the uid value this method treats as no user; nothing changes locally or on the
        // server.
        if("-1".equals(fromUid)) {
            //无用户信息
            LogUtils.e("无用户信息，不修改");
            return ;
        }
        if(TextUtils.isEmpty(toUid) || lastMsg == null){
            LogUtils.e("更新自己已读位置，参数有误");
            return ;
        }
        //先从本地搜索会话id
        ThreadDB threadDB = DbUtils.getThreadBySessionId(SessionUtil.getSessionIdByUid(fromUid, toUid));
        if(threadDB != null) {
            // The offset only moves forward. With a stored offset of 120, a lastMsg whose useful
            // id is 118 or 120 sends nothing, and 121 goes on to the request.
            if (threadDB.getOffset() >= Msg.getUsefulMsgId(lastMsg)) {
                //如果本地的值大于修改值，不执行修改操作
                LogUtils.e("该会话本地的值大于修改值，不用修改");
                return;
            }
        }
        // Reached when there is no local thread or the id is ahead of it. No local offset is
        // written here; only the request is handed to MsgDispatcher.updateThreadOffset.
        UpdateThreadOffsetRequest request = new UpdateThreadOffsetRequest();
        request.setSession(new Session(fromUid, toUid));
        request.setMsg_id(Msg.getUsefulMsgId(lastMsg));
        MsgDispatcher.updateThreadOffset(request);
    }

    /**
     * 标记进入某个会话会话位置,只是修改本地，不请求服务器
     * @param fromUid 自己的uid
     * @param toUid 聊天会话对方的uid
     * @param offset 上一个关闭会话前的最后一条消息的msgId
     */
    public static void updateLocalConversationOffset(String fromUid, String toUid, long offset){
        //先从本地搜索会话id
        ThreadDB threadDB = DbUtils.getThreadBySessionId(SessionUtil.getSessionIdByUid(fromUid, toUid));
        // A missing thread is not created, and no server request is made in any case.
        if(threadDB != null) {
            // Stored 50 with offset 60 saves 60; stored 60 with offset 50 leaves the row
            // untouched.
            if (threadDB.getOffset() < offset) {
                //如果本地的值小于修改值，执行修改操作
                threadDB.setOffset(offset);
                DbUtils.saveThreadDB(threadDB);
            }
        }
    }

    /**
     * 加载聊天消息
     * 向服务器请求聊天记录
     * (和服务器同步最新数据)
     * @param toUid sessionId 的是对方的 uid
     * @param isFirst 是否是进入消息页面，第一次加载数据
     */
    public static void loadMsgs(Msg msg, String toUid, boolean isFirst) {
        // An empty toUid is reported synchronously to each receiver as code -1 with the error
        // text, so callers still get a response.
        if(TextUtils.isEmpty(toUid)){
            LogUtils.e("获取聊天消息，参数有误！");
            if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                    imEventReceiver.onThreadMsgsResponse(new ThreadMsgsResponse(-1, "获取聊天消息，参数有误！"));
                }
            }
            return;
        }
        // The two helpers differ in the boolean they pass to hasLocalMsgs and getMsgList, and in
        // whether the server range starts at the message id or one past it.
        if (isFirst){
            LogUtils.e("获取聊天消息，进入消息页面第一次加载！");
            // 加载第一页的数据，向服务器请求所有的最新的数据，和上次本地的最后一条消息id判断，看中间有没有缺失
            loadMsgsFirst(msg, toUid);
        }else {
            LogUtils.e("获取聊天消息，进入消息页面非第一次加载！");
            loadMsgsMore(msg, toUid);
        }
    }

    /**
     * 第一次请求
     * @param msg
     * @param toUid
     */
    private static void loadMsgsFirst(final Msg msg, final String toUid){
        // With no reference message, the newest page is requested from the server, and
        // LoadFirstCallback answers from the database whether the request succeeds or fails.
        if(msg == null){
            LogUtils.e("msg为空，拉取服务器最新一页消息数据");
            LoadFirstCallback callback = new LoadFirstCallback(toUid);
            Session session = new Session(ITMessageClient.getUid(), toUid, null);
            ThreadMsgsRequest request = new ThreadMsgsRequest(session);
            //从最新数据向前拉取,所以取 -1
            request.setFrom_msg_id(-1L);
            request.setTo_msg_id(-1L);
            // Page size 20, the same count the local queries use as the string "20".
            request.setMax(20);
            //不用服务器的历史数据,在第一次加载的时候使用
            request.setFetch_hist(false);
            // Request code 8 is sent with the callback and this method returns at once; receivers
            // hear only through LoadFirstCallback.
            ChatManager.getInstance().sendRequestWithCallback(8, new Gson().toJson(request), callback);
        }else {
            //msg不为空
            if(msg.getMsg_id() == 0 && msg.getLeft_msg_id() == 0){
                //本次是上一次发送消息失败在本地的data
                List<Msg> msgList = DbUtils.getMsgList(msg.getSession_id(), msg.getCreated());
                // Both ids are 0 here, so the local list is selected by the message's creation
                // time and nothing goes to the server.
                ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
                if(msgList == null) {
                    msgList = new ArrayList<>();
                }
                // msg is appended after the query results, so the list passed to prepareMsgList
                // always holds at least this message, even when the query returned null.
                msgList.add(msg);
                msgList = MsgDispatcher.prepareMsgList(msgList);
                response.setResult(new ThreadMsgs(msgList));
                // Receivers are notified synchronously on the caller's thread, unlike the server
                // path, which posts to the IM handler.
                if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                    for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                        imEventReceiver.onThreadMsgsResponse(response);
                    }
                }
            }else {
                //本地的最后一条消息
                if(MsgDispatcher.hasLocalMsgs(msg, true)){
                    // hasLocalMsgs decides between a local read and a server request; true here,
                    // false in loadMsgsMore.
                    LogUtils.e("拉取本地消息");
                    // Reads 20 local messages positioned at the id from Msg.getUsefulMsgId, with
                    // true as the last argument.
                    List<Msg> msgList = DbUtils.getMsgList(msg.getSession_id(), Msg.getUsefulMsgId(msg), "20", true);
                    // An empty local result sends no response at all on this path.
                    if(msgList != null && msgList.size() > 0) {
                        ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
                        msgList = MsgDispatcher.prepareMsgList(msgList);
                        response.setResult(new ThreadMsgs(msgList));
                        if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                            for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                                imEventReceiver.onThreadMsgsResponse(response);
                            }
                        }
                    }
                }else {
                    LogUtils.e("拉取服务器消息");
                    // The server range starts one past the local id, with -1 as the other bound
                    // and max 20; for example, id 500 asks from 501. The reply is handled inside
                    // MsgDispatcher, not here.
                    MsgDispatcher.requestThreadMsgs(toUid, null, Msg.getUsefulMsgId(msg) + 1, -1, 20);
                }
            }
        }
    }

    /**
     * 进入消息页面不是第一次加载
     * @param msg 当前消息页面显示的最上面一条消息
     * @param toUid 消息toUid
     */
    private static void loadMsgsMore(final Msg msg, String toUid){
        // A null msg falls back to the same server fetch as a first load.
        if(msg == null){
            LogUtils.e("msg为空，进入消息页面非第一次加载");
            //加载最新数据
            loadMsgsFirst(null, toUid);
        }else {
            // Unlike the first-load branch, msg itself is not added to the list, and an empty list
            // still produces a response with code 0 and no result.
            if(msg.getMsg_id() == 0 && msg.getLeft_msg_id() == 0){
                List<Msg> msgList = DbUtils.getMsgList(msg.getSession_id(), msg.getCreated());
                ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
                if(msgList != null && msgList.size() > 0) {
                    msgList = MsgDispatcher.prepareMsgList(msgList);
                    response.setResult(new ThreadMsgs(msgList));
                }
                if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                    for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                        imEventReceiver.onThreadMsgsResponse(response);
                    }
                }
            }else {
                //本地的最后一条消息
                if(MsgDispatcher.hasLocalMsgs(msg, false)){
                    LogUtils.e("拉取本地消息");
                    // Same local read as the first load, but with false as the last argument of
                    // both hasLocalMsgs and getMsgList.
                    List<Msg> msgList = DbUtils.getMsgList(msg.getSession_id(), Msg.getUsefulMsgId(msg), "20", false);
                    if(msgList != null && msgList.size() > 0) {
                        ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
                        msgList = MsgDispatcher.prepareMsgList(msgList);
                        response.setResult(new ThreadMsgs(msgList));
                        if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                            for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                                imEventReceiver.onThreadMsgsResponse(response);
                            }
                        }
                    }
                }else {
                    LogUtils.e("拉取服务器消息");
                    // Here the server range starts at the message id itself rather than one past
                    // it.
                    MsgDispatcher.requestThreadMsgs(toUid, null, Msg.getUsefulMsgId(msg), -1, 20);
                }
            }
        }

    }


    /**
     * 拉取最新消息
     * @param msg
     * @param toUid
     */
    public static void loadNewestMsgs(Msg msg, String toUid) {
        // Only toUid is checked. msg is read below without a null check, so callers must pass one.
        if(TextUtils.isEmpty(toUid)){
            return ;
        }
        Peer peer = new Peer();
        peer.setUid(toUid);
        // The id used is msg_id, or left_msg_id when msg_id is 0; it goes as the second bound,
        // with -1 as the first. The csid comes from a new Peer that only had its uid set.
        MsgDispatcher.requestThreadMsgs(peer.getUid(), peer.getCsid(), -1, msg.getMsg_id() == 0 ? msg.getLeft_msg_id() : msg.getMsg_id(), 20);
    }

    /**
     * 更新 sessionId 到 新的 sessionId
     * @param oldUid
     * @param newUid
     * @param toUid
     */
    public static void updateSessionIdOfThreadsAndMsgs(String oldUid, String newUid, String toUid) {
        // Both session ids pair toUid with a different own uid. Nothing happens when the old
        // session has no local thread.
        String oldSessionId = SessionUtil.getSessionIdByUid(oldUid, toUid);
        String newSessionId = SessionUtil.getSessionIdByUid(newUid, toUid);

        ThreadDB oldThread = DbUtils.getThreadBySessionId(oldSessionId);
        ThreadDB newThread = DbUtils.getThreadBySessionId(newSessionId);
        if(oldThread != null){
            if(newThread != null){
                //旧会话的数据更新到新用户上面,这里需要特殊处理，否则会聊天记录断层
                long oldMaxMsgId = DbUtils.getMaxMsgId(newSessionId);
                List<MsgDB> oldMsgDBList = DbUtils.getMsgDBList(oldSessionId);
                if(oldMsgDBList != null && oldMsgDBList.size() > 0){
                    for (MsgDB msgDB : oldMsgDBList) {
                        msgDB.setLeft_msg_id(oldMaxMsgId);
                        msgDB.setSession_id(newSessionId);
                        // to_uid is overwritten with newUid on every moved row, whichever side
                        // sent it; from_uid is left unchanged.
                        msgDB.setTo_uid(newUid);
                        msgDB.save();
                    }
                    // Element 0 of getMsgDBList supplies the new thread's last_update and
                    // snapshot, so the result depends on the order that query returns.
                    newThread.setLast_update(oldMsgDBList.get(0).getCreated());
                    newThread.setSnap_msg(oldMsgDBList.get(0));
                    DbUtils.saveThreadDB(newThread);
                }
                // The old thread row is deleted even when it had no messages to move.
                DbUtils.deleteThreadDB(oldThread);
            }else {
                //新用户下面没有聊天，直接把原来的整个消息历史更新即可
                List<MsgDB> oldMsgDBList = DbUtils.getMsgDBList(oldSessionId);
                if(oldMsgDBList != null && oldMsgDBList.size() > 0){
                    for (MsgDB msgDB : oldMsgDBList) {
                        msgDB.setSession_id(newSessionId);
                        msgDB.setTo_uid(newUid);
                        msgDB.save();
                    }
                }
                // Without a thread on the new side, messages keep their left_msg_id, and the old
                // thread is re-keyed and saved in place instead of deleted.
                oldThread.setSession_id(newSessionId);
                DbUtils.saveThreadDB(oldThread);
            }

        }
    }


    /**
     * 保存文字消息
     * @param text
     * @return
     */
    public static Msg saveTextMsg(String text, String fromUid, String toUid, int status){
        // The text must be non-empty. The message is only stored, as type 0 with no ext and
        // isDelete 0, and is not sent.
        if(TextUtils.isEmpty(text)){
            LogUtils.e("消息内容不能为空");
            return null;
        }
        return saveMsgToDB(0, text, null, fromUid, toUid, status, 0);
    }



    /**
     * 保存图片消息，并上传图片到服务器
     * @param content
     * @return
     */
    public static Msg savePictureMsg(final MsgContentImage content, String fromUid, String toUid, int status, final UploadResCallback callback) {
        // A null content or an empty path is rejected before anything is stored.
        if(content == null || TextUtils.isEmpty(content.getUrl())){
            LogUtils.e("消息内容有误");
            return null;
        }
        MsgContentImages images = new MsgContentImages();
        images.setUrls(new String[]{content.getUrl()});
        // The local record keeps the whole MsgContentImage JSON as content, with type 11 and the
        // image ext from MsgExt1.
        final Msg msg = saveMsgToDB(11, new Gson().toJson(content), new Gson().toJson(MsgExt1.getImageExt()), fromUid, toUid, status, 0);
        if(msg != null){
            //保存保存映射关系，后面修改本地发送数据，直接修改映射关系对应的记录即可
            DbUtils.saveImageMapping(msg.getClient_msg_id(), content.getUrl());
        }
        // The upload is attempted whether or not saveMsgToDB returned a message; updateMsgStatus
        // ignores null.
        File file = new File(content.getUrl());
        if(file.exists()){
            // Upload type 0 is used for pictures and 1 for voice.
            NetworkService.uploadFile(ITMessageClient.imContext, file, 0, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传图片失败，异常：" + e.getMessage());
                    callback.onFail(msg, "上传图片失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code() == 200){
                        // The body is read once as a string and parsed into UploadResponse; err 0
                        // counts as success.
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if(uploadResponse.getErr() == 0){
                            if(msg != null){
                                MsgContentImages images = new MsgContentImages();
                                images.setUrls(uploadResponse.getUrls());
                                // The new content, an MsgContentImages with the server URLs, is
                                // set only on the in-memory msg; this method does not save it.
                                msg.setContent(new Gson().toJson(images));
                                //图片发送成功后，数据消息由上层修改，直接保存到本地即可
                                callback.onSuccess(msg);
                            }else {
                                updateMsgStatus(msg, 4);
                                LogUtils.e("上传图片失败，msg为空");
                                callback.onFail(msg, "上传图片失败，msg为空");
                            }
                        }else {
                            // A nonzero err and a non-200 code both store status 4 before
                            // callback.onFail, the same status every failure branch sets.
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传图片失败，原因：" + uploadResponse.getMsg());
                            callback.onFail(msg, "上传图片失败，原因：" + uploadResponse.getMsg());
                        }
                    }else {
                        updateMsgStatus(msg, 4);
                        LogUtils.e("上传图片失败，code：" + response.code());
                        callback.onFail(msg, "上传图片失败，code：" + response.code());
                    }
                }
            });
        }else {
            // A missing file fails at once: the record saved above is marked with status 4, and
            // callback.onFail runs before this method returns.
            updateMsgStatus(msg, 4);
            LogUtils.e("图片不存在，路径：" + content.getUrl());
            callback.onFail(msg, "图片不存在，路径：" + content.getUrl());
        }
        // Returns the stored message, or null when saveMsgToDB refused. The upload result arrives
        // later through the callback.
        return msg;
    }



    /**
     * 上传图片消息
     * @param msg
     */
    public static void uploadPictureMsg(final Msg msg, final UploadResCallback callback) {
        if(msg == null){
            LogUtils.e("消息不能为空");
            return ;
        }
        // The content is parsed as a single MsgContentImage, the form savePictureMsg stores before
        // upload, not the MsgContentImages form written after a successful upload.
        final MsgContentImage content = new Gson().fromJson(msg.getContent(), MsgContentImage.class);
        File file = new File(content.getUrl());
        if(file.exists()){
            NetworkService.uploadFile(ITMessageClient.imContext, file, 0, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传图片失败，异常：" + e.getMessage());
                    callback.onFail(msg, "上传图片失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code() == 200){
                        UploadResponse res = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if(res.getErr() == 0){
                            if(msg != null){
                                MsgContentImages images = new MsgContentImages();
                                images.setUrls(res.getUrls());
                                // Content switches to the URL-list form, the same result as in
                                // savePictureMsg, and is handed to callback.onSuccess unsaved.
                                msg.setContent(new Gson().toJson(images));
                                //图片发送成功后，数据消息由上层修改，直接保存到本地即可
                                callback.onSuccess(msg);
                            }else {
                                updateMsgStatus(msg, 4);
                                LogUtils.e("上传图片失败，msg为空");
                                callback.onFail(msg, "上传图片失败，msg为空");
                            }
                        }else {
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传图片失败，原因：" + res.getMsg());
                            callback.onFail(msg, "上传图片失败，原因：" + res.getMsg());
                        }
                    }else {
                        updateMsgStatus(msg, 4);
                        LogUtils.e("上传图片失败，code：" + response.code());
                        callback.onFail(msg, "上传图片失败，code：" + response.code());
                    }
                }
            });
        }else {
            updateMsgStatus(msg, 4);
            LogUtils.e("图片不存在，路径：" + content.getUrl());
            callback.onFail(msg, "图片不存在，路径：" + content.getUrl());
        }
    }


    /**
     * 保存语音消息，并上传语音到服务器
     * @param content  MsgContentVoice
     * @return
     */
    public static Msg saveVoiceMsg(final MsgContentVoice content, String fromUid, String toUid, int status, final UploadResCallback callback) {
        if(content == null || TextUtils.isEmpty(content.getUrl())){
            LogUtils.e("消息内容有误");
            return null;
        }

        // Stored as type 3 with the voice ext. The path mapping is keyed by client_msg_id so the
        // record can be found later.
        final Msg msg = saveMsgToDB(3, new Gson().toJson(content), new Gson().toJson(MsgExt1.getVoiceExt()), fromUid, toUid, status, 0);
        if(msg != null){
            //保存保存映射关系，后面修改本地发送数据，直接修改映射关系对应的记录即可
            DbUtils.saveVoiceMapping(msg.getClient_msg_id(), content.getUrl());
        }
        File file = new File(content.getUrl());
        if(file.exists()){
            NetworkService.uploadFile(ITMessageClient.imContext, file, 1, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传语音失败，异常：" + e.getMessage());
                    callback.onFail(msg, "上传语音失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code() == 200){
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if(uploadResponse.getErr() == 0){
                            if(msg != null){
                                // Unlike pictures, the voice content keeps its MsgContentVoice
                                // shape and only its url changes, to the first returned URL; urls
                                // [a, b] keep a.
                                MsgContentVoice content = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
                                content.setUrl(uploadResponse.getUrls()[0]);
                                msg.setContent(new Gson().toJson(content));
                                //语音发送成功后，数据消息由上层修改，直接保存到本地即可
                                callback.onSuccess(msg);
                            }else {
                                updateMsgStatus(msg, 4);
                                LogUtils.e("上传语音失败，msg为空");
                                callback.onFail(msg, "上传语音失败，msg为空");
                            }
                        }else {
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传语音失败，原因：" + uploadResponse.getMsg());
                            callback.onFail(msg, "上传语音失败，原因：" + uploadResponse.getMsg());
                        }
                    }else {
                        updateMsgStatus(msg, 4);
                        LogUtils.e("上传语音失败，code：" + response.code());
                        callback.onFail(msg, "上传语音失败，code：" + response.code());
                    }
                }
            });
        }else {
            // Same immediate failure as for pictures: status 4, then callback.onFail before
            // returning.
            updateMsgStatus(msg, 4);
            LogUtils.e("语音不存在，路径：" + content.getUrl());
            callback.onFail(msg, "语音不存在，路径：" + content.getUrl());
        }
        return msg;
    }



    /**
     * 上传语音消息
     * @param msg
     */
    public static void uploadVoiceMsg(final Msg msg, final UploadResCallback callback) {
        if(msg == null){
            LogUtils.e("消息不能为空");
            return ;
        }
        // The url is read from the stored MsgContentVoice JSON. After a successful upload
        // elsewhere, that url holds the server URL instead of a local path.
        final MsgContentVoice content = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
        File file = new File(content.getUrl());
        if(file.exists()){
            NetworkService.uploadFile(ITMessageClient.imContext, file, 1, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传语音失败，异常：" + e.getMessage());
                    callback.onFail(msg, "上传语音失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code() == 200){
                        UploadResponse uploadResponse = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        if(uploadResponse.getErr() == 0){
                            if(msg != null){
                                MsgContentVoice content = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
                                content.setUrl(uploadResponse.getUrls()[0]);
                                msg.setContent(new Gson().toJson(content));
                                //语音发送成功后，数据消息由上层修改，直接保存到本地即可
                                callback.onSuccess(msg);
                            }else {
                                updateMsgStatus(msg, 4);
                                LogUtils.e("上传语音失败，msg为空");
                                callback.onFail(msg, "上传语音失败，msg为空");
                            }
                        }else {
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传语音失败，原因：" + uploadResponse.getMsg());
                            callback.onFail(msg, "上传语音失败，原因：" + uploadResponse.getMsg());
                        }
                    }else {
                        updateMsgStatus(msg, 4);
                        LogUtils.e("上传语音失败，code：" + response.code());
                        callback.onFail(msg, "上传语音失败，code：" + response.code());
                    }
                }
            });
        }else {
            updateMsgStatus(msg, 4);
            LogUtils.e("语音不存在，路径：" + content.getUrl());
            callback.onFail(msg, "语音不存在，路径：" + content.getUrl());
        }
    }


    /**
     * 修改消息状态
     * @param msg
     * @param status 目标状态
     */
    private static void updateMsgStatus(Msg msg, int status){
        // Null is tolerated, so upload failures can call this whether or not a message was saved.
        // The change is persisted through updateMsg.
        if(msg != null){
            msg.setStatus(status);
            updateMsg(msg);
        }
    }

    /**
     * 保存自定义消息
     * @param type
     * @param content
     * @param ext
     * @return
     */
    public static Msg saveCustomMsg(int type, String content, String ext, String fromUid, String toUid, int status, int isDelete){
        // Only content is checked here; the uids are checked in saveMsgToDB, and type, ext, status
        // and isDelete are stored as given.
        if(TextUtils.isEmpty(content)){
            LogUtils.e("消息内容不能为空");
            return null;
        }
        return saveMsgToDB(type, content, ext, fromUid, toUid, status, isDelete);
    }


    /**
     * 修改消息,更新后，立即更新UI
     * @param msg
     */
    public static void updateMsg(Msg msg){
        if(msg == null){
            LogUtils.e("消息不能为空");
            return ;
        }
        // The row is found by session id and client_msg_id, not by msg_id, so it can be found
        // before a server id exists. Only msg_id, left_msg_id, read, status and content are
        // copied; fields such as ext and type keep their stored values.
        MsgDB msgDB = DbUtils.getMsgDBByClientMsgId(msg.getSession_id(), msg.getClient_msg_id());
        if(msgDB != null){
            msgDB.setMsg_id(msg.getMsg_id());
            msgDB.setLeft_msg_id(msg.getLeft_msg_id());
            msgDB.setRead(msg.isRead());
            msgDB.setStatus(msg.getStatus());
            msgDB.setContent(msg.getContent());
            msgDB.save();
        }
    }

    /**
     * 修改消息的ext
     * @param sessionId
     * @param clientMsgId
     * @param ext
     */
    public static void updateMsgExt(String sessionId, String clientMsgId, String ext){
        if(TextUtils.isEmpty(sessionId)){
            LogUtils.e("session id不能为空");
            return ;
        }
        if(TextUtils.isEmpty(clientMsgId)){
            LogUtils.e("客户端消息id不能为空");
            return ;
        }
        MsgDB msg = DbUtils.getMsgDBByClientMsgId(sessionId, clientMsgId);
        if(msg != null){
            // A null ext is stored as an empty string. A missing row is skipped without any log.
            msg.setExt(ext == null ? "" : ext);
            msg.save();
            LogUtils.e("更新消息ext结束");
        }
    }

    /**
     * 删除消息,不会立即删除，而是标记删除
     * @param msg
     */
    public static void deleteMsg(Msg msg){
        if(msg == null){
            LogUtils.e("消息不能为空");
            return ;
        }
        // The row is never removed: the thread snapshot is fixed first, then status 5 is written
        // at the end.
        MsgDB msgDB = DbUtils.getMsgDBByClientMsgId(msg.getSession_id(), msg.getClient_msg_id());
        if(msgDB != null){
            //如果删除的消息是最后一条
            ThreadDB threadDB = DbUtils.getThreadBySessionId(msg.getSession_id());
            if(threadDB != null){
                if(threadDB.getSnap_msg() != null){
                    // A replacement is searched for only when the thread's snapshot is this very
                    // message.
                    if(threadDB.getSnap_msg().getClient_msg_id().equals(msg.getClient_msg_id())){
                        //需要找到上面一条消息，作为会话的最后一条消息显示
                        String sessionId = msg.getSession_id();
                        // Rows from getMsgDBList(sessionId, false) are sorted by MsgDB's natural
                        // order. The first row that is neither this message nor a hidden type
                        // becomes the snapshot; sorted rows [this, hidden, text] pick the text
                        // row.
                        List<MsgDB> msgDBList = DbUtils.getMsgDBList(sessionId, false);
                        if(msgDBList != null && msgDBList.size() > 0){
                            //先排序
                            Collections.sort(msgDBList);
                            LogUtils.eDebug("消息列表：" + new Gson().toJson(msgDBList));
                            boolean isExistMsg = false;
                            for (MsgDB msgDB0 : msgDBList) {
                                if(msgDB0.getClient_msg_id().equals(msgDB.getClient_msg_id())){
                                    continue;
                                }else {
                                    if(MsgDispatcher.isHiddenMsgType(msgDB0.getType())){
                                        continue;
                                    }else {
                                        //合适的最后一条消息
                                        LogUtils.e("找到合适的最后一条消息");
                                        threadDB.setSnap_msg(msgDB0);
                                        isExistMsg = true;
                                        break;
                                    }
                                }
                            }
                            // With no candidate the snapshot is cleared; last_update is not
                            // changed on any branch.
                            if(!isExistMsg){
                                LogUtils.e("没有找到合适的最后一条消息");
                                //没有找到最后一条消息
                                threadDB.setSnap_msg(null);
                            }
                            DbUtils.saveThreadDB(threadDB);
                        }else {
                            LogUtils.e("没有找到最后一条消息");
                            threadDB.setSnap_msg(null);
                            DbUtils.saveThreadDB(threadDB);
                        }
                    }
                }
            }
            // Status 5 is set even when no thread exists or the snapshot was another message.
            msgDB.setStatus(5);
            msgDB.save();
        }
    }

    /**
     * 在本地聊天页面添加文字消息
     * @param toUid
     * @param text
     */
    public static Msg sendLocalTextMsgToUid(String toUid, String text) {
        // Builds a read, status 3 text message from the current user to toUid and writes it only
        // through MsgDB.saveMsg; no thread is created or updated, unlike saveMsgToDB.
        Msg msg = Msg.getBaseMsg();
        // Msg.getBaseMsg may return null; then nothing is saved and null is returned.
        if(msg != null){
            msg.setType(0);
            msg.setContent(text);
            String sessionId = SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), toUid);
            msg.setSession_id(sessionId);
            //消息设置为已读
            msg.setRead(true);
            msg.setStatus(3);
            // left_msg_id is taken from the session's current max msg id.
            msg.setLeft_msg_id(DbUtils.getMaxMsgId(sessionId));
            msg.setFrom_uid(ITMessageClient.getUid());
            msg.setTo_uid(toUid);
            MsgDB.saveMsg(msg);
        }
        return msg;
    }

    /**
     * 插入本地对方发给自己的文字消息,其他用户看不见
     * @param fromUid
     * @param text
     * @return
     */
    public static Msg sendLocalTextMsgToSelf(String fromUid, String text) {
        // Mirror of sendLocalTextMsgToUid with the direction swapped: fromUid is the sender and
        // the current user the receiver, in the same session id.
        Msg msg = Msg.getBaseMsg();
        if(msg != null){
            msg.setType(0);
            msg.setContent(text);
            String sessionId = SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), fromUid);
            msg.setSession_id(sessionId);
            //消息设置为已读
            msg.setRead(true);
            msg.setStatus(3);
            msg.setLeft_msg_id(DbUtils.getMaxMsgId(sessionId));
            msg.setFrom_uid(fromUid);
            msg.setTo_uid(ITMessageClient.getUid());
            MsgDB.saveMsg(msg);
        }
        return msg;
    }

    /**
     * 发送文字消息到服务器
     * @param text
     */
    public static Msg sendTextMsgToServer(String toUid, String text) {
        // Saved with status 1, an empty ext and the current uid as sender, then handed to
        // MsgDispatcher.send. text is not checked for emptiness here, unlike saveTextMsg.
        Msg msg = saveMsgToDB(0, text, "", toUid);
        if(msg != null){
            MsgDispatcher.send(msg);
        }
        return msg;
    }


    /**
     * 发送图片消息到服务器
     * @param content
     */
    public static void sendPicture(String toUid, MsgContentImage content) {
        // content must not be null. The message is saved only when the file exists. A failure or a
        // nonzero err stores it as failed (status 4); a non-200 response leaves its status unchanged.
        File file = new File(content.getUrl());
        if(file.exists()){
            final Msg msg = sendPictureToDB(new String[]{content.getUrl()}, toUid);
            // No callback is taken, so results show only in the stored status and the logs.
            NetworkService.uploadFile(ITMessageClient.imContext, file, 0, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传图片失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code() == 200){
                        UploadResponse res = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        // On success the send is delegated to ITMessageClient.sendPictureToServer
                        // with every returned URL.
                        if(res.getErr() == 0){
                            //图片上传成功,发送图片消息
                            ITMessageClient.sendPictureToServer(msg, res.getUrls());
                        }else {
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传图片失败，原因：" + res.getMsg());
                        }
                    }
                }
            });
        }else {
            LogUtils.e("图片不存在，路径：" + content.getUrl());
        }
    }


    /**
     * 发送语音消息到服务器
     * @param content
     * @param toUid
     */
    public static void sendVoice(String toUid, MsgContentVoice content){
        // content must not be null. When the file is missing, nothing is saved and only a log line
        // is written.
        File file = new File(content.getUrl());
        if(file.exists()){
            // Goes through the four-argument saveMsgToDB, so status is 1 and the sender is the
            // current uid.
            final Msg msg = saveMsgToDB(3, new Gson().toJson(content), new Gson().toJson(MsgExt1.getVoiceExt()), toUid);
            NetworkService.uploadFile(ITMessageClient.imContext, file, 1, "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateMsgStatus(msg, 4);
                    LogUtils.e("上传语音失败，异常：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-200 response leaves the stored status unchanged, as in sendPicture.
                    if(response.code() == 200){
                        UploadResponse res = new Gson().fromJson(response.body().string(), UploadResponse.class);
                        // Only the first returned URL is passed to sendVoiceToServer.
                        if(res.getErr() == 0){
                            //语音上传成功,发送语音消息
                            ITMessageClient.sendVoiceToServer(msg, res.getUrls()[0]);
                        }else {
                            updateMsgStatus(msg, 4);
                            LogUtils.e("上传语音失败，原因：" + res.getMsg());
                        }
                    }
                }
            });
        }else {
            LogUtils.e("语音不存在，路径：" + content.getUrl());
        }
    }


    /**
     * 把自己发送的消息记录保存在本地数据库
     * @param type
     * @param content
     * @param ext
     * @param toUid
     * @return
     */
    private static Msg saveMsgToDB(int type, String content, String ext, String toUid){
        // Fills in the current uid as sender, status 1 and isDelete 0.
        return saveMsgToDB(type, content, ext, ITMessageClient.getUid(), toUid, 1, 0);
    }

    /**
     * 把消息记录保存在本地数据库
     * @param type
     * @param content
     * @param ext
     * @param fromUid
     * @param toUid
     * @param isDelete
     * @return
     */
    private static Msg saveMsgToDB(int type, String content, String ext, String fromUid, String toUid, int status, int isDelete){
        // Both uids must be non-empty; otherwise null is returned and nothing is written.
        if(TextUtils.isEmpty(fromUid)){
            LogUtils.e("发送用户uid不能为空");
            return null;
        }
        if(TextUtils.isEmpty(toUid)){
            LogUtils.e("接收用户uid不能为空");
            return null;
        }
        // Msg.getBaseMsg may return null, in which case null is returned without saving.
        Msg msg = Msg.getBaseMsg();
        if(msg != null){
            msg.setType(type);
            msg.setContent(content);
            String sessionId = SessionUtil.getSessionIdByUid(fromUid, toUid);
            msg.setSession_id(sessionId);
            msg.setExt(ext);
            msg.setFrom_uid(fromUid);
            msg.setTo_uid(toUid);
            msg.setStatus(status);
            // isDelete goes into the state field, separate from status. The next step takes
            // left_msg_id from the session's max msg id, read before this message is stored.
            msg.setState(isDelete);
            //保存 left_msg_id
            msg.setLeft_msg_id(DbUtils.getMaxMsgId(sessionId));
            ThreadDB threadDB = DbUtils.getThreadBySessionId(msg.getSession_id());
            // With no thread yet, a Thread built from msg is saved through ThreadDB.save; this
            // branch does not call MsgDB.saveMsg.
            if(threadDB == null){
                com.brinotia.innotechchat.data.Thread thread = new com.brinotia.innotechchat.data.Thread(msg, ITMessageClient.getUid());
                ThreadDB.save(thread);
            }else {
                MsgDB.saveMsg(msg);
                // Hidden types are stored but never move the thread's last_update or snapshot.
                if(!MsgDispatcher.isHiddenMsgType(type)){
                    // last_update only moves forward: created 1000 over a stored 900 updates it,
                    // and 800 does not.
                    if(msg.getCreated() > threadDB.getLast_update()){
                        threadDB.setLast_update(msg.getCreated());
                    }
                    // The snapshot is re-read from the database by client_msg_id, so MsgDB.saveMsg
                    // above must run first or the lookup would not find the row.
                    threadDB.setSnap_msg(IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBByClientMsgId(msg.getClient_msg_id()));
                    DbUtils.saveThreadDB(threadDB);
                }
            }
        }
        return msg;
    }

    /**
     * 保存图片消息到数据库
     * @param imageUrls
     * @param toUid
     */
    private static Msg sendPictureToDB(String[] imageUrls, String toUid) {
        // imageUrls needs at least one element, since element 0 is mapped. The record uses type
        // 11, status 1 and the current uid as sender.
        MsgContentImages content = new MsgContentImages();
        content.setUrls(imageUrls);
        Msg msg = saveMsgToDB(11, new Gson().toJson(content), new Gson().toJson(MsgExt1.getImageExt()), toUid);
        //保存保存映射关系，后面修改本地发送数据，直接修改映射关系对应的记录即可
        if(msg != null){
            DbUtils.saveImageMapping(msg.getClient_msg_id(), imageUrls[0]);
        }
        return msg;
    }


}
