package com.obvelia.base.net;

/**
 * Takes over the handling of a request error that asks for it (see {@link RxException}).
 */
public interface ErrorInterceptor {
}
