/*
 * Marker interface with no methods. MainThreadExecutor implements it so DownloadManager can hold
 * it as its dispatcher.
 */
package com.brimevex.mall.download.task;

public interface TaskExecutor {
}
