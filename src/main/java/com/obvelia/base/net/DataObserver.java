package com.obvelia.base.net;

/**
 * {@link ResponseObserver} under the name its callers use.
 */
public class DataObserver<T> extends ResponseObserver<T> {
}
