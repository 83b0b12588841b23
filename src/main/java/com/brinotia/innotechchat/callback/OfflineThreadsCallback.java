/*
 * Receives offline-threads answers; ITMessageClient holds one, replaced through its setter.
 */
package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.OfflineThreadsResponse;

public interface OfflineThreadsCallback {
    void onResult(OfflineThreadsResponse response);
}
