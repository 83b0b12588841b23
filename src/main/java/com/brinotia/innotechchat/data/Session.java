/*
 * Identifies a conversation from the local uid and the peer uid, with an optional peer csid. The
 * two-argument constructor leaves peer_csid null. Setters allow any field to change after
 * construction without checks.
 */
package com.brinotia.innotechchat.data;

import java.io.Serializable;

public class Session implements Serializable {
    private String uid;
    private String peer_uid;
    private String peer_csid;

    public Session(String uid, String peer_uid) {
        this.uid = uid;
        this.peer_uid = peer_uid;
    }

    public Session(String uid, String peer_uid, String peer_csid) {
        this.uid = uid;
        this.peer_uid = peer_uid;
        this.peer_csid = peer_csid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPeer_uid() {
        return peer_uid;
    }

    public void setPeer_uid(String peer_uid) {
        this.peer_uid = peer_uid;
    }

    public String getPeer_csid() {
        return peer_csid;
    }

    public void setPeer_csid(String peer_csid) {
        this.peer_csid = peer_csid;
    }

}
