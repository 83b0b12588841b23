package com.obvelia.base.net;

/**
 * {@link ResponseObserver} under the name its callers use.
 */
public class DataSubscriber<T> extends ResponseObserver<T> {
}
