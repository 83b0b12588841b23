package com.sylelix.innosdk.pb;

/**
 * Stand-in for the device-token SDK's start options (see InnoMain); it only keeps the two hosts.
 */
public class Option {
    private String turl;
    private String rurl;

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public void setRurl(String rurl) {
        this.rurl = rurl;
    }

    public String getTurl() {
        return turl;
    }

    public String getRurl() {
        return rurl;
    }
}
