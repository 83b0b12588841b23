/*
 * Shared helpers that copy a message's send results onto its stored database row.
 */
package com.brinotia.innotechchat.sdk;

import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.utils.LogUtils;

public class MsgClientBase {

    /**
     * A null message is ignored without logging, unlike updateMsg.
     */
    protected static void updateMsgStatus(Msg msg, int status) {
        if (msg != null) {
            msg.setStatus(status);
            updateMsg(msg);
        }
    }

    public static void updateMsg(Msg msg) {
        if (msg == null) {
            LogUtils.e("消息不能为空");
            return;
        }
        // The stored row is found by session and client message id; if none matches, nothing is
        // written. Only msg_id, left_msg_id, read, status and content are copied.
        MsgDB msgDB = DbUtils.getMsgDBByClientMsgId(msg.getSession_id(), msg.getClient_msg_id());
        if (msgDB != null) {
            msgDB.setMsg_id(msg.getMsg_id());
            msgDB.setLeft_msg_id(msg.getLeft_msg_id());
            msgDB.setRead(msg.isRead());
            msgDB.setStatus(msg.getStatus());
            msgDB.setContent(msg.getContent());
            msgDB.save();
        }
    }
}
