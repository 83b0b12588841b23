package com.brinotia.innotechchat.data;

/**
 * Answer of c2s/upload: err 0 with the urls of the stored file.
 */
public class UploadResponse {
    private int err;
    private String msg;
    private String[] urls;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String[] getUrls() {
        return urls;
    }
}
