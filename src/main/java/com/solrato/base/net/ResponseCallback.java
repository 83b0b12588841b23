package com.solrato.base.net;

import com.solrato.base.response.BaseResponse;
import com.solrato.base.rx.ResponseObserver;

/**
 * Another name of {@link ResponseObserver}.
 */
public abstract class ResponseCallback<T extends BaseResponse> extends ResponseObserver<T> {
}
