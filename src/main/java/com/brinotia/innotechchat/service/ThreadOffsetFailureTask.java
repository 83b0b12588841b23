/*
 * Reports a failed fetch of a session's read offset. It goes only to the pending request's own
 * callback when one exists, otherwise to every registered offset callback.
 */
package com.brinotia.innotechchat.service;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.GetThreadOffsetCallback;
import com.brinotia.innotechchat.data.GetThreadOffsetResponse;

final class ThreadOffsetFailureTask implements Runnable {

    private MsgDispatcher pendingRequest;

    ThreadOffsetFailureTask(MsgDispatcher pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void run() {
        if (pendingRequest.getCallback() != null) {
            pendingRequest.getCallback().onFailure("获取会话已读位置失败");
        } else if (ITMessageClient.getGetThreadOffsetCallbacks() != null) {
            for (GetThreadOffsetCallback getThreadOffsetCallback : ITMessageClient.getGetThreadOffsetCallbacks()) {
                getThreadOffsetCallback.onGetThreadOffsetResponse(new GetThreadOffsetResponse(-1, "获取会话已读位置失败"));
            }
        }
    }
}
