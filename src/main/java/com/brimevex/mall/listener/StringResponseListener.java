/*
 * Callback for requests that deliver the raw response string with its code, or a failure.
 */
package com.brimevex.mall.listener;

public interface StringResponseListener {

	void onSuccess(int code ,String resultStr);

	void onFailure(Throwable e);

}
