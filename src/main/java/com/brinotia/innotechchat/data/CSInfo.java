package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * One customer-service id a login serves, as the login answer lists it.
 */
public class CSInfo implements Serializable {
    private String csid;
    private int max_serve;

    public String getCsid() {
        return csid;
    }

    public int getMax_serve() {
        return max_serve;
    }
}
