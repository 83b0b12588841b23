package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Content of a type 11 message: the urls the upload returned for one image (one per size), or the
 * local path before the upload.
 */
public class MsgContentImages implements Serializable {
    private String[] urls;

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
