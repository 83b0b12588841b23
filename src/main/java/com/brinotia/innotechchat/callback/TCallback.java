package com.brinotia.innotechchat.callback;

/**
 * Answer of one chat request: the data on success, the reason on failure.
 */
public interface TCallback {
    void onFailure(String reason);

    void onSuccess(Object data);
}
