/*
 * Receives read-offset answers; ITMessageClient keeps a list of these listeners.
 */
package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.GetThreadOffsetResponse;

public interface GetThreadOffsetCallback {
    void onGetThreadOffsetResponse(GetThreadOffsetResponse response);
}
