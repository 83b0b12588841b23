/*
 * Sends every registered event receiver a failed response for fetching the peer's read offset in a
 * session.
 */
package com.brinotia.innotechchat.service;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.data.GetThreadOffsetResponse;

final class ThreadPeerOffsetFailureTask implements Runnable {
    @Override
    public void run() {
        // With no receivers registered, nothing is reported.
        if (ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
            for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                imEventReceiver.onGetThreadPeerOffsetResponse(new GetThreadOffsetResponse(-1, "获取会话已读位置失败"));
            }
        }
    }
}
