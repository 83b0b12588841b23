package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Content of a type 2 message: one image url (a local path until it is uploaded).
 */
public class MsgContentImage implements Serializable {
    private String url;

    public MsgContentImage() {
    }

    public MsgContentImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
