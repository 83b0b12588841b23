package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.Msg;

/**
 * Result of uploading a media message's file: the message with its uploaded urls, or why it failed.
 */
public interface UploadResCallback {
    void onSuccess(Msg msg);

    void onFail(Msg msg, String reason);
}
