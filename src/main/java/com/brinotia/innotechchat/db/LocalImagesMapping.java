package com.brinotia.innotechchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Maps a sent message's client id to the local file it was sent from, with the time stored.
 */
@Entity
public class LocalImagesMapping {

    @NonNull
    @PrimaryKey
    private String clientMsgId;

    private String localUrl;

    private long time;

    public LocalImagesMapping(@NonNull String clientMsgId, String localUrl, long time) {
        this.clientMsgId = clientMsgId;
        this.localUrl = localUrl;
        this.time = time;
    }

    @NonNull
    public String getClientMsgId() {
        return clientMsgId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public long getTime() {
        return time;
    }
}
