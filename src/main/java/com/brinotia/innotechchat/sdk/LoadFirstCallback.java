/*
 * Answers a first-page message request from the local database, whatever the server reply is:
 * onFailure and onSuccess run the same lookup for the session built from the current uid and
 * peerUid. Each asks DbUtils.getMsgList for up to 20 messages, tries getPreMsgDBList only when
 * that list is null or empty, and passes any hit through MsgDispatcher.prepareMsgList. The
 * response is posted to the IM handler, where each registered receiver gets onThreadMsgsResponse.
 * Its code is 0 even when neither query found anything and no result is set.
 */
package com.brinotia.innotechchat.sdk;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.callback.TCallback;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.ThreadMsgs;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.service.MsgDispatcher;
import com.brinotia.innotechchat.utils.LogUtils;

import java.util.List;

/**
 * 加载第一页消息
 * 如果和服务器同步失败，从本地最多拉20条最新的消息
 */
class LoadFirstCallback implements TCallback {
    /**
     * Fixed at construction. The session id is recomputed from this and the current uid on every
     * callback, so a change of the current uid in between is picked up.
     */
    private String peerUid;
    LoadFirstCallback(String peerUid){
        this.peerUid = peerUid;
    }
    @Override
    public void onFailure(String reason) {
        LogUtils.e("loadMsgsFirst onFailure" + SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), peerUid));
        final ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
        List<Msg> msgList = DbUtils.getMsgList(SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), peerUid), -1, "20", true);
        if(msgList != null && msgList.size() > 0){
            response.setResult(new ThreadMsgs(MsgDispatcher.prepareMsgList(msgList)));
        }else {
            msgList = DbUtils.getPreMsgDBList(SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), peerUid), "20");
            if(msgList != null && msgList.size() > 0){
                response.setResult(new ThreadMsgs(MsgDispatcher.prepareMsgList(msgList)));
            }
        }
        // Receivers are read and notified on the IM handler's thread once the post runs, not on
        // the thread that delivered this callback.
        ITMessageClient.getImHandler().post(new Runnable() {
            @Override
            public void run() {
                if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                    for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                        imEventReceiver.onThreadMsgsResponse(response);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        LogUtils.e("loadMsgsFirst onSuccess");
        final ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
        List<Msg> msgList = DbUtils.getMsgList(SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), peerUid), -1, "20", true);
        if(msgList != null && msgList.size() > 0){
            response.setResult(new ThreadMsgs(MsgDispatcher.prepareMsgList(msgList)));
        }else {
            msgList = DbUtils.getPreMsgDBList(SessionUtil.getSessionIdByUid(ITMessageClient.getUid(), peerUid), "20");
            if(msgList != null && msgList.size() > 0){
                response.setResult(new ThreadMsgs(MsgDispatcher.prepareMsgList(msgList)));
            }
        }
        // Same delivery as onFailure, done through ResponseRunnable instead of an inline Runnable.
        ITMessageClient.getImHandler().post(new ResponseRunnable(LoadFirstCallback.this, response));
    }
}
