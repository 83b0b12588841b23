/*
 * Maps a chat message to a Room table keyed by its client-side message id, and orders messages for
 * display. A MsgDB is built either column by column or copied from a Msg. saveMsg and save write
 * it through the shared IMDatabase instance, which is obtained with ITMessageClient.imContext, so
 * that context must be set first. saveMsg skips a message whose nonzero msg_id is already stored
 * for its session, while a message with msg_id 0 is written on every call. compareTo puts the
 * largest usable id first and falls back to creation time.
 */
package com.brinotia.innotechchat.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.data.Msg;

import java.io.Serializable;

@Entity
public class MsgDB implements Serializable, Comparable<MsgDB> {

    private long created;
    private long msg_id;
    /**
     * Primary key of the table and must be non-null; ThreadDB rows point at it through their
     * snap_msg_id foreign key.
     */
    @NonNull
    @ColumnInfo(name = "client_msg_id")
    @PrimaryKey()
    private String client_msg_id;
    private String content;
    private int app;
    private String device;
    private String from_uid;
    private String from_csid;
    private String to_uid;
    private String to_csid;
    private String group_id;
    private String session_id;
    private int type;
    private String ext;
    private boolean isRead;
    private int status;
    private long left_msg_id;
    private int state;
    //对方的角色
    private Integer to_role;

    /**
     * Room maps each column to the parameter of the same name, so parameter names must keep
     * matching the fields; their order does not matter.
     */
    public MsgDB(long created, long msg_id, long left_msg_id, int app, String device, String from_uid, String session_id, int state, String from_csid, String to_uid,
                 String to_csid, String group_id, @NonNull String client_msg_id, String content, int type, String ext, boolean isRead, int status, Integer to_role) {
        this.created = created;
        this.msg_id = msg_id;
        this.left_msg_id = left_msg_id;
        this.app = app;
        this.device = device;
        this.from_uid = from_uid;
        this.session_id = session_id;
        this.state = state;
        this.from_csid = from_csid;
        this.to_uid = to_uid;
        this.to_csid = to_csid;
        this.group_id = group_id;
        this.client_msg_id = client_msg_id;
        this.content = content;
        this.type = type;
        this.ext = ext;
        this.isRead = isRead;
        this.status = status;
        this.to_role = to_role;
    }

    /**
     * Copies every field of msg one to one, so a new field in Msg that is not copied here is
     * dropped on save.
     */
    public MsgDB(Msg msg) {
        created = msg.getCreated();
        msg_id = msg.getMsg_id();
        left_msg_id = msg.getLeft_msg_id();
        app = msg.getApp();
        device = msg.getDevice();
        from_uid = msg.getFrom_uid();
        session_id = msg.getSession_id();
        state = msg.getState();
        from_csid = msg.getFrom_csid();
        to_uid = msg.getTo_uid();
        to_csid = msg.getTo_csid();
        group_id = msg.getGroup_id();
        client_msg_id = msg.getClient_msg_id();
        content = msg.getContent();
        type = msg.getType();
        ext = msg.getExt();
        isRead = msg.isRead();
        status = msg.getStatus();
        to_role = msg.getTo_role();
    }

    /**
     * Inserts msg unless a stored copy with the same server id exists. For example, msg_id 123 in
     * a session that already counts one row for "123" is skipped, while msg_id 0 is never looked
     * up and always inserted.
     */
    public static void saveMsg(Msg msg) {
        long msgCount = 0;
        // The id is passed to the count as a decimal string, and the lookup is limited to the
        // message's own session.
        if(msg.getMsg_id()!=0){
            msgCount = DbUtils.getMsgCountByMsgId(msg.getSession_id(),String.valueOf(msg.getMsg_id()));
        }

        if(msg.getMsg_id()==0||msgCount<=0){
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertMsgDB(new MsgDB(msg));
        }
    }

    /**
     * Returns msg_id when it is nonzero, otherwise left_msg_id, and 0 for null. For example,
     * msg_id 0 with left_msg_id 42 gives 42, which compareTo then uses as the sort key.
     */
    public static long getUsefulMsgId(MsgDB msgDB) {
        if(msgDB==null){
            return 0;
        }
        if(msgDB.getMsg_id()==0){
            return msgDB.getLeft_msg_id();
        }
        return msgDB.getMsg_id();
    }

    /**
     * Writes this object as it is, without the duplicate check that saveMsg performs.
     */
    public void save(){
        IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertMsgDB(this);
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

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getStatus() {
        return status;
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

    /**
     * Sorts in descending order. Ids 10 and 5 give a difference of 5, so this returns -1 and the
     * id-10 message comes first. Equal ids fall back to created, newer first, and the result is 0
     * only when both match.
     */
    @Override
    public int compareTo(MsgDB othermsg) {
        // The long difference is only tested for its sign, never cast to the int result, so large
        // gaps cannot be truncated.
        long value = MsgDB.getUsefulMsgId(this) - MsgDB.getUsefulMsgId(othermsg);
        if (value > 0) {
            return -1;
        } else if (value < 0) {
            return 1;
        } else {
            value = created - othermsg.getCreated();
            if (value > 0) {
                return -1;
            } else if (value < 0) {
                return 1;
            }
        }
        return 0;
    }
}
