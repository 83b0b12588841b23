/*
 * Callbacks for the stages of an inflate, traversal, snapshot and analysis sequence, with canSkip
 * reporting whether that work may be skipped.
 */
package com.brimevex.mall.webview.checker;

public interface Hook {
    void onInflateSuccess(long sTime, long inflateTime, long size, Object obj);

    void onInflateFailed(long sTime, Object obj);

    void beginTraversal();

    void onTraversalStop();

    void onSnapshotSuccess();

    void beginAnalyse();

    void analyseSuccess();

    boolean canSkip();
}
