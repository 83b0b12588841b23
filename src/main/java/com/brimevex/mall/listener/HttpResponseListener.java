/*
 * Callback for requests that deliver a parsed entity of type T or a failure.
 */
package com.brimevex.mall.listener;

public interface HttpResponseListener<T> {

	void onSuccess(int code ,T entity);

	void onFailure(Throwable e);

}
