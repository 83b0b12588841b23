package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Content of a type 3 message: the clip's url (a local path until it is uploaded), its name, its
 * length in seconds and its size in bytes.
 */
public class MsgContentVoice implements Serializable {
    private String url;
    private String name;
    private int length;
    private long size;

    public MsgContentVoice() {
    }

    public MsgContentVoice(String url, String name, int length, long size) {
        this.url = url;
        this.name = name;
        this.length = length;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length;
    }

    public long getSize() {
        return size;
    }
}
