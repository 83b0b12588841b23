/*
 * Chat message model. It is either copied field by field from a MsgDB row or started by getBaseMsg
 * with app, device, a generated client id and a creation time. Static helpers choose the usable id
 * (msg_id, else left_msg_id), judge send success or failure from status and age, and return a
 * local image path only while its file still exists. compareTo orders messages by usable id and
 * then by creation time.
 */
package com.brinotia.innotechchat.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.LocalImagesMapping;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.service.MsgDispatcher;
import com.brinotia.innotechchat.utils.DateUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 注意Msg与MsgDB减少重复代码。
 */
public class Msg implements Serializable, Comparable<Msg> {
    /**
     * Set by getBaseMsg as milliseconds times 1,000,000. It is also used as the compareTo
     * tie-break and as the age checked by isFail.
     */
    private long created;
    private long msg_id;
    /**
     * Used in place of msg_id whenever msg_id is 0; see getUsefulMsgId.
     */
    private long left_msg_id;
    private int status; // 本地自用状态，3发送成功，4发送失败
    private String client_msg_id;
    private String content;
    private String ext;

    private int app;
    private String device;
    private String from_uid;
    private String from_csid;
    private String session_id;
    private String group_id;
    private String to_uid;
    private String to_csid;
    private int state;
    private int type;
    private boolean isShowTime;
    /**
     * Defaults to true while isShowTime defaults to false. Neither flag is copied from MsgDB, so
     * both reset to these defaults when rebuilding from storage.
     */
    private boolean isNeedShowTime = true;
    private boolean isRead;
    /**
     * Boxed so it can be null, unlike the int fields. The MsgDB constructor copies it as is.
     */
    private Integer to_role;

    public Msg() {
    }

    /**
     * msgDB must be non-null. The constructor copies every stored field; only the two display-time
     * flags fall back to their defaults.
     */
    public Msg(MsgDB msgDB) {
        this.created = msgDB.getCreated();
        this.msg_id = msgDB.getMsg_id();
        this.left_msg_id = msgDB.getLeft_msg_id();
        this.app = msgDB.getApp();
        this.device = msgDB.getDevice();
        this.from_uid = msgDB.getFrom_uid();
        this.session_id = msgDB.getSession_id();
        this.state = msgDB.getState();
        this.from_csid = msgDB.getFrom_csid();
        this.to_uid = msgDB.getTo_uid();
        this.to_csid = msgDB.getTo_csid();
        this.group_id = msgDB.getGroup_id();
        this.client_msg_id = msgDB.getClient_msg_id();
        this.content = msgDB.getContent();
        this.type = msgDB.getType();
        this.ext = msgDB.getExt();
        this.isRead = msgDB.isRead();
        this.status = msgDB.getStatus();
        this.to_role = msgDB.getTo_role();
    }

    /**
     * app and device are filled only when ITMessageClient has them; otherwise app stays 0 and
     * device stays null. Each call gets a fresh client_msg_id from MsgDispatcher.
     */
    public static Msg getBaseMsg() {
        Msg msg = new Msg();
        if (ITMessageClient.getApp() != null) msg.setApp(ITMessageClient.getApp());
        if (!TextUtils.isEmpty(ITMessageClient.getDevice())) {
            msg.setDevice(ITMessageClient.getDevice());
        }
        msg.setClient_msg_id(MsgDispatcher.generateClientMsgId());
        // 毫秒转纳秒
        msg.setCreated(System.currentTimeMillis() * (long) 1000000);
        return msg;
    }

    /**
     * Returns 0 for a null message. If msg_id is 0, it falls back to left_msg_id; for example,
     * msg_id 0 with left_msg_id 57 yields 57.
     */
    public static long getUsefulMsgId(Msg msg) {
        if (msg == null) {
            return 0;
        } else if (msg.getMsg_id() == 0) {
            return msg.getLeft_msg_id();
        } else {
            return msg.getMsg_id();
        }
    }

    /**
     * msg must be non-null. Only status 3 counts as success.
     */
    public static boolean isSucceed(Msg msg) {
        return msg.getStatus() == 3;
    }

    /**
     * 条件1：status=4
     * 条件2：status不为3 并且 Msg.created超过5S
     */
    public static boolean isFail(Msg msg) {
        // isSucceed and isFail are not opposites. Status 3 short-circuits to not failed without
        // checking the time. Any status other than 3 or 4 is neither succeeded nor failed while
        // DateUtils.moreThan5s returns false.
        return msg.getStatus() == 4 ||
                (msg.getStatus() != 3 && DateUtils.moreThan5s(msg.getCreated()));
    }

    /**
     * 获取消息里本地图片的的地址
     *
     * @param msg
     * @return 不存在的话空字符串
     */
    public static String getLocalImageUrl(Msg msg) {
        if (msg != null) {
            // The mapping is looked up by client_msg_id, so the message must keep the client id it
            // had when the image was recorded.
            LocalImagesMapping mapping = DbUtils.getImageMapping(msg.getClient_msg_id());
            if (mapping != null) {
                String path = mapping.getLocalUrl();
                // A mapping whose path is empty, or whose file is no longer on disk, also yields
                // the empty string.
                if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
                    return path;
                }
            }
        }
        return "";
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public String getClient_msg_id() {
        return client_msg_id;
    }

    public void setClient_msg_id(String client_msg_id) {
        this.client_msg_id = client_msg_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    /**
     * A null argument is ignored and the current app is kept, so a missing value never unboxes.
     */
    public void setApp(Integer app) {
        if (app != null) this.app = app;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_csid() {
        return from_csid;
    }

    public void setFrom_csid(String from_csid) {
        this.from_csid = from_csid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_csid() {
        return to_csid;
    }

    public void setTo_csid(String to_csid) {
        this.to_csid = to_csid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    // 先按有效msg id排序，相同时再按created排序
    @Override
    public int compareTo(@NonNull Msg another) {
        // Messages are compared by usable id first; for example, 5 versus 7 returns -1. The result
        // is always -1, 0 or 1.
        long idDiff = getUsefulMsgId(this) - getUsefulMsgId(another);
        if (idDiff > 0) {
            return 1;
        } else if (idDiff < 0) {
            return -1;
        }
        // The tie-break covers messages with equal usable ids, such as two unsent ones where both
        // ids are 0. In that case created 100 versus 200 puts the first one earlier.
        long createdDiff = this.created - another.getCreated();
        if (createdDiff > 0) {
            return 1;
        } else if (createdDiff < 0) {
            return -1;
        }
        return 0;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNeedShowTime() {
        return isNeedShowTime;
    }

    public void setNeedShowTime(boolean needShowTime) {
        isNeedShowTime = needShowTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLeft_msg_id() {
        return left_msg_id;
    }

    public void setLeft_msg_id(long left_msg_id) {
        this.left_msg_id = left_msg_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Integer getTo_role() {
        return to_role;
    }

    public void setTo_role(Integer to_role) {
        this.to_role = to_role;
    }
}
