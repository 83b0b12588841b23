package com.brinotia.innotechchat.data;

import java.io.Serializable;
import java.util.Map;

/**
 * The account of a login answer: uid, how many peers it serves at most, and its csids.
 */
public class LoginInfo implements Serializable {
    private String uid;
    private int max_serve;
    private Map<String, CSInfo> csids;

    public String getUid() {
        return uid;
    }

    public int getMax_serve() {
        return max_serve;
    }

    public Map<String, CSInfo> getCsids() {
        return csids;
    }
}
