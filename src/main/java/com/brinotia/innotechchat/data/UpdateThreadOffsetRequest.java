package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Body of command 15: the session and the message id the user has read up to.
 */
public class UpdateThreadOffsetRequest implements Serializable {
    private Session session;
    private long msg_id;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }
}
