package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * The other side of a thread: a user id, the customer-service id it talks as, and a group id.
 */
public class Peer implements Serializable {
    private String uid;
    private String csid;
    private String group_id;

    public Peer() {
    }

    public Peer(String uid) {
        this.uid = uid;
    }

    public Peer(String uid, String csid, String group_id) {
        this.uid = uid;
        this.csid = csid;
        this.group_id = group_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
