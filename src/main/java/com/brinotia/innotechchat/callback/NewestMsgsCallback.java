/*
 * Receives a thread-messages answer; ITMessageClient holds at most one such listener.
 */
package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.ThreadMsgsResponse;

public interface NewestMsgsCallback {
    void onNewestMsgsResponse(ThreadMsgsResponse response);
}
