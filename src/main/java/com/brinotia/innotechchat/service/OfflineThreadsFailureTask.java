/*
 * Tells the registered offline-threads callback, if any, that fetching sessions failed, with code
 * 0 and no data.
 */
package com.brinotia.innotechchat.service;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.data.OfflineThreadsResponse;

final class OfflineThreadsFailureTask implements Runnable {
    @Override
    public void run() {
        if (ITMessageClient.getOfflineThreadsCallback() != null) {
            ITMessageClient.getOfflineThreadsCallback().onResult(new OfflineThreadsResponse(0, "获取会话数据失败", null));
        }
    }
}
